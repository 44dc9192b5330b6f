package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the res/layout/epost.xml layout.
 */
public final class EpostBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final ScrollView rootView;

  /**
   * A reference to the R.id.epost_text resource.
   */
  public final EditText epostText;

  private EpostBinding(ScrollView rootView, EditText epostText) {
    this.rootView = rootView;
    this.epostText = epostText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static EpostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EpostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params but not attached, so the root is added at most
    // once, below.
    View root = inflater.inflate(R.layout.epost, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView and must contain epost_text; otherwise the cast fails or a
   * NullPointerException names the missing id.
   */
  public static EpostBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.epost_text;
      EditText epostText = ViewBindings.findChildViewById(rootView, id);
      if (epostText == null) {
        break missingId;
      }

      return new EpostBinding((ScrollView) rootView, epostText);
    }
    // Reached only when the single lookup failed, so id is epost_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
