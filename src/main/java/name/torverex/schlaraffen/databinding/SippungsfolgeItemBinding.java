/*
 * Binds the sippungsfolge_item layout: a LinearLayout root with three text views,
 * sippungsDatumSpalte, sippungsNummerSpalte and sippungsThemaSpalte. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the three children by id in that
 * order and throws a NullPointerException naming the first one missing. The middle view is held as
 * an AppCompatTextView, a narrower type than the other two.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class SippungsfolgeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sippungsDatumSpalte;

  /**
   * This field is typed AppCompatTextView, so the view with this id must be an AppCompatTextView
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView sippungsNummerSpalte;

  @NonNull
  public final TextView sippungsThemaSpalte;

  private SippungsfolgeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sippungsDatumSpalte, @NonNull AppCompatTextView sippungsNummerSpalte,
      @NonNull TextView sippungsThemaSpalte) {
    this.rootView = rootView;
    this.sippungsDatumSpalte = sippungsDatumSpalte;
    this.sippungsNummerSpalte = sippungsNummerSpalte;
    this.sippungsThemaSpalte = sippungsThemaSpalte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SippungsfolgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SippungsfolgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root for bind. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sippungsfolge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SippungsfolgeItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.sippungs_datum_spalte;
      TextView sippungsDatumSpalte = ViewBindings.findChildViewById(rootView, id);
      if (sippungsDatumSpalte == null) {
        break missingId;
      }

      id = R.id.sippungs_nummer_spalte;
      // The assignment target decides the cast. A plain TextView here would raise
      // ClassCastException rather than being treated as missing.
      AppCompatTextView sippungsNummerSpalte = ViewBindings.findChildViewById(rootView, id);
      if (sippungsNummerSpalte == null) {
        break missingId;
      }

      id = R.id.sippungs_thema_spalte;
      TextView sippungsThemaSpalte = ViewBindings.findChildViewById(rootView, id);
      if (sippungsThemaSpalte == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SippungsfolgeItemBinding((LinearLayout) rootView, sippungsDatumSpalte,
          sippungsNummerSpalte, sippungsThemaSpalte);
    }
    // If sippungs_thema_spalte alone is missing, the first two lookups pass, id holds
    // R.id.sippungs_thema_spalte, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
