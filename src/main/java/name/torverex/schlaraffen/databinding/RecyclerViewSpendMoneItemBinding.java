/*
 * Binds the recycler_view_spend_mone_item layout: a LinearLayout root with the TextViews textView1
 * and textView2. It has the same shape as RecyclerViewItemBinding and differs only in the layout
 * resource it inflates, so both bindings look up the same ids in different layouts. Both inflate
 * overloads end in bind, which builds an instance only when both children are found and otherwise
 * throws a NullPointerException naming the missing one.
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

public final class RecyclerViewSpendMoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private RecyclerViewSpendMoneItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewSpendMoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewSpendMoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root itself because attach is false. When attachToParent is true,
    // the parent receives the view here and must be non-null.
    View root = inflater.inflate(R.layout.recycler_view_spend_mone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewSpendMoneItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.textView1;
      // Lookups are scoped to rootView, so a textView1 in some other layout is not picked up.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new RecyclerViewSpendMoneItemBinding((LinearLayout) rootView, textView1, textView2);
    }
    // id holds whichever of the two ids failed, so the message names that view's full resource
    // name, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
