/*
 * Wraps the list_header layout, whose root is a single TextView. bind does no child lookups, so
 * listHeaderTitle and the root are the same view. Inflation through either inflate overload ends
 * in bind.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import name.torverex.schlaraffen.R;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listHeaderTitle;

  private ListHeaderBinding(@NonNull TextView rootView, @NonNull TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderTitle = listHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // There are no lookups below that would fail on a null root, so null is rejected explicitly
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself, cast to TextView; a root of another type throws
    // ClassCastException here.
    TextView listHeaderTitle = (TextView) rootView;

    return new ListHeaderBinding((TextView) rootView, listHeaderTitle);
  }
}
