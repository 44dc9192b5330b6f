/*
 * Binds the action_button_view layout to typed fields: a LinearLayout root and two floating action
 * buttons looked up by id. The inflate overloads inflate without attaching, add to the parent only
 * on request, then hand the root to bind, which checks every required child before building the
 * instance.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import name.torverex.schlaraffen.R;

public final class ActionButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton configButton;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FloatingActionButton pdfButton;

  private ActionButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton configButton, @NonNull LinearLayout mainLayout,
      @NonNull FloatingActionButton pdfButton) {
    this.rootView = rootView;
    this.configButton = configButton;
    this.mainLayout = mainLayout;
    this.pdfButton = pdfButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned view the layout's own root for
    // bind; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.action_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.config_button;
      FloatingActionButton configButton = ViewBindings.findChildViewById(rootView, id);
      if (configButton == null) {
        break missingId;
      }

      // mainLayout is the root itself, taken by cast rather than by lookup; a root of another type
      // throws ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.pdf_button;
      FloatingActionButton pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      return new ActionButtonViewBinding((LinearLayout) rootView, configButton, mainLayout,
          pdfButton);
    }
    // The message carries the full resource name, e.g. name.torverex.schlaraffen:id/pdf_button
    // when the second button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
