/*
 * Binds the activity_item_erloschen_detail layout, rooted in a ConstraintLayout, to ten typed
 * views: two image buttons, six text views, one edit text, and the root itself exposed as
 * topDetailErloschenLayout. inflate produces the view unattached, optionally adds it to the given
 * parent, and passes it to bind. bind resolves the nine children by id in a fixed order and
 * returns an instance only when every one is present, otherwise throwing with the name of the
 * first id not found.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class ActivityItemErloschenDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final TextView anzahlEinritteLabel;

  @NonNull
  public final TextView detailErloschenReychsname;

  @NonNull
  public final TextView detailTitleErloschen;

  /**
   * Unlike the other bound children this is an EditText, so its text can be changed by the user
   * after binding.
   */
  @NonNull
  public final EditText einritteAnzahl;

  @NonNull
  public final TextView ersteinrittLabel;

  @NonNull
  public final TextView ersteinrittTextView;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Same object as the root view, so both names refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout topDetailErloschenLayout;

  private ActivityItemErloschenDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull TextView anzahlEinritteLabel,
      @NonNull TextView detailErloschenReychsname, @NonNull TextView detailTitleErloschen,
      @NonNull EditText einritteAnzahl, @NonNull TextView ersteinrittLabel,
      @NonNull TextView ersteinrittTextView, @NonNull TextView itemDetail,
      @NonNull ImageButton removeButton, @NonNull ConstraintLayout topDetailErloschenLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.anzahlEinritteLabel = anzahlEinritteLabel;
    this.detailErloschenReychsname = detailErloschenReychsname;
    this.detailTitleErloschen = detailTitleErloschen;
    this.einritteAnzahl = einritteAnzahl;
    this.ersteinrittLabel = ersteinrittLabel;
    this.ersteinrittTextView = ersteinrittTextView;
    this.itemDetail = itemDetail;
    this.removeButton = removeButton;
    this.topDetailErloschenLayout = topDetailErloschenLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemErloschenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemErloschenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; a true attachToParent
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_item_erloschen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemErloschenDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in declaration order, addButton first and removeButton last; when several views
      // are missing only the earliest one is reported.
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.anzahl_einritte_label;
      TextView anzahlEinritteLabel = ViewBindings.findChildViewById(rootView, id);
      if (anzahlEinritteLabel == null) {
        break missingId;
      }

      id = R.id.detail_erloschen_reychsname;
      TextView detailErloschenReychsname = ViewBindings.findChildViewById(rootView, id);
      if (detailErloschenReychsname == null) {
        break missingId;
      }

      id = R.id.detail_title_erloschen;
      TextView detailTitleErloschen = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleErloschen == null) {
        break missingId;
      }

      id = R.id.einritte_anzahl;
      // The result is cast to EditText on assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-id exception.
      EditText einritteAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (einritteAnzahl == null) {
        break missingId;
      }

      id = R.id.ersteinritt_label;
      TextView ersteinrittLabel = ViewBindings.findChildViewById(rootView, id);
      if (ersteinrittLabel == null) {
        break missingId;
      }

      id = R.id.ersteinritt_textView;
      TextView ersteinrittTextView = ViewBindings.findChildViewById(rootView, id);
      if (ersteinrittTextView == null) {
        break missingId;
      }

      id = R.id.item_detail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is taken by cast after all nine lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout topDetailErloschenLayout = (ConstraintLayout) rootView;

      return new ActivityItemErloschenDetailBinding((ConstraintLayout) rootView, addButton,
          anzahlEinritteLabel, detailErloschenReychsname, detailTitleErloschen, einritteAnzahl,
          ersteinrittLabel, ersteinrittTextView, itemDetail, removeButton,
          topDetailErloschenLayout);
    }
    // getResourceName gives package, type and entry, e.g.
    // name.torverex.schlaraffen:id/einritte_anzahl when the count field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
