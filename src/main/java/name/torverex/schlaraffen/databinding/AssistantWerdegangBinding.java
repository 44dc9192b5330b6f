/*
 * Gives typed access to the assistant_werdegang layout. Its root is a WerdegangView containing
 * sixteen child views: seven TextViews, six EditTexts and three LinearLayouts. inflate builds the
 * tree and passes it to bind, which looks up every child by id and only afterwards calls the
 * private constructor, so no field of an instance is null. The root is exposed twice, as rootView
 * through getRoot and as the public field werdegangLayout.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.WerdegangView;

/**
 * View binding for the {@code assistant_werdegang} layout.
 */
public final class AssistantWerdegangBinding implements ViewBinding {
  /**
   * Typed as WerdegangView, so getRoot returns the custom view type and callers need no cast.
   */
  @NonNull
  private final WerdegangView rootView;

  @NonNull
  public final TextView datumLabelJunker;

  @NonNull
  public final TextView datumLabelKnappe;

  @NonNull
  public final TextView datumLabelRitter;

  @NonNull
  public final EditText datumValueJunker;

  @NonNull
  public final EditText datumValueKnappe;

  @NonNull
  public final EditText datumValueRitter;

  @NonNull
  public final TextView junkerNameLabel;

  @NonNull
  public final EditText junkerNameValue;

  @NonNull
  public final TextView knappenNummerLabel;

  @NonNull
  public final EditText knappenNummerValue;

  @NonNull
  public final LinearLayout layoutJunker;

  @NonNull
  public final LinearLayout layoutKnappe;

  @NonNull
  public final LinearLayout layoutRitter;

  @NonNull
  public final TextView pflichtfeld;

  @NonNull
  public final TextView ritterNameLabel;

  @NonNull
  public final EditText ritterNameValue;

  /**
   * Refers to the same object as rootView; bind fills both from the same root view.
   */
  @NonNull
  public final WerdegangView werdegangLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The arguments follow the same alphabetical order as the lookups in bind.
   */
  private AssistantWerdegangBinding(@NonNull WerdegangView rootView,
      @NonNull TextView datumLabelJunker, @NonNull TextView datumLabelKnappe,
      @NonNull TextView datumLabelRitter, @NonNull EditText datumValueJunker,
      @NonNull EditText datumValueKnappe, @NonNull EditText datumValueRitter,
      @NonNull TextView junkerNameLabel, @NonNull EditText junkerNameValue,
      @NonNull TextView knappenNummerLabel, @NonNull EditText knappenNummerValue,
      @NonNull LinearLayout layoutJunker, @NonNull LinearLayout layoutKnappe,
      @NonNull LinearLayout layoutRitter, @NonNull TextView pflichtfeld,
      @NonNull TextView ritterNameLabel, @NonNull EditText ritterNameValue,
      @NonNull WerdegangView werdegangLayout) {
    this.rootView = rootView;
    this.datumLabelJunker = datumLabelJunker;
    this.datumLabelKnappe = datumLabelKnappe;
    this.datumLabelRitter = datumLabelRitter;
    this.datumValueJunker = datumValueJunker;
    this.datumValueKnappe = datumValueKnappe;
    this.datumValueRitter = datumValueRitter;
    this.junkerNameLabel = junkerNameLabel;
    this.junkerNameValue = junkerNameValue;
    this.knappenNummerLabel = knappenNummerLabel;
    this.knappenNummerValue = knappenNummerValue;
    this.layoutJunker = layoutJunker;
    this.layoutKnappe = layoutKnappe;
    this.layoutRitter = layoutRitter;
    this.pflichtfeld = pflichtfeld;
    this.ritterNameLabel = ritterNameLabel;
    this.ritterNameValue = ritterNameValue;
    this.werdegangLayout = werdegangLayout;
  }

  @Override
  @NonNull
  public WerdegangView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantWerdegangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantWerdegangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, because attaching is always refused here. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.assistant_werdegang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantWerdegangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Sixteen lookups run in alphabetical id order, from datum_label_junker to ritter_name_value.
    // If layout_knappe and pflichtfeld are both absent, the block is left at layout_knappe and
    // pflichtfeld is never checked.
    missingId: {
      id = R.id.datum_label_junker;
      TextView datumLabelJunker = ViewBindings.findChildViewById(rootView, id);
      if (datumLabelJunker == null) {
        break missingId;
      }

      id = R.id.datum_label_knappe;
      TextView datumLabelKnappe = ViewBindings.findChildViewById(rootView, id);
      if (datumLabelKnappe == null) {
        break missingId;
      }

      id = R.id.datum_label_ritter;
      TextView datumLabelRitter = ViewBindings.findChildViewById(rootView, id);
      if (datumLabelRitter == null) {
        break missingId;
      }

      id = R.id.datum_value_junker;
      EditText datumValueJunker = ViewBindings.findChildViewById(rootView, id);
      if (datumValueJunker == null) {
        break missingId;
      }

      id = R.id.datum_value_knappe;
      EditText datumValueKnappe = ViewBindings.findChildViewById(rootView, id);
      if (datumValueKnappe == null) {
        break missingId;
      }

      id = R.id.datum_value_ritter;
      EditText datumValueRitter = ViewBindings.findChildViewById(rootView, id);
      if (datumValueRitter == null) {
        break missingId;
      }

      id = R.id.junker_name_label;
      TextView junkerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (junkerNameLabel == null) {
        break missingId;
      }

      id = R.id.junker_name_value;
      EditText junkerNameValue = ViewBindings.findChildViewById(rootView, id);
      if (junkerNameValue == null) {
        break missingId;
      }

      id = R.id.knappen_nummer_label;
      TextView knappenNummerLabel = ViewBindings.findChildViewById(rootView, id);
      if (knappenNummerLabel == null) {
        break missingId;
      }

      id = R.id.knappen_nummer_value;
      EditText knappenNummerValue = ViewBindings.findChildViewById(rootView, id);
      if (knappenNummerValue == null) {
        break missingId;
      }

      id = R.id.layout_junker;
      LinearLayout layoutJunker = ViewBindings.findChildViewById(rootView, id);
      if (layoutJunker == null) {
        break missingId;
      }

      id = R.id.layout_knappe;
      LinearLayout layoutKnappe = ViewBindings.findChildViewById(rootView, id);
      if (layoutKnappe == null) {
        break missingId;
      }

      id = R.id.layout_ritter;
      LinearLayout layoutRitter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRitter == null) {
        break missingId;
      }

      id = R.id.pflichtfeld;
      TextView pflichtfeld = ViewBindings.findChildViewById(rootView, id);
      if (pflichtfeld == null) {
        break missingId;
      }

      id = R.id.ritter_name_label;
      TextView ritterNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (ritterNameLabel == null) {
        break missingId;
      }

      id = R.id.ritter_name_value;
      EditText ritterNameValue = ViewBindings.findChildViewById(rootView, id);
      if (ritterNameValue == null) {
        break missingId;
      }

      // The root is cast only after all children are found. So a missing child is reported before
      // a wrong root type, and a wrong root type shows up here as a ClassCastException.
      WerdegangView werdegangLayout = (WerdegangView) rootView;

      return new AssistantWerdegangBinding((WerdegangView) rootView, datumLabelJunker,
          datumLabelKnappe, datumLabelRitter, datumValueJunker, datumValueKnappe, datumValueRitter,
          junkerNameLabel, junkerNameValue, knappenNummerLabel, knappenNummerValue, layoutJunker,
          layoutKnappe, layoutRitter, pflichtfeld, ritterNameLabel, ritterNameValue,
          werdegangLayout);
    }
    // Converts the id recorded at the failed lookup into its resource name, such as
    // package:id/pflichtfeld, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
