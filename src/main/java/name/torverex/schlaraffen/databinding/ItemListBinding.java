/*
 * Holds typed references to the views of the item_list layout: a LinearLayout root, a header child
 * bound through ItemListContentBinding, and a RecyclerView. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an existing view tree
 * straight to bind. bind looks up each required child by id and throws if one is missing, so every
 * instance holds non-null views.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemListContentBinding header;

  @NonNull
  public final RecyclerView itemList;

  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull ItemListContentBinding header,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.header = header;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so inflate returns the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      View header;
      id = R.id.header;
      header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header child is itself bound as an ItemListContentBinding, so its own required
      // children must also be present, or that nested bind throws before item_list is checked.
      ItemListContentBinding binding_header = ItemListContentBinding.bind(header);

      View itemList;
      id = R.id.item_list;
      itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ItemListBinding((LinearLayout) rootView, binding_header, (RecyclerView) itemList);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
