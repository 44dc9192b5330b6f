/*
 * Gives typed access to the checked_spinner_item layout, which has a LinearLayout root holding an
 * ImageView and a TextView found by id. inflate creates the tree and passes it to bind, which
 * returns an instance only when both children exist.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

/**
 * View binding for the {@code checked_spinner_item} layout.
 */
public final class CheckedSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textLabel;

  private CheckedSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused during inflation, and the view is added by hand below. That path
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.checked_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedSpinnerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // imageView is looked up before text_label, so the exception names imageView when both are
    // missing. When only text_label is missing, id has already been moved to text_label before the
    // break.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after both children were found.
      return new CheckedSpinnerItemBinding((LinearLayout) rootView, imageView, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
