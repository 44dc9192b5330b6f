/*
 * Gives typed access to the assistant_title_view layout, whose root is a LinearLayout containing
 * two TextViews found by id. inflate creates the tree and passes it to bind. bind checks both text
 * views before it builds an instance, so every field of an instance is set.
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

/**
 * View binding for the {@code assistant_title_view} layout.
 */
public final class AssistantTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root by cast rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout assistantTitleView;

  @NonNull
  public final TextView seiteTextView;

  @NonNull
  public final TextView titleTextView;

  private AssistantTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assistantTitleView, @NonNull TextView seiteTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.assistantTitleView = assistantTitleView;
    this.seiteTextView = seiteTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.assistant_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantTitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when both text views exist.
      LinearLayout assistantTitleView = (LinearLayout) rootView;

      id = R.id.seite_textView;
      TextView seiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (seiteTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AssistantTitleViewBinding((LinearLayout) rootView, assistantTitleView,
          seiteTextView, titleTextView);
    }
    // The message names the text view whose lookup failed. seite_textView is checked first, so it
    // is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
