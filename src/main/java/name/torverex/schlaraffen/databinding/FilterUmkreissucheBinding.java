package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the
 * res/layout/filter_umkreissuche.xml layout.
 */
public final class FilterUmkreissucheBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final LinearLayout rootView;

  /**
   * A reference to the R.id.filter_umkreissuche resource.
   */
  public final Spinner filterUmkreissuche;

  /**
   * The root view again, bound under its own id.
   */
  public final LinearLayout layoutUmkreissuche;

  /**
   * A reference to the R.id.von_textView resource.
   */
  public final TextView vonTextView;

  private FilterUmkreissucheBinding(LinearLayout rootView, Spinner filterUmkreissuche,
      LinearLayout layoutUmkreissuche, TextView vonTextView) {
    this.rootView = rootView;
    this.filterUmkreissuche = filterUmkreissuche;
    this.layoutUmkreissuche = layoutUmkreissuche;
    this.vonTextView = vonTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FilterUmkreissucheBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterUmkreissucheBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params, attached only below if asked.
    View root = inflater.inflate(R.layout.filter_umkreissuche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also used on an included layout from ItemDetailBinding, so the view passed in must be this
   * layout's LinearLayout root.
   */
  public static FilterUmkreissucheBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filter_umkreissuche;
      Spinner filterUmkreissuche = ViewBindings.findChildViewById(rootView, id);
      if (filterUmkreissuche == null) {
        break missingId;
      }

      // The root is its own bound field; no lookup is done for it, so it can never be the reported
      // missing id.
      LinearLayout layoutUmkreissuche = (LinearLayout) rootView;

      id = R.id.von_textView;
      TextView vonTextView = ViewBindings.findChildViewById(rootView, id);
      if (vonTextView == null) {
        break missingId;
      }

      return new FilterUmkreissucheBinding((LinearLayout) rootView, filterUmkreissuche,
          layoutUmkreissuche, vonTextView);
    }
    // id is filter_umkreissuche or von_textView, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
