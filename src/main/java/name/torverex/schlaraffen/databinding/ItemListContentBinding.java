/*
 * Binds the item_list_content layout: a LinearLayout root plus an AnimationImageSwitcher, a
 * CheckBox and six TextViews, each found by id. Both inflate overloads inflate the layout and hand
 * the root to bind. bind checks the children in a fixed order and stops at the first absent one
 * with a NullPointerException naming its id. tableLine is not a separate lookup but the root
 * itself, so rootView and tableLine refer to the same view. ItemListBinding also reaches this bind
 * for its header child.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.AnimationImageSwitcher;
import name.torverex.schlaraffen.R;

public final class ItemListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationImageSwitcher flaggeWappen;

  @NonNull
  public final CheckBox ok;

  @NonNull
  public final TextView ort;

  @NonNull
  public final TextView reychname;

  @NonNull
  public final TextView reychnummer;

  @NonNull
  public final TextView sortName;

  @NonNull
  public final TextView sortNr;

  @NonNull
  public final TextView sortOrt;

  /**
   * bind passes the root view for this field as well, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout tableLine;

  private ItemListContentBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationImageSwitcher flaggeWappen, @NonNull CheckBox ok, @NonNull TextView ort,
      @NonNull TextView reychname, @NonNull TextView reychnummer, @NonNull TextView sortName,
      @NonNull TextView sortNr, @NonNull TextView sortOrt, @NonNull LinearLayout tableLine) {
    this.rootView = rootView;
    this.flaggeWappen = flaggeWappen;
    this.ok = ok;
    this.ort = ort;
    this.reychname = reychname;
    this.reychnummer = reychnummer;
    this.sortName = sortName;
    this.sortNr = sortNr;
    this.sortOrt = sortOrt;
    this.tableLine = tableLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps bind working on the layout
    // root. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The checks run in this order, so when several children are missing the exception names
      // flagge_wappen before any later one.
      id = R.id.flagge_wappen;
      // The lookup is typed by the variable it is assigned to. A view with this id but of another
      // class raises ClassCastException rather than taking the null path.
      AnimationImageSwitcher flaggeWappen = ViewBindings.findChildViewById(rootView, id);
      if (flaggeWappen == null) {
        break missingId;
      }

      id = R.id.ok;
      CheckBox ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ort;
      TextView ort = ViewBindings.findChildViewById(rootView, id);
      if (ort == null) {
        break missingId;
      }

      id = R.id.reychname;
      TextView reychname = ViewBindings.findChildViewById(rootView, id);
      if (reychname == null) {
        break missingId;
      }

      id = R.id.reychnummer;
      TextView reychnummer = ViewBindings.findChildViewById(rootView, id);
      if (reychnummer == null) {
        break missingId;
      }

      id = R.id.sort_name;
      TextView sortName = ViewBindings.findChildViewById(rootView, id);
      if (sortName == null) {
        break missingId;
      }

      id = R.id.sort_nr;
      TextView sortNr = ViewBindings.findChildViewById(rootView, id);
      if (sortNr == null) {
        break missingId;
      }

      id = R.id.sort_ort;
      TextView sortOrt = ViewBindings.findChildViewById(rootView, id);
      if (sortOrt == null) {
        break missingId;
      }

      // There is no lookup here: the row container is the root view itself, cast to LinearLayout.
      LinearLayout tableLine = (LinearLayout) rootView;

      return new ItemListContentBinding((LinearLayout) rootView, flaggeWappen, ok, ort, reychname,
          reychnummer, sortName, sortNr, sortOrt, tableLine);
    }
    // This line is reached only through a break, while id still holds the id whose lookup returned
    // null. For example, it holds R.id.sort_nr if the first six children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
