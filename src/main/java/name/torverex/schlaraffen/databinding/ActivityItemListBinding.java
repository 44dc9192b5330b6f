/*
 * Turns the activity_item_list layout into typed view references. inflate builds the tree from
 * that layout and hands its root to bind, which looks up each required child by id in a fixed
 * order and passes them all to the private constructor. The resulting object only holds these
 * references, and getRoot returns the CoordinatorLayout at the top. If any child is absent, bind
 * stops at the first one and throws, so a half-filled binding never exists. A child of an
 * unexpected class fails with ClassCastException where its local is assigned.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import name.torverex.schlaraffen.NewsButton;
import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.SplitView;

public final class ActivityItemListBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, so the root is exposed under the ViewBinding contract.
   * It is the same View object that bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The fields, the constructor parameters, the lookups in bind and the arguments of the final
   * constructor call all follow one order, sorted by field name. Keeping them aligned matters
   * because each field is filled by position.
   */
  @NonNull
  public final CheckBox ambtCheckBox;

  @NonNull
  public final EditText ambtDatum;

  @NonNull
  public final LinearLayout ambtLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton configButton;

  /**
   * Declared with the app's own SplitView type, so the element carrying this id in the layout must
   * be a SplitView or a subclass for bind to succeed.
   */
  @NonNull
  public final SplitView divider;

  @NonNull
  public final LinearLayout einrittFilterInfoView;

  @NonNull
  public final LinearLayout einrittOrdenListeLayout;

  @NonNull
  public final ScrollView einrittOrdenScrollView;

  @NonNull
  public final LinearLayout einrittSearchLayout;

  @NonNull
  public final CheckBox einrittordenFertigCheckBox;

  @NonNull
  public final FloatingActionButton exportButton;

  @NonNull
  public final FloatingActionButton favoriteButton;

  @NonNull
  public final Spinner filterEinrittliste;

  @NonNull
  public final Spinner filterEinrittorden;

  @NonNull
  public final Spinner filterEinrittreych;

  @NonNull
  public final Spinner filterLandesverband;

  @NonNull
  public final LinearLayout filterNieGefehlt;

  @NonNull
  public final Spinner filterNieGefehltReych;

  @NonNull
  public final Spinner filterNieGefehltUhujahrung;

  @NonNull
  public final Spinner filterSippungstag;

  @NonNull
  public final Spinner filterSubId;

  @NonNull
  public final Spinner filterUmkreissuche;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AutoCompleteTextView fullSearch;

  @NonNull
  public final TextView gesamtEinritte;

  @NonNull
  public final Button hideEinrittlisteButton;

  @NonNull
  public final FloatingActionButton importButton;

  @NonNull
  public final LinearLayout infoViewLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NewsButton newsButton;

  @NonNull
  public final LinearLayout normalSearchLayout;

  @NonNull
  public final LinearLayout ordenInfoLayout;

  @NonNull
  public final TextView ordenStufeLabel;

  @NonNull
  public final LinearLayout ordenStufeLayout;

  @NonNull
  public final Spinner ordenStufeSpinner;

  @NonNull
  public final FloatingActionButton pdfButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarHolder;

  @NonNull
  public final TextView reyterOrdenInfo;

  @NonNull
  public final Button showEinrittlisteButton;

  @NonNull
  public final CheckBox showOrdenProperties;

  @NonNull
  public final FloatingActionButton spendButton;

  @NonNull
  public final TextView tableSubName;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and the layout element
   * must use the appcompat class for the assignment in bind to hold.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vonTextView;

  @NonNull
  public final TextView waitLabel;

  /**
   * Private, so bind is the only way to build an instance, which keeps the all-found guarantee.
   * Many parameters come in runs of the same type (Spinner, LinearLayout, TextView). Swapping two
   * arguments in the call at the end of bind would still compile and silently bind the wrong
   * views, so keep that call's order identical to this list.
   */
  private ActivityItemListBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox ambtCheckBox,
      @NonNull EditText ambtDatum, @NonNull LinearLayout ambtLayout, @NonNull AppBarLayout appBar,
      @NonNull FloatingActionButton configButton, @NonNull SplitView divider,
      @NonNull LinearLayout einrittFilterInfoView, @NonNull LinearLayout einrittOrdenListeLayout,
      @NonNull ScrollView einrittOrdenScrollView, @NonNull LinearLayout einrittSearchLayout,
      @NonNull CheckBox einrittordenFertigCheckBox, @NonNull FloatingActionButton exportButton,
      @NonNull FloatingActionButton favoriteButton, @NonNull Spinner filterEinrittliste,
      @NonNull Spinner filterEinrittorden, @NonNull Spinner filterEinrittreych,
      @NonNull Spinner filterLandesverband, @NonNull LinearLayout filterNieGefehlt,
      @NonNull Spinner filterNieGefehltReych, @NonNull Spinner filterNieGefehltUhujahrung,
      @NonNull Spinner filterSippungstag, @NonNull Spinner filterSubId,
      @NonNull Spinner filterUmkreissuche, @NonNull FrameLayout frameLayout,
      @NonNull AutoCompleteTextView fullSearch, @NonNull TextView gesamtEinritte,
      @NonNull Button hideEinrittlisteButton, @NonNull FloatingActionButton importButton,
      @NonNull LinearLayout infoViewLayout, @NonNull LinearLayout mainLayout,
      @NonNull NewsButton newsButton, @NonNull LinearLayout normalSearchLayout,
      @NonNull LinearLayout ordenInfoLayout, @NonNull TextView ordenStufeLabel,
      @NonNull LinearLayout ordenStufeLayout, @NonNull Spinner ordenStufeSpinner,
      @NonNull FloatingActionButton pdfButton, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressBarHolder, @NonNull TextView reyterOrdenInfo,
      @NonNull Button showEinrittlisteButton, @NonNull CheckBox showOrdenProperties,
      @NonNull FloatingActionButton spendButton, @NonNull TextView tableSubName,
      @NonNull Toolbar toolbar, @NonNull TextView vonTextView, @NonNull TextView waitLabel) {
    // Plain reference assignments with no checks, because nullness is already settled by bind
    // before this runs.
    this.rootView = rootView;
    this.ambtCheckBox = ambtCheckBox;
    this.ambtDatum = ambtDatum;
    this.ambtLayout = ambtLayout;
    this.appBar = appBar;
    this.configButton = configButton;
    this.divider = divider;
    this.einrittFilterInfoView = einrittFilterInfoView;
    this.einrittOrdenListeLayout = einrittOrdenListeLayout;
    this.einrittOrdenScrollView = einrittOrdenScrollView;
    this.einrittSearchLayout = einrittSearchLayout;
    this.einrittordenFertigCheckBox = einrittordenFertigCheckBox;
    this.exportButton = exportButton;
    this.favoriteButton = favoriteButton;
    this.filterEinrittliste = filterEinrittliste;
    this.filterEinrittorden = filterEinrittorden;
    this.filterEinrittreych = filterEinrittreych;
    this.filterLandesverband = filterLandesverband;
    this.filterNieGefehlt = filterNieGefehlt;
    this.filterNieGefehltReych = filterNieGefehltReych;
    this.filterNieGefehltUhujahrung = filterNieGefehltUhujahrung;
    this.filterSippungstag = filterSippungstag;
    this.filterSubId = filterSubId;
    this.filterUmkreissuche = filterUmkreissuche;
    this.frameLayout = frameLayout;
    this.fullSearch = fullSearch;
    this.gesamtEinritte = gesamtEinritte;
    this.hideEinrittlisteButton = hideEinrittlisteButton;
    this.importButton = importButton;
    this.infoViewLayout = infoViewLayout;
    this.mainLayout = mainLayout;
    this.newsButton = newsButton;
    this.normalSearchLayout = normalSearchLayout;
    this.ordenInfoLayout = ordenInfoLayout;
    this.ordenStufeLabel = ordenStufeLabel;
    this.ordenStufeLayout = ordenStufeLayout;
    this.ordenStufeSpinner = ordenStufeSpinner;
    this.pdfButton = pdfButton;
    this.progressBar = progressBar;
    this.progressBarHolder = progressBarHolder;
    this.reyterOrdenInfo = reyterOrdenInfo;
    this.showEinrittlisteButton = showEinrittlisteButton;
    this.showOrdenProperties = showOrdenProperties;
    this.spendButton = spendButton;
    this.tableSubName = tableSubName;
    this.toolbar = toolbar;
    this.vonTextView = vonTextView;
    this.waitLabel = waitLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root rather than any wrapper, so for bindings made by inflate this is the
    // view inflated from activity_item_list.
    return rootView;
  }

  /**
   * Convenience form with no parent. The view is neither attached nor given LayoutParams from a
   * container, so layout_ attributes on the layout's root element are not turned into params at
   * this point.
   */
  @NonNull
  public static ActivityItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater returns
    // the parent instead of the inflated root, and bind must receive the root. The parent argument
    // still lets the root's layout_ attributes become LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.activity_item_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind then throws for a missing view, the root stays
    // added to parent.
    return bind(root);
  }

  /**
   * Also usable on its own for a view tree inflated elsewhere, as long as rootView is a
   * CoordinatorLayout holding every required id beneath it. Each lookup returns null when the id
   * is absent, and the first null aborts the whole bind.
   */
  @NonNull
  public static ActivityItemListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // which the error message then names.
    int id;
    // Labeled block used as a single exit for every failed lookup. Each check breaks out to the
    // shared throw below, and only the path where all lookups succeed reaches the return inside.
    missingId: {
      // Lookups run in field-name order, so with several ids absent the error reports the earliest
      // in this sequence. For example, if both ambt_datum and toolbar are missing, the message
      // names ambt_datum.
      id = R.id.ambt_checkBox;
      CheckBox ambtCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ambtCheckBox == null) {
        break missingId;
      }

      id = R.id.ambt_datum;
      EditText ambtDatum = ViewBindings.findChildViewById(rootView, id);
      if (ambtDatum == null) {
        break missingId;
      }

      id = R.id.ambt_layout;
      LinearLayout ambtLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambtLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.config_button;
      FloatingActionButton configButton = ViewBindings.findChildViewById(rootView, id);
      if (configButton == null) {
        break missingId;
      }

      // A view found under divider that is not a SplitView fails here with ClassCastException at
      // the assignment, not with the missing-view message, because the null check only covers
      // absence.
      id = R.id.divider;
      SplitView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.einritt_filter_info_view;
      LinearLayout einrittFilterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (einrittFilterInfoView == null) {
        break missingId;
      }

      id = R.id.einritt_orden_liste_layout;
      LinearLayout einrittOrdenListeLayout = ViewBindings.findChildViewById(rootView, id);
      if (einrittOrdenListeLayout == null) {
        break missingId;
      }

      id = R.id.einrittOrdenScrollView;
      ScrollView einrittOrdenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (einrittOrdenScrollView == null) {
        break missingId;
      }

      id = R.id.einritt_search_layout;
      LinearLayout einrittSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (einrittSearchLayout == null) {
        break missingId;
      }

      id = R.id.einrittorden_fertig_checkBox;
      CheckBox einrittordenFertigCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (einrittordenFertigCheckBox == null) {
        break missingId;
      }

      id = R.id.export_button;
      FloatingActionButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      FloatingActionButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.filter_einrittliste;
      Spinner filterEinrittliste = ViewBindings.findChildViewById(rootView, id);
      if (filterEinrittliste == null) {
        break missingId;
      }

      id = R.id.filter_einrittorden;
      Spinner filterEinrittorden = ViewBindings.findChildViewById(rootView, id);
      if (filterEinrittorden == null) {
        break missingId;
      }

      id = R.id.filter_einrittreych;
      Spinner filterEinrittreych = ViewBindings.findChildViewById(rootView, id);
      if (filterEinrittreych == null) {
        break missingId;
      }

      id = R.id.filter_landesverband;
      Spinner filterLandesverband = ViewBindings.findChildViewById(rootView, id);
      if (filterLandesverband == null) {
        break missingId;
      }

      id = R.id.filter_nie_gefehlt;
      LinearLayout filterNieGefehlt = ViewBindings.findChildViewById(rootView, id);
      if (filterNieGefehlt == null) {
        break missingId;
      }

      id = R.id.filter_nie_gefehlt_reych;
      Spinner filterNieGefehltReych = ViewBindings.findChildViewById(rootView, id);
      if (filterNieGefehltReych == null) {
        break missingId;
      }

      id = R.id.filter_nie_gefehlt_uhujahrung;
      Spinner filterNieGefehltUhujahrung = ViewBindings.findChildViewById(rootView, id);
      if (filterNieGefehltUhujahrung == null) {
        break missingId;
      }

      id = R.id.filter_sippungstag;
      Spinner filterSippungstag = ViewBindings.findChildViewById(rootView, id);
      if (filterSippungstag == null) {
        break missingId;
      }

      id = R.id.filter_sub_id;
      Spinner filterSubId = ViewBindings.findChildViewById(rootView, id);
      if (filterSubId == null) {
        break missingId;
      }

      id = R.id.filter_umkreissuche;
      Spinner filterUmkreissuche = ViewBindings.findChildViewById(rootView, id);
      if (filterUmkreissuche == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.fullSearch;
      AutoCompleteTextView fullSearch = ViewBindings.findChildViewById(rootView, id);
      if (fullSearch == null) {
        break missingId;
      }

      id = R.id.gesamt_einritte;
      TextView gesamtEinritte = ViewBindings.findChildViewById(rootView, id);
      if (gesamtEinritte == null) {
        break missingId;
      }

      id = R.id.hide_einrittliste_button;
      Button hideEinrittlisteButton = ViewBindings.findChildViewById(rootView, id);
      if (hideEinrittlisteButton == null) {
        break missingId;
      }

      id = R.id.import_button;
      FloatingActionButton importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.info_view_layout;
      LinearLayout infoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoViewLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // NewsButton comes from the app package. As with divider, a view of another class under
      // news_button throws ClassCastException here.
      id = R.id.news_button;
      NewsButton newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.normal_search_layout;
      LinearLayout normalSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalSearchLayout == null) {
        break missingId;
      }

      id = R.id.orden_info_layout;
      LinearLayout ordenInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordenInfoLayout == null) {
        break missingId;
      }

      id = R.id.orden_stufe_label;
      TextView ordenStufeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ordenStufeLabel == null) {
        break missingId;
      }

      id = R.id.orden_stufe_layout;
      LinearLayout ordenStufeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordenStufeLayout == null) {
        break missingId;
      }

      id = R.id.orden_stufe_spinner;
      Spinner ordenStufeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ordenStufeSpinner == null) {
        break missingId;
      }

      id = R.id.pdf_button;
      FloatingActionButton pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.reyterOrdenInfo;
      TextView reyterOrdenInfo = ViewBindings.findChildViewById(rootView, id);
      if (reyterOrdenInfo == null) {
        break missingId;
      }

      id = R.id.show_einrittliste_button;
      Button showEinrittlisteButton = ViewBindings.findChildViewById(rootView, id);
      if (showEinrittlisteButton == null) {
        break missingId;
      }

      id = R.id.showOrdenProperties;
      CheckBox showOrdenProperties = ViewBindings.findChildViewById(rootView, id);
      if (showOrdenProperties == null) {
        break missingId;
      }

      id = R.id.spend_button;
      FloatingActionButton spendButton = ViewBindings.findChildViewById(rootView, id);
      if (spendButton == null) {
        break missingId;
      }

      id = R.id.table_sub_name;
      TextView tableSubName = ViewBindings.findChildViewById(rootView, id);
      if (tableSubName == null) {
        break missingId;
      }

      // Resolved against the androidx.appcompat Toolbar imported above, so a platform
      // android.widget.Toolbar under this id would not satisfy the assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.von_textView;
      TextView vonTextView = ViewBindings.findChildViewById(rootView, id);
      if (vonTextView == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every local is non-null and the constructor call below can
      // run.
      id = R.id.wait_label;
      TextView waitLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitLabel == null) {
        break missingId;
      }

      // The lookups above do not check the root's class. A rootView that is not a
      // CoordinatorLayout throws ClassCastException here even though all children were found.
      return new ActivityItemListBinding((CoordinatorLayout) rootView, ambtCheckBox, ambtDatum,
          ambtLayout, appBar, configButton, divider, einrittFilterInfoView, einrittOrdenListeLayout,
          einrittOrdenScrollView, einrittSearchLayout, einrittordenFertigCheckBox, exportButton,
          favoriteButton, filterEinrittliste, filterEinrittorden, filterEinrittreych,
          filterLandesverband, filterNieGefehlt, filterNieGefehltReych, filterNieGefehltUhujahrung,
          filterSippungstag, filterSubId, filterUmkreissuche, frameLayout, fullSearch,
          gesamtEinritte, hideEinrittlisteButton, importButton, infoViewLayout, mainLayout,
          newsButton, normalSearchLayout, ordenInfoLayout, ordenStufeLabel, ordenStufeLayout,
          ordenStufeSpinner, pdfButton, progressBar, progressBarHolder, reyterOrdenInfo,
          showEinrittlisteButton, showOrdenProperties, spendButton, tableSubName, toolbar,
          vonTextView, waitLabel);
    }
    // Only reached through a break. getResourceName turns the int id into a full name of the form
    // package:id/entry, for example ending in id/wait_label when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a missing view as NullPointerException carrying the resource name, so a layout
    // without a required id fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
