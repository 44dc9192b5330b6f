package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.ExpandView;
import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the res/layout/expand_view.xml
 * layout.
 */
public final class ExpandViewBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final ExpandView rootView;

  /**
   * A reference to the R.id.expandLabel resource.
   */
  public final TextView expandLabel;

  /**
   * The root view again, bound under its own id.
   */
  public final ExpandView expandView;

  private ExpandViewBinding(ExpandView rootView, TextView expandLabel, ExpandView expandView) {
    this.rootView = rootView;
    this.expandLabel = expandLabel;
    this.expandView = expandView;
  }

  @Override
  public ExpandView getRoot() {
    return rootView;
  }

  public static ExpandViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExpandViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is done separately so it never
    // happens twice.
    View root = inflater.inflate(R.layout.expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the label is looked up; the root itself is the expandView field, so the root must be an
   * ExpandView.
   */
  public static ExpandViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.expandLabel;
      TextView expandLabel = ViewBindings.findChildViewById(rootView, id);
      if (expandLabel == null) {
        break missingId;
      }

      // The root is reused instead of searched for, since a lookup among children would not find
      // the root's own id.
      ExpandView expandView = (ExpandView) rootView;

      return new ExpandViewBinding((ExpandView) rootView, expandLabel, expandView);
    }
    // Only a missing expandLabel leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
