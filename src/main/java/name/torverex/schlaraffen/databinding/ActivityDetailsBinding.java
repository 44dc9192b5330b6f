/*
 * Binds the activity_details layout, a single FrameLayout that serves both as root and as
 * detailsFragment; no child lookups take place, so bind only checks for null and casts.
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

public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailsFragment;

  private ActivityDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailsFragment) {
    this.rootView = rootView;
    this.detailsFragment = detailsFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root; it is added to the parent
    // afterwards only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same view object.
    FrameLayout detailsFragment = (FrameLayout) rootView;

    return new ActivityDetailsBinding((FrameLayout) rootView, detailsFragment);
  }
}
