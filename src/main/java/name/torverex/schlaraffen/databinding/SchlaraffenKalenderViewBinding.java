/*
 * Binds the views of the layout R.layout.schlaraffen_kalender_view to typed, final fields, so
 * callers reach them without repeated ID lookups. Callers can inflate the layout through either
 * inflate method, and both end in bind, or they can pass an already inflated root straight to
 * bind. bind looks up each required child by its resource ID in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names that ID. Only when every lookup
 * succeeds does it call the private constructor, which just stores the views. The root must be a
 * SchlaraffenKalender, which also serves as the kalendar field, and one included sub-layout is
 * exposed as its own SippungsfolgeItemBinding.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.SchlaraffenKalender;
import name.torverex.schlaraffen.UhujahrSpinner;

public final class SchlaraffenKalenderViewBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. It is typed as SchlaraffenKalender
   * because bind casts the root view to that class.
   */
  @NonNull
  private final SchlaraffenKalender rootView;

  /**
   * bind fills this from R.id.bereits_eingeritten. Field names are the camel-case form of the
   * layout IDs, so search the layout for the snake-case ID when tracing a field; einritt_checkbox,
   * jahrung_icon and mond_uhujahr follow the same pattern.
   */
  @NonNull
  public final TextView bereitsEingeritten;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout control;

  /**
   * day1 to day42 are 42 separate TextViews, each filled from the ID of the same name. This class
   * offers no array or list over them, so code that walks them must name each field. Fields are
   * declared in lexicographic order, so day10 follows day1 and day2 follows day19.
   */
  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day10;

  @NonNull
  public final TextView day11;

  @NonNull
  public final TextView day12;

  @NonNull
  public final TextView day13;

  @NonNull
  public final TextView day14;

  @NonNull
  public final TextView day15;

  @NonNull
  public final TextView day16;

  @NonNull
  public final TextView day17;

  @NonNull
  public final TextView day18;

  @NonNull
  public final TextView day19;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day20;

  @NonNull
  public final TextView day21;

  @NonNull
  public final TextView day22;

  @NonNull
  public final TextView day23;

  @NonNull
  public final TextView day24;

  @NonNull
  public final TextView day25;

  @NonNull
  public final TextView day26;

  @NonNull
  public final TextView day27;

  @NonNull
  public final TextView day28;

  @NonNull
  public final TextView day29;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day30;

  @NonNull
  public final TextView day31;

  @NonNull
  public final TextView day32;

  @NonNull
  public final TextView day33;

  @NonNull
  public final TextView day34;

  @NonNull
  public final TextView day35;

  @NonNull
  public final TextView day36;

  @NonNull
  public final TextView day37;

  @NonNull
  public final TextView day38;

  @NonNull
  public final TextView day39;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day40;

  @NonNull
  public final TextView day41;

  @NonNull
  public final TextView day42;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  @NonNull
  public final TextView day8;

  @NonNull
  public final TextView day9;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView dienstag;

  @NonNull
  public final TextView donnerstag;

  @NonNull
  public final EditText editTextGeheZuUhudatum;

  @NonNull
  public final CheckBox einrittCheckbox;

  @NonNull
  public final TextView freitag;

  @NonNull
  public final ImageView jahrungIcon;

  /**
   * Same object as rootView: bind gets it by casting the root instead of searching the children,
   * so getRoot() and kalendar return one instance.
   */
  @NonNull
  public final SchlaraffenKalender kalendar;

  @NonNull
  public final TextView kw;

  @NonNull
  public final TextView labelGeheZuUhudatum;

  @NonNull
  public final LinearLayout listenAnsicht;

  @NonNull
  public final TextView mittwoch;

  @NonNull
  public final TableLayout monatsAnsicht;

  @NonNull
  public final TextView mondUhujahr;

  @NonNull
  public final TextView montag;

  @NonNull
  public final ImageButton nextEinrittButton;

  @NonNull
  public final ImageButton nextMonth;

  @NonNull
  public final ImageButton prevEinrittButton;

  @NonNull
  public final ImageButton prevMonth;

  @NonNull
  public final TextView samstag;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Typed as RecyclerView, so the view under R.id.sippungs_liste must be a RecyclerView or a
   * subclass. This class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView sippungsListe;

  @NonNull
  public final TextView sippungsListeEnde;

  /**
   * Holds a nested binding, not a View. bind finds the included view under R.id.sippungsfolge_item
   * and passes it to SippungsfolgeItemBinding.bind, so its children are reached through that
   * object's fields.
   */
  @NonNull
  public final SippungsfolgeItemBinding sippungsfolgeItem;

  @NonNull
  public final TextView sippungsfolgenameTextView;

  @NonNull
  public final TextView sonntag;

  @NonNull
  public final TextView stand;

  @NonNull
  public final FloatingActionButton syncButton;

  @NonNull
  public final LinearLayout uhudatumLayout;

  @NonNull
  public final LinearLayout uhudatumZeile;

  @NonNull
  public final UhujahrSpinner uhujahrSelect;

  /**
   * week1 to week6 come from R.id.week1 to R.id.week6 and are the last lookups in bind. A layout
   * lacking only week6 therefore still runs every earlier lookup before failing.
   */
  @NonNull
  public final TextView week1;

  @NonNull
  public final TextView week2;

  @NonNull
  public final TextView week3;

  @NonNull
  public final TextView week4;

  @NonNull
  public final TextView week5;

  @NonNull
  public final TextView week6;

  /**
   * Private and called only from bind, so every argument has already been checked as non-null. The
   * parameter order must match the argument list in bind position for position. Most parameters
   * share the type TextView, so a swap would still compile yet store the wrong view in a field.
   */
  private SchlaraffenKalenderViewBinding(@NonNull SchlaraffenKalender rootView,
      @NonNull TextView bereitsEingeritten, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout control, @NonNull TextView day1, @NonNull TextView day10,
      @NonNull TextView day11, @NonNull TextView day12, @NonNull TextView day13,
      @NonNull TextView day14, @NonNull TextView day15, @NonNull TextView day16,
      @NonNull TextView day17, @NonNull TextView day18, @NonNull TextView day19,
      @NonNull TextView day2, @NonNull TextView day20, @NonNull TextView day21,
      @NonNull TextView day22, @NonNull TextView day23, @NonNull TextView day24,
      @NonNull TextView day25, @NonNull TextView day26, @NonNull TextView day27,
      @NonNull TextView day28, @NonNull TextView day29, @NonNull TextView day3,
      @NonNull TextView day30, @NonNull TextView day31, @NonNull TextView day32,
      @NonNull TextView day33, @NonNull TextView day34, @NonNull TextView day35,
      @NonNull TextView day36, @NonNull TextView day37, @NonNull TextView day38,
      @NonNull TextView day39, @NonNull TextView day4, @NonNull TextView day40,
      @NonNull TextView day41, @NonNull TextView day42, @NonNull TextView day5,
      @NonNull TextView day6, @NonNull TextView day7, @NonNull TextView day8,
      @NonNull TextView day9, @NonNull ImageButton deleteButton, @NonNull TextView dienstag,
      @NonNull TextView donnerstag, @NonNull EditText editTextGeheZuUhudatum,
      @NonNull CheckBox einrittCheckbox, @NonNull TextView freitag, @NonNull ImageView jahrungIcon,
      @NonNull SchlaraffenKalender kalendar, @NonNull TextView kw,
      @NonNull TextView labelGeheZuUhudatum, @NonNull LinearLayout listenAnsicht,
      @NonNull TextView mittwoch, @NonNull TableLayout monatsAnsicht,
      @NonNull TextView mondUhujahr, @NonNull TextView montag,
      @NonNull ImageButton nextEinrittButton, @NonNull ImageButton nextMonth,
      @NonNull ImageButton prevEinrittButton, @NonNull ImageButton prevMonth,
      @NonNull TextView samstag, @NonNull ImageButton shareButton,
      @NonNull RecyclerView sippungsListe, @NonNull TextView sippungsListeEnde,
      @NonNull SippungsfolgeItemBinding sippungsfolgeItem,
      @NonNull TextView sippungsfolgenameTextView, @NonNull TextView sonntag,
      @NonNull TextView stand, @NonNull FloatingActionButton syncButton,
      @NonNull LinearLayout uhudatumLayout, @NonNull LinearLayout uhudatumZeile,
      @NonNull UhujahrSpinner uhujahrSelect, @NonNull TextView week1, @NonNull TextView week2,
      @NonNull TextView week3, @NonNull TextView week4, @NonNull TextView week5,
      @NonNull TextView week6) {
    // Plain assignments only. This class sets no text, listeners or state on any view, so all
    // behaviour lives in the code that uses the binding.
    this.rootView = rootView;
    this.bereitsEingeritten = bereitsEingeritten;
    this.buttonLayout = buttonLayout;
    this.control = control;
    this.day1 = day1;
    this.day10 = day10;
    this.day11 = day11;
    this.day12 = day12;
    this.day13 = day13;
    this.day14 = day14;
    this.day15 = day15;
    this.day16 = day16;
    this.day17 = day17;
    this.day18 = day18;
    this.day19 = day19;
    this.day2 = day2;
    this.day20 = day20;
    this.day21 = day21;
    this.day22 = day22;
    this.day23 = day23;
    this.day24 = day24;
    this.day25 = day25;
    this.day26 = day26;
    this.day27 = day27;
    this.day28 = day28;
    this.day29 = day29;
    this.day3 = day3;
    this.day30 = day30;
    this.day31 = day31;
    this.day32 = day32;
    this.day33 = day33;
    this.day34 = day34;
    this.day35 = day35;
    this.day36 = day36;
    this.day37 = day37;
    this.day38 = day38;
    this.day39 = day39;
    this.day4 = day4;
    this.day40 = day40;
    this.day41 = day41;
    this.day42 = day42;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.day8 = day8;
    this.day9 = day9;
    this.deleteButton = deleteButton;
    this.dienstag = dienstag;
    this.donnerstag = donnerstag;
    this.editTextGeheZuUhudatum = editTextGeheZuUhudatum;
    this.einrittCheckbox = einrittCheckbox;
    this.freitag = freitag;
    this.jahrungIcon = jahrungIcon;
    this.kalendar = kalendar;
    this.kw = kw;
    this.labelGeheZuUhudatum = labelGeheZuUhudatum;
    this.listenAnsicht = listenAnsicht;
    this.mittwoch = mittwoch;
    this.monatsAnsicht = monatsAnsicht;
    this.mondUhujahr = mondUhujahr;
    this.montag = montag;
    this.nextEinrittButton = nextEinrittButton;
    this.nextMonth = nextMonth;
    this.prevEinrittButton = prevEinrittButton;
    this.prevMonth = prevMonth;
    this.samstag = samstag;
    this.shareButton = shareButton;
    this.sippungsListe = sippungsListe;
    this.sippungsListeEnde = sippungsListeEnde;
    this.sippungsfolgeItem = sippungsfolgeItem;
    this.sippungsfolgenameTextView = sippungsfolgenameTextView;
    this.sonntag = sonntag;
    this.stand = stand;
    this.syncButton = syncButton;
    this.uhudatumLayout = uhudatumLayout;
    this.uhudatumZeile = uhudatumZeile;
    this.uhujahrSelect = uhujahrSelect;
    this.week1 = week1;
    this.week2 = week2;
    this.week3 = week3;
    this.week4 = week4;
    this.week5 = week5;
    this.week6 = week6;
  }

  /**
   * Narrows the ViewBinding return type to SchlaraffenKalender through a covariant return, so
   * callers can use the calendar's own members without a cast.
   */
  @Override
  @NonNull
  public SchlaraffenKalender getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's layout parameters from the XML.
   * The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SchlaraffenKalenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters for the root even when attachToParent is false. With
   * attachToParent true, the caller must pass a non-null parent, because the view is then added to
   * it with addView.
   */
  @NonNull
  public static SchlaraffenKalenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. With true,
    // LayoutInflater would return the parent instead of the inflated view, but bind needs the
    // SchlaraffenKalender root itself.
    View root = inflater.inflate(R.layout.schlaraffen_kalender_view, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, but the lookups search only the root's own subtree,
      // so attaching does not change which views are found.
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing any required child fails during inflate
    // rather than on a later field access.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. The argument must be the
   * SchlaraffenKalender root itself, not a child of it, since the root is cast and its subtree is
   * searched.
   */
  @NonNull
  public static SchlaraffenKalenderViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block, so its
    // last value survives a break and tells the code after the block which view was absent.
    int id;
    // A labeled block used as a forward jump: each failed lookup breaks out to the error path
    // after the block, while success returns from inside it. Reaching the code after the block
    // therefore always means a view was absent.
    missingId: {
      id = R.id.bereits_eingeritten;
      // findChildViewById is generic, so the result's class is checked only at this assignment. A
      // view of another class under this ID raises ClassCastException here instead of the
      // missing-view error; every later typed lookup behaves the same way.
      TextView bereitsEingeritten = ViewBindings.findChildViewById(rootView, id);
      if (bereitsEingeritten == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.control;
      LinearLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      // Lookups run in the lexicographic order of the field names, so day10 to day19 are checked
      // before day2. If both day2 and day10 were absent, the error would name day10, because it is
      // reached first.
      id = R.id.day1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day10;
      TextView day10 = ViewBindings.findChildViewById(rootView, id);
      if (day10 == null) {
        break missingId;
      }

      id = R.id.day11;
      TextView day11 = ViewBindings.findChildViewById(rootView, id);
      if (day11 == null) {
        break missingId;
      }

      id = R.id.day12;
      TextView day12 = ViewBindings.findChildViewById(rootView, id);
      if (day12 == null) {
        break missingId;
      }

      id = R.id.day13;
      TextView day13 = ViewBindings.findChildViewById(rootView, id);
      if (day13 == null) {
        break missingId;
      }

      id = R.id.day14;
      TextView day14 = ViewBindings.findChildViewById(rootView, id);
      if (day14 == null) {
        break missingId;
      }

      id = R.id.day15;
      TextView day15 = ViewBindings.findChildViewById(rootView, id);
      if (day15 == null) {
        break missingId;
      }

      id = R.id.day16;
      TextView day16 = ViewBindings.findChildViewById(rootView, id);
      if (day16 == null) {
        break missingId;
      }

      id = R.id.day17;
      TextView day17 = ViewBindings.findChildViewById(rootView, id);
      if (day17 == null) {
        break missingId;
      }

      id = R.id.day18;
      TextView day18 = ViewBindings.findChildViewById(rootView, id);
      if (day18 == null) {
        break missingId;
      }

      id = R.id.day19;
      TextView day19 = ViewBindings.findChildViewById(rootView, id);
      if (day19 == null) {
        break missingId;
      }

      id = R.id.day2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day20;
      TextView day20 = ViewBindings.findChildViewById(rootView, id);
      if (day20 == null) {
        break missingId;
      }

      id = R.id.day21;
      TextView day21 = ViewBindings.findChildViewById(rootView, id);
      if (day21 == null) {
        break missingId;
      }

      id = R.id.day22;
      TextView day22 = ViewBindings.findChildViewById(rootView, id);
      if (day22 == null) {
        break missingId;
      }

      id = R.id.day23;
      TextView day23 = ViewBindings.findChildViewById(rootView, id);
      if (day23 == null) {
        break missingId;
      }

      id = R.id.day24;
      TextView day24 = ViewBindings.findChildViewById(rootView, id);
      if (day24 == null) {
        break missingId;
      }

      id = R.id.day25;
      TextView day25 = ViewBindings.findChildViewById(rootView, id);
      if (day25 == null) {
        break missingId;
      }

      id = R.id.day26;
      TextView day26 = ViewBindings.findChildViewById(rootView, id);
      if (day26 == null) {
        break missingId;
      }

      id = R.id.day27;
      TextView day27 = ViewBindings.findChildViewById(rootView, id);
      if (day27 == null) {
        break missingId;
      }

      id = R.id.day28;
      TextView day28 = ViewBindings.findChildViewById(rootView, id);
      if (day28 == null) {
        break missingId;
      }

      id = R.id.day29;
      TextView day29 = ViewBindings.findChildViewById(rootView, id);
      if (day29 == null) {
        break missingId;
      }

      id = R.id.day3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day30;
      TextView day30 = ViewBindings.findChildViewById(rootView, id);
      if (day30 == null) {
        break missingId;
      }

      id = R.id.day31;
      TextView day31 = ViewBindings.findChildViewById(rootView, id);
      if (day31 == null) {
        break missingId;
      }

      id = R.id.day32;
      TextView day32 = ViewBindings.findChildViewById(rootView, id);
      if (day32 == null) {
        break missingId;
      }

      id = R.id.day33;
      TextView day33 = ViewBindings.findChildViewById(rootView, id);
      if (day33 == null) {
        break missingId;
      }

      id = R.id.day34;
      TextView day34 = ViewBindings.findChildViewById(rootView, id);
      if (day34 == null) {
        break missingId;
      }

      id = R.id.day35;
      TextView day35 = ViewBindings.findChildViewById(rootView, id);
      if (day35 == null) {
        break missingId;
      }

      id = R.id.day36;
      TextView day36 = ViewBindings.findChildViewById(rootView, id);
      if (day36 == null) {
        break missingId;
      }

      id = R.id.day37;
      TextView day37 = ViewBindings.findChildViewById(rootView, id);
      if (day37 == null) {
        break missingId;
      }

      id = R.id.day38;
      TextView day38 = ViewBindings.findChildViewById(rootView, id);
      if (day38 == null) {
        break missingId;
      }

      id = R.id.day39;
      TextView day39 = ViewBindings.findChildViewById(rootView, id);
      if (day39 == null) {
        break missingId;
      }

      id = R.id.day4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day40;
      TextView day40 = ViewBindings.findChildViewById(rootView, id);
      if (day40 == null) {
        break missingId;
      }

      id = R.id.day41;
      TextView day41 = ViewBindings.findChildViewById(rootView, id);
      if (day41 == null) {
        break missingId;
      }

      id = R.id.day42;
      TextView day42 = ViewBindings.findChildViewById(rootView, id);
      if (day42 == null) {
        break missingId;
      }

      id = R.id.day5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      TextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.day8;
      TextView day8 = ViewBindings.findChildViewById(rootView, id);
      if (day8 == null) {
        break missingId;
      }

      id = R.id.day9;
      TextView day9 = ViewBindings.findChildViewById(rootView, id);
      if (day9 == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dienstag;
      TextView dienstag = ViewBindings.findChildViewById(rootView, id);
      if (dienstag == null) {
        break missingId;
      }

      id = R.id.donnerstag;
      TextView donnerstag = ViewBindings.findChildViewById(rootView, id);
      if (donnerstag == null) {
        break missingId;
      }

      id = R.id.editTextGeheZuUhudatum;
      EditText editTextGeheZuUhudatum = ViewBindings.findChildViewById(rootView, id);
      if (editTextGeheZuUhudatum == null) {
        break missingId;
      }

      id = R.id.einritt_checkbox;
      CheckBox einrittCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (einrittCheckbox == null) {
        break missingId;
      }

      id = R.id.freitag;
      TextView freitag = ViewBindings.findChildViewById(rootView, id);
      if (freitag == null) {
        break missingId;
      }

      id = R.id.jahrung_icon;
      ImageView jahrungIcon = ViewBindings.findChildViewById(rootView, id);
      if (jahrungIcon == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast. A root of another class throws
      // ClassCastException here, and only after all the lookups above have passed.
      SchlaraffenKalender kalendar = (SchlaraffenKalender) rootView;

      id = R.id.kw;
      TextView kw = ViewBindings.findChildViewById(rootView, id);
      if (kw == null) {
        break missingId;
      }

      id = R.id.labelGeheZuUhudatum;
      TextView labelGeheZuUhudatum = ViewBindings.findChildViewById(rootView, id);
      if (labelGeheZuUhudatum == null) {
        break missingId;
      }

      id = R.id.listen_ansicht;
      LinearLayout listenAnsicht = ViewBindings.findChildViewById(rootView, id);
      if (listenAnsicht == null) {
        break missingId;
      }

      id = R.id.mittwoch;
      TextView mittwoch = ViewBindings.findChildViewById(rootView, id);
      if (mittwoch == null) {
        break missingId;
      }

      id = R.id.monats_ansicht;
      TableLayout monatsAnsicht = ViewBindings.findChildViewById(rootView, id);
      if (monatsAnsicht == null) {
        break missingId;
      }

      id = R.id.mond_uhujahr;
      TextView mondUhujahr = ViewBindings.findChildViewById(rootView, id);
      if (mondUhujahr == null) {
        break missingId;
      }

      id = R.id.montag;
      TextView montag = ViewBindings.findChildViewById(rootView, id);
      if (montag == null) {
        break missingId;
      }

      id = R.id.next_einritt_button;
      ImageButton nextEinrittButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEinrittButton == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageButton nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.prev_einritt_button;
      ImageButton prevEinrittButton = ViewBindings.findChildViewById(rootView, id);
      if (prevEinrittButton == null) {
        break missingId;
      }

      id = R.id.prev_month;
      ImageButton prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      id = R.id.samstag;
      TextView samstag = ViewBindings.findChildViewById(rootView, id);
      if (samstag == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sippungs_liste;
      RecyclerView sippungsListe = ViewBindings.findChildViewById(rootView, id);
      if (sippungsListe == null) {
        break missingId;
      }

      id = R.id.sippungs_liste_ende;
      TextView sippungsListeEnde = ViewBindings.findChildViewById(rootView, id);
      if (sippungsListeEnde == null) {
        break missingId;
      }

      // Fetched as a plain View, because its children are resolved by SippungsfolgeItemBinding,
      // not by this class.
      id = R.id.sippungsfolge_item;
      View sippungsfolgeItem = ViewBindings.findChildViewById(rootView, id);
      if (sippungsfolgeItem == null) {
        break missingId;
      }
      // The view variable already uses the name sippungsfolgeItem, so the nested binding gets its
      // own local name; that binding, not the view, is passed to the constructor. It runs
      // mid-sequence, so any exception it raises comes before the checks for the views listed
      // after it.
      SippungsfolgeItemBinding binding_sippungsfolgeItem = SippungsfolgeItemBinding.bind(sippungsfolgeItem);

      id = R.id.sippungsfolgenameTextView;
      TextView sippungsfolgenameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sippungsfolgenameTextView == null) {
        break missingId;
      }

      id = R.id.sonntag;
      TextView sonntag = ViewBindings.findChildViewById(rootView, id);
      if (sonntag == null) {
        break missingId;
      }

      id = R.id.stand;
      TextView stand = ViewBindings.findChildViewById(rootView, id);
      if (stand == null) {
        break missingId;
      }

      id = R.id.syncButton;
      FloatingActionButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.uhudatum_layout;
      LinearLayout uhudatumLayout = ViewBindings.findChildViewById(rootView, id);
      if (uhudatumLayout == null) {
        break missingId;
      }

      id = R.id.uhudatum_zeile;
      LinearLayout uhudatumZeile = ViewBindings.findChildViewById(rootView, id);
      if (uhudatumZeile == null) {
        break missingId;
      }

      id = R.id.uhujahr_select;
      UhujahrSpinner uhujahrSelect = ViewBindings.findChildViewById(rootView, id);
      if (uhujahrSelect == null) {
        break missingId;
      }

      id = R.id.week1;
      TextView week1 = ViewBindings.findChildViewById(rootView, id);
      if (week1 == null) {
        break missingId;
      }

      id = R.id.week2;
      TextView week2 = ViewBindings.findChildViewById(rootView, id);
      if (week2 == null) {
        break missingId;
      }

      id = R.id.week3;
      TextView week3 = ViewBindings.findChildViewById(rootView, id);
      if (week3 == null) {
        break missingId;
      }

      id = R.id.week4;
      TextView week4 = ViewBindings.findChildViewById(rootView, id);
      if (week4 == null) {
        break missingId;
      }

      id = R.id.week5;
      TextView week5 = ViewBindings.findChildViewById(rootView, id);
      if (week5 == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required view was found and the constructor call below
      // runs.
      id = R.id.week6;
      TextView week6 = ViewBindings.findChildViewById(rootView, id);
      if (week6 == null) {
        break missingId;
      }

      // The root is passed twice, once cast as rootView and once as the already cast kalendar, and
      // both refer to the same instance. The remaining arguments keep the constructor's parameter
      // order.
      return new SchlaraffenKalenderViewBinding((SchlaraffenKalender) rootView, bereitsEingeritten,
          buttonLayout, control, day1, day10, day11, day12, day13, day14, day15, day16, day17,
          day18, day19, day2, day20, day21, day22, day23, day24, day25, day26, day27, day28, day29,
          day3, day30, day31, day32, day33, day34, day35, day36, day37, day38, day39, day4, day40,
          day41, day42, day5, day6, day7, day8, day9, deleteButton, dienstag, donnerstag,
          editTextGeheZuUhudatum, einrittCheckbox, freitag, jahrungIcon, kalendar, kw,
          labelGeheZuUhudatum, listenAnsicht, mittwoch, monatsAnsicht, mondUhujahr, montag,
          nextEinrittButton, nextMonth, prevEinrittButton, prevMonth, samstag, shareButton,
          sippungsListe, sippungsListeEnde, binding_sippungsfolgeItem, sippungsfolgenameTextView,
          sonntag, stand, syncButton, uhudatumLayout, uhudatumZeile, uhujahrSelect, week1, week2,
          week3, week4, week5, week6);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. getResourceName
    // turns that ID into the full resource name of the form package:id/entry; for example, if
    // week6 is absent, the name ends in id/week6.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it and callers get
    // no compile-time prompt to catch it. The message carries the resource name so the absent view
    // can be located in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
