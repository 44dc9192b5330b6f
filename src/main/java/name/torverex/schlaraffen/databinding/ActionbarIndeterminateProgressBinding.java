/*
 * Wraps the actionbar_indeterminate_progress layout, whose root is a FrameLayout with no child
 * views bound by id; inflate builds the view, optionally adds it to a parent, and bind casts the
 * root.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import name.torverex.schlaraffen.R;

public final class ActionbarIndeterminateProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActionbarIndeterminateProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_indeterminate_progress, parent, false);
    // A true flag needs a non-null parent, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarIndeterminateProgressBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; a root that is not a FrameLayout fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionbarIndeterminateProgressBinding((FrameLayout) rootView);
  }
}
