/*
 * Wraps the config layout in a ViewBinding that holds one typed, final reference for each child
 * view the settings screen needs. Callers can inflate R.layout.config through either inflate
 * overload, or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * id in a fixed order and stops at the first one that is absent. Otherwise it hands all the views
 * to the private constructor. The object keeps no state beyond these references, so it belongs to
 * exactly one inflated layout instance.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.AnzahlEinritteEingabeView;
import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.WLanSymbolView;

/**
 * Instances are made only through bind, because the constructor is private, so every public field
 * has passed a null check before it is stored. All fields are final, so a binding keeps pointing
 * at the views it was built from. A fresh inflation needs a fresh binding.
 */
public final class ConfigBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout. bind stores this same object in configView as well,
   * so getRoot() and configView return the identical view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding for the included row found under add_new_line rather than a plain view, so
   * the row's own children are reached through this object.
   */
  @NonNull
  public final EinrittAnzahlRowBinding addNewLine;

  /**
   * App-specific view type. The lookup result is assigned to this type in bind, so the layout must
   * declare this element as AnzahlEinritteEingabeView or a subclass, or bind fails with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AnzahlEinritteEingabeView anzahlEinritteView;

  @NonNull
  public final CheckBox anzeigeAlleReycheCheckBox;

  @NonNull
  public final CheckBox anzeigeErloscheneReycheCheckBox;

  @NonNull
  public final CheckBox anzeigeFlaggenCheckBox;

  /**
   * This and anzeigeSippungenMonat are bound as two separate RadioButtons. Nothing here groups
   * them, so any mutual exclusion must come from the layout or from the caller.
   */
  @NonNull
  public final RadioButton anzeigeSippungenListe;

  @NonNull
  public final RadioButton anzeigeSippungenMonat;

  @NonNull
  public final CheckBox anzeigeWappenCheckBox;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDeleteEinrittDb;

  @NonNull
  public final Button buttonDeleteSippungsfolgenDb;

  @NonNull
  public final Button buttonResetLandscape;

  @NonNull
  public final Button buttonResetPortrait;

  @NonNull
  public final Button buttonSave;

  /**
   * Not looked up by id. bind takes it from the root cast, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout configView;

  @NonNull
  public final TextView ePostLabel;

  @NonNull
  public final EditText ePostText;

  /**
   * One of three RecyclerViews here, with syncListe and syncNetworkListe. This class attaches no
   * adapter to any of them, so callers must supply one before items appear.
   */
  @NonNull
  public final RecyclerView einrittAnzahlListe;

  @NonNull
  public final EditText fontScaleEditText;

  @NonNull
  public final Button getSifoButton;

  /**
   * A free-text field, unlike the Spinner in syncWaitTime. The binding does no parsing, so callers
   * must read the text and convert it to a number themselves.
   */
  @NonNull
  public final EditText imageSwitchWaitTimeInMillis;

  @NonNull
  public final TextView labelBis;

  @NonNull
  public final TextView labelReych;

  @NonNull
  public final TextView labelVon;

  @NonNull
  public final LinearLayout moreSettings;

  @NonNull
  public final TextView networkTooBig;

  @NonNull
  public final EditText posXLandscape;

  @NonNull
  public final EditText posXPortrait;

  @NonNull
  public final EditText posYLandscape;

  @NonNull
  public final EditText posYPortrait;

  @NonNull
  public final LinearLayout selectStartReychLayout;

  /**
   * Typed as RadioButton rather than Button, so its checked state is available, unlike the plain
   * Button fields.
   */
  @NonNull
  public final RadioButton showMoreSettingsButton;

  @NonNull
  public final TextView sifoLabel;

  @NonNull
  public final Spinner spinnerBis;

  @NonNull
  public final Spinner spinnerReych;

  @NonNull
  public final Spinner spinnerVon;

  @NonNull
  public final Spinner startReych;

  @NonNull
  public final TextView syncActiveNetwork;

  @NonNull
  public final LinearLayout syncDeviceLayout;

  @NonNull
  public final RecyclerView syncListe;

  @NonNull
  public final EditText syncNameOfDevice;

  @NonNull
  public final LinearLayout syncNetLayout;

  /**
   * App-specific view type. As with anzahlEinritteView, the layout element must be this class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final WLanSymbolView syncNetworkImage;

  @NonNull
  public final RecyclerView syncNetworkListe;

  @NonNull
  public final CheckBox syncReceiveCheckbox;

  @NonNull
  public final ImageView syncSettingsImage;

  @NonNull
  public final LinearLayout syncTableLayout;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView syncTip;

  @NonNull
  public final Spinner syncWaitTime;

  @NonNull
  public final TextView textView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must use the
   * AppCompat class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarConfig;

  @NonNull
  public final CheckBox useFavoriten;

  @NonNull
  public final CheckBox useStartReych;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView werdegangLabel;

  /**
   * Stores each argument unchanged in the field of the same name, with no checks, because bind has
   * already rejected every null. Many neighbouring parameters share a type, such as the TextViews
   * and EditTexts, so a swapped argument in bind would still compile. The argument order in bind
   * must therefore match this parameter list exactly.
   */
  private ConfigBinding(@NonNull LinearLayout rootView, @NonNull EinrittAnzahlRowBinding addNewLine,
      @NonNull AnzahlEinritteEingabeView anzahlEinritteView,
      @NonNull CheckBox anzeigeAlleReycheCheckBox,
      @NonNull CheckBox anzeigeErloscheneReycheCheckBox, @NonNull CheckBox anzeigeFlaggenCheckBox,
      @NonNull RadioButton anzeigeSippungenListe, @NonNull RadioButton anzeigeSippungenMonat,
      @NonNull CheckBox anzeigeWappenCheckBox, @NonNull Button buttonCancel,
      @NonNull Button buttonDeleteEinrittDb, @NonNull Button buttonDeleteSippungsfolgenDb,
      @NonNull Button buttonResetLandscape, @NonNull Button buttonResetPortrait,
      @NonNull Button buttonSave, @NonNull LinearLayout configView, @NonNull TextView ePostLabel,
      @NonNull EditText ePostText, @NonNull RecyclerView einrittAnzahlListe,
      @NonNull EditText fontScaleEditText, @NonNull Button getSifoButton,
      @NonNull EditText imageSwitchWaitTimeInMillis, @NonNull TextView labelBis,
      @NonNull TextView labelReych, @NonNull TextView labelVon, @NonNull LinearLayout moreSettings,
      @NonNull TextView networkTooBig, @NonNull EditText posXLandscape,
      @NonNull EditText posXPortrait, @NonNull EditText posYLandscape,
      @NonNull EditText posYPortrait, @NonNull LinearLayout selectStartReychLayout,
      @NonNull RadioButton showMoreSettingsButton, @NonNull TextView sifoLabel,
      @NonNull Spinner spinnerBis, @NonNull Spinner spinnerReych, @NonNull Spinner spinnerVon,
      @NonNull Spinner startReych, @NonNull TextView syncActiveNetwork,
      @NonNull LinearLayout syncDeviceLayout, @NonNull RecyclerView syncListe,
      @NonNull EditText syncNameOfDevice, @NonNull LinearLayout syncNetLayout,
      @NonNull WLanSymbolView syncNetworkImage, @NonNull RecyclerView syncNetworkListe,
      @NonNull CheckBox syncReceiveCheckbox, @NonNull ImageView syncSettingsImage,
      @NonNull LinearLayout syncTableLayout, @NonNull TextView syncText, @NonNull TextView syncTip,
      @NonNull Spinner syncWaitTime, @NonNull TextView textView, @NonNull Toolbar toolbarConfig,
      @NonNull CheckBox useFavoriten, @NonNull CheckBox useStartReych,
      @NonNull TextView versionLabel, @NonNull TextView versionName,
      @NonNull TextView werdegangLabel) {
    this.rootView = rootView;
    this.addNewLine = addNewLine;
    this.anzahlEinritteView = anzahlEinritteView;
    this.anzeigeAlleReycheCheckBox = anzeigeAlleReycheCheckBox;
    this.anzeigeErloscheneReycheCheckBox = anzeigeErloscheneReycheCheckBox;
    this.anzeigeFlaggenCheckBox = anzeigeFlaggenCheckBox;
    this.anzeigeSippungenListe = anzeigeSippungenListe;
    this.anzeigeSippungenMonat = anzeigeSippungenMonat;
    this.anzeigeWappenCheckBox = anzeigeWappenCheckBox;
    this.buttonCancel = buttonCancel;
    this.buttonDeleteEinrittDb = buttonDeleteEinrittDb;
    this.buttonDeleteSippungsfolgenDb = buttonDeleteSippungsfolgenDb;
    this.buttonResetLandscape = buttonResetLandscape;
    this.buttonResetPortrait = buttonResetPortrait;
    this.buttonSave = buttonSave;
    this.configView = configView;
    this.ePostLabel = ePostLabel;
    this.ePostText = ePostText;
    this.einrittAnzahlListe = einrittAnzahlListe;
    this.fontScaleEditText = fontScaleEditText;
    this.getSifoButton = getSifoButton;
    this.imageSwitchWaitTimeInMillis = imageSwitchWaitTimeInMillis;
    this.labelBis = labelBis;
    this.labelReych = labelReych;
    this.labelVon = labelVon;
    this.moreSettings = moreSettings;
    this.networkTooBig = networkTooBig;
    this.posXLandscape = posXLandscape;
    this.posXPortrait = posXPortrait;
    this.posYLandscape = posYLandscape;
    this.posYPortrait = posYPortrait;
    this.selectStartReychLayout = selectStartReychLayout;
    this.showMoreSettingsButton = showMoreSettingsButton;
    this.sifoLabel = sifoLabel;
    this.spinnerBis = spinnerBis;
    this.spinnerReych = spinnerReych;
    this.spinnerVon = spinnerVon;
    this.startReych = startReych;
    this.syncActiveNetwork = syncActiveNetwork;
    this.syncDeviceLayout = syncDeviceLayout;
    this.syncListe = syncListe;
    this.syncNameOfDevice = syncNameOfDevice;
    this.syncNetLayout = syncNetLayout;
    this.syncNetworkImage = syncNetworkImage;
    this.syncNetworkListe = syncNetworkListe;
    this.syncReceiveCheckbox = syncReceiveCheckbox;
    this.syncSettingsImage = syncSettingsImage;
    this.syncTableLayout = syncTableLayout;
    this.syncText = syncText;
    this.syncTip = syncTip;
    this.syncWaitTime = syncWaitTime;
    this.textView = textView;
    this.toolbarConfig = toolbarConfig;
    this.useFavoriten = useFavoriten;
    this.useStartReych = useStartReych;
    this.versionLabel = versionLabel;
    this.versionName = versionName;
    this.werdegangLabel = werdegangLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container. With a null parent the inflater has no container to resolve the
   * layout root's layout_ attributes against, so the caller must set layout params if they matter.
   */
  @NonNull
  public static ConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.config and binds it. When attachToParent is true, parent must not be null,
   * because it is used directly for addView.
   */
  @NonNull
  public static ConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach
    // set, LayoutInflater returns the parent instead of the new layout, and bind needs the
    // layout's own root. Passing parent still lets the inflater build layout params that fit that
    // container.
    View root = inflater.inflate(R.layout.config, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards puts the view in parent just as the inflater would have,
      // while root keeps pointing at the inflated layout.
      parent.addView(root);
    }
    // Inflating and binding share one validation path, so a layout missing a required id fails
    // here with the same NullPointerException as a direct bind call.
    return bind(root);
  }

  /**
   * Checks every required id in a fixed order and reports only the first one missing. For example,
   * if both button_save and textView were absent, the message would name button_save, because its
   * check comes earlier. rootView must be the LinearLayout at the top of the config layout, since
   * bind casts it without checking.
   */
  @NonNull
  public static ConfigBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    // The return at the end of this block is its only normal exit, so the two lines after the
    // block run only after a break.
    missingId: {
      // id is assigned before each lookup, so at any break it still holds the id that was just
      // searched for and not yet found.
      id = R.id.add_new_line;
      // findChildViewById searches the views below rootView and returns null rather than throwing
      // when none carries the id. That null is what the following test turns into a break.
      View addNewLine = ViewBindings.findChildViewById(rootView, id);
      if (addNewLine == null) {
        break missingId;
      }
      // This is the only id whose view is not stored as found. It is wrapped at once in
      // EinrittAnzahlRowBinding, and only that binding goes to the constructor.
      EinrittAnzahlRowBinding binding_addNewLine = EinrittAnzahlRowBinding.bind(addNewLine);

      id = R.id.anzahl_einritte_view;
      AnzahlEinritteEingabeView anzahlEinritteView = ViewBindings.findChildViewById(rootView, id);
      if (anzahlEinritteView == null) {
        break missingId;
      }

      id = R.id.anzeige_alle_reyche_checkBox;
      CheckBox anzeigeAlleReycheCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeAlleReycheCheckBox == null) {
        break missingId;
      }

      id = R.id.anzeige_erloschene_reyche_checkBox;
      CheckBox anzeigeErloscheneReycheCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeErloscheneReycheCheckBox == null) {
        break missingId;
      }

      id = R.id.anzeige_flaggen_checkBox;
      CheckBox anzeigeFlaggenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeFlaggenCheckBox == null) {
        break missingId;
      }

      id = R.id.anzeige_sippungen_liste;
      RadioButton anzeigeSippungenListe = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeSippungenListe == null) {
        break missingId;
      }

      id = R.id.anzeige_sippungen_monat;
      RadioButton anzeigeSippungenMonat = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeSippungenMonat == null) {
        break missingId;
      }

      id = R.id.anzeige_wappen_checkBox;
      CheckBox anzeigeWappenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anzeigeWappenCheckBox == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_delete_einritt_db;
      Button buttonDeleteEinrittDb = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteEinrittDb == null) {
        break missingId;
      }

      id = R.id.button_delete_sippungsfolgen_db;
      Button buttonDeleteSippungsfolgenDb = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteSippungsfolgenDb == null) {
        break missingId;
      }

      id = R.id.button_reset_landscape;
      Button buttonResetLandscape = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetLandscape == null) {
        break missingId;
      }

      id = R.id.button_reset_portrait;
      Button buttonResetPortrait = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPortrait == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly. A root of any other view type therefore
      // ends bind with a ClassCastException, not with the missing-view message.
      LinearLayout configView = (LinearLayout) rootView;

      // This id and the next are spelled in camelCase while most others use underscores. The Java
      // field names come out the same either way, but renaming either id in the layout changes the
      // R.id constant needed here.
      id = R.id.ePostLabel;
      TextView ePostLabel = ViewBindings.findChildViewById(rootView, id);
      if (ePostLabel == null) {
        break missingId;
      }

      id = R.id.ePostText;
      EditText ePostText = ViewBindings.findChildViewById(rootView, id);
      if (ePostText == null) {
        break missingId;
      }

      id = R.id.einritt_anzahl_liste;
      RecyclerView einrittAnzahlListe = ViewBindings.findChildViewById(rootView, id);
      if (einrittAnzahlListe == null) {
        break missingId;
      }

      id = R.id.font_scale_editText;
      EditText fontScaleEditText = ViewBindings.findChildViewById(rootView, id);
      if (fontScaleEditText == null) {
        break missingId;
      }

      id = R.id.get_sifo_button;
      Button getSifoButton = ViewBindings.findChildViewById(rootView, id);
      if (getSifoButton == null) {
        break missingId;
      }

      id = R.id.image_switch_wait_time_in_millis;
      EditText imageSwitchWaitTimeInMillis = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitchWaitTimeInMillis == null) {
        break missingId;
      }

      id = R.id.label_bis;
      TextView labelBis = ViewBindings.findChildViewById(rootView, id);
      if (labelBis == null) {
        break missingId;
      }

      id = R.id.label_reych;
      TextView labelReych = ViewBindings.findChildViewById(rootView, id);
      if (labelReych == null) {
        break missingId;
      }

      id = R.id.label_von;
      TextView labelVon = ViewBindings.findChildViewById(rootView, id);
      if (labelVon == null) {
        break missingId;
      }

      id = R.id.more_settings;
      LinearLayout moreSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettings == null) {
        break missingId;
      }

      id = R.id.network_too_big;
      TextView networkTooBig = ViewBindings.findChildViewById(rootView, id);
      if (networkTooBig == null) {
        break missingId;
      }

      id = R.id.pos_x_landscape;
      EditText posXLandscape = ViewBindings.findChildViewById(rootView, id);
      if (posXLandscape == null) {
        break missingId;
      }

      id = R.id.pos_x_portrait;
      EditText posXPortrait = ViewBindings.findChildViewById(rootView, id);
      if (posXPortrait == null) {
        break missingId;
      }

      id = R.id.pos_y_landscape;
      EditText posYLandscape = ViewBindings.findChildViewById(rootView, id);
      if (posYLandscape == null) {
        break missingId;
      }

      id = R.id.pos_y_portrait;
      EditText posYPortrait = ViewBindings.findChildViewById(rootView, id);
      if (posYPortrait == null) {
        break missingId;
      }

      id = R.id.select_start_reych_layout;
      LinearLayout selectStartReychLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectStartReychLayout == null) {
        break missingId;
      }

      id = R.id.show_more_settings_button;
      RadioButton showMoreSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreSettingsButton == null) {
        break missingId;
      }

      id = R.id.sifo_label;
      TextView sifoLabel = ViewBindings.findChildViewById(rootView, id);
      if (sifoLabel == null) {
        break missingId;
      }

      id = R.id.spinner_bis;
      Spinner spinnerBis = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBis == null) {
        break missingId;
      }

      id = R.id.spinner_reych;
      Spinner spinnerReych = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReych == null) {
        break missingId;
      }

      id = R.id.spinner_von;
      Spinner spinnerVon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVon == null) {
        break missingId;
      }

      id = R.id.start_reych;
      Spinner startReych = ViewBindings.findChildViewById(rootView, id);
      if (startReych == null) {
        break missingId;
      }

      id = R.id.sync_active_network;
      TextView syncActiveNetwork = ViewBindings.findChildViewById(rootView, id);
      if (syncActiveNetwork == null) {
        break missingId;
      }

      id = R.id.sync_device_layout;
      LinearLayout syncDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncDeviceLayout == null) {
        break missingId;
      }

      id = R.id.sync_liste;
      RecyclerView syncListe = ViewBindings.findChildViewById(rootView, id);
      if (syncListe == null) {
        break missingId;
      }

      id = R.id.sync_name_of_device;
      EditText syncNameOfDevice = ViewBindings.findChildViewById(rootView, id);
      if (syncNameOfDevice == null) {
        break missingId;
      }

      id = R.id.sync_net_layout;
      LinearLayout syncNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncNetLayout == null) {
        break missingId;
      }

      // The assignment to WLanSymbolView inserts a type check. A plain view under this id passes
      // the null test but then fails with a ClassCastException.
      id = R.id.sync_network_image;
      WLanSymbolView syncNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (syncNetworkImage == null) {
        break missingId;
      }

      id = R.id.sync_network_liste;
      RecyclerView syncNetworkListe = ViewBindings.findChildViewById(rootView, id);
      if (syncNetworkListe == null) {
        break missingId;
      }

      id = R.id.sync_receive_checkbox;
      CheckBox syncReceiveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (syncReceiveCheckbox == null) {
        break missingId;
      }

      id = R.id.sync_settings_image;
      ImageView syncSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (syncSettingsImage == null) {
        break missingId;
      }

      id = R.id.sync_table_layout;
      LinearLayout syncTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncTableLayout == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.sync_tip;
      TextView syncTip = ViewBindings.findChildViewById(rootView, id);
      if (syncTip == null) {
        break missingId;
      }

      id = R.id.sync_wait_time;
      Spinner syncWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (syncWaitTime == null) {
        break missingId;
      }

      // The id carries no descriptive name, so the layout is the only place to see which text this
      // view shows.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // As with the custom views, the lookup result is checked against the declared type on
      // assignment, so the element must be the AppCompat Toolbar.
      id = R.id.toolbar_config;
      Toolbar toolbarConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfig == null) {
        break missingId;
      }

      id = R.id.use_favoriten;
      CheckBox useFavoriten = ViewBindings.findChildViewById(rootView, id);
      if (useFavoriten == null) {
        break missingId;
      }

      id = R.id.use_start_reych;
      CheckBox useStartReych = ViewBindings.findChildViewById(rootView, id);
      if (useStartReych == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.werdegang_label;
      TextView werdegangLabel = ViewBindings.findChildViewById(rootView, id);
      if (werdegangLabel == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The arguments follow the constructor's
      // parameter order one by one, and rootView is passed twice in effect: once through this cast
      // and once as configView.
      return new ConfigBinding((LinearLayout) rootView, binding_addNewLine, anzahlEinritteView,
          anzeigeAlleReycheCheckBox, anzeigeErloscheneReycheCheckBox, anzeigeFlaggenCheckBox,
          anzeigeSippungenListe, anzeigeSippungenMonat, anzeigeWappenCheckBox, buttonCancel,
          buttonDeleteEinrittDb, buttonDeleteSippungsfolgenDb, buttonResetLandscape,
          buttonResetPortrait, buttonSave, configView, ePostLabel, ePostText, einrittAnzahlListe,
          fontScaleEditText, getSifoButton, imageSwitchWaitTimeInMillis, labelBis, labelReych,
          labelVon, moreSettings, networkTooBig, posXLandscape, posXPortrait, posYLandscape,
          posYPortrait, selectStartReychLayout, showMoreSettingsButton, sifoLabel, spinnerBis,
          spinnerReych, spinnerVon, startReych, syncActiveNetwork, syncDeviceLayout, syncListe,
          syncNameOfDevice, syncNetLayout, syncNetworkImage, syncNetworkListe, syncReceiveCheckbox,
          syncSettingsImage, syncTableLayout, syncText, syncTip, syncWaitTime, textView,
          toolbarConfig, useFavoriten, useStartReych, versionLabel, versionName, werdegangLabel);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the layout id rather than a bare number. It throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Whichever id failed, the caller gets the same exception type and no partial binding.
    // Catching it shows that the layout and this class no longer match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
