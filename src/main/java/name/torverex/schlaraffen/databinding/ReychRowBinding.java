/*
 * Binds the reych_row layout: a LinearLayout root with three TextViews, reychNameRow, reychNrRow
 * and reychSpaceRow. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up the three children by id in that order and, at the first one missing, throws a
 * NullPointerException naming its resource. A successful bind always yields all three views.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class ReychRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reychNameRow;

  @NonNull
  public final TextView reychNrRow;

  @NonNull
  public final TextView reychSpaceRow;

  private ReychRowBinding(@NonNull LinearLayout rootView, @NonNull TextView reychNameRow,
      @NonNull TextView reychNrRow, @NonNull TextView reychSpaceRow) {
    this.rootView = rootView;
    this.reychNameRow = reychNameRow;
    this.reychNrRow = reychNrRow;
    this.reychSpaceRow = reychSpaceRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReychRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReychRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind receives the layout root; the optional
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.reych_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReychRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The order here decides the message: with both reych_name_row and reych_nr_row missing,
      // only reych_name_row is reported.
      id = R.id.reych_name_row;
      TextView reychNameRow = ViewBindings.findChildViewById(rootView, id);
      if (reychNameRow == null) {
        break missingId;
      }

      id = R.id.reych_nr_row;
      TextView reychNrRow = ViewBindings.findChildViewById(rootView, id);
      if (reychNrRow == null) {
        break missingId;
      }

      id = R.id.reych_space_row;
      TextView reychSpaceRow = ViewBindings.findChildViewById(rootView, id);
      if (reychSpaceRow == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new ReychRowBinding((LinearLayout) rootView, reychNameRow, reychNrRow, reychSpaceRow);
    }
    // For example, if the first two children are found but reych_space_row is not, id holds
    // R.id.reych_space_row and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
