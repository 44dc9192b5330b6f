package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the
 * res/layout/favoriten_row.xml layout.
 */
public final class FavoritenRowBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final LinearLayout rootView;

  /**
   * A reference to the R.id.fav_image_view resource.
   */
  public final ImageView favImageView;

  /**
   * A reference to the R.id.line1_column1 resource.
   */
  public final TextView line1Column1;

  /**
   * A reference to the R.id.line1_column2 resource.
   */
  public final TextView line1Column2;

  /**
   * A reference to the R.id.line1_column3 resource.
   */
  public final TextView line1Column3;

  /**
   * A reference to the R.id.line2_column1 resource.
   */
  public final TextView line2Column1;

  /**
   * A reference to the R.id.line2_column2 resource.
   */
  public final TextView line2Column2;

  private FavoritenRowBinding(LinearLayout rootView, ImageView favImageView, TextView line1Column1,
      TextView line1Column2, TextView line1Column3, TextView line2Column1, TextView line2Column2) {
    this.rootView = rootView;
    this.favImageView = favImageView;
    this.line1Column1 = line1Column1;
    this.line1Column2 = line1Column2;
    this.line1Column3 = line1Column3;
    this.line2Column1 = line2Column1;
    this.line2Column2 = line2Column2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FavoritenRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FavoritenRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params but left detached until the explicit add below.
    View root = inflater.inflate(R.layout.favoriten_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six children are required, and the root must be a LinearLayout.
   */
  public static FavoritenRowBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing only the first one is
    // reported.
    missingId: {
      id = R.id.fav_image_view;
      ImageView favImageView = ViewBindings.findChildViewById(rootView, id);
      if (favImageView == null) {
        break missingId;
      }

      id = R.id.line1_column1;
      TextView line1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (line1Column1 == null) {
        break missingId;
      }

      id = R.id.line1_column2;
      TextView line1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (line1Column2 == null) {
        break missingId;
      }

      id = R.id.line1_column3;
      TextView line1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (line1Column3 == null) {
        break missingId;
      }

      id = R.id.line2_column1;
      TextView line2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (line2Column1 == null) {
        break missingId;
      }

      id = R.id.line2_column2;
      TextView line2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (line2Column2 == null) {
        break missingId;
      }

      return new FavoritenRowBinding((LinearLayout) rootView, favImageView, line1Column1,
          line1Column2, line1Column3, line2Column1, line2Column2);
    }
    // id still holds the last id tried, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
