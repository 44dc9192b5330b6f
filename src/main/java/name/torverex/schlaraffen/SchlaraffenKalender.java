/*
 * Keeps a selected date in Uhu reckoning and draws it as a six-week month grid, an optional list
 * of Sippungen, and the detail rows of the ItemDetailView it is given. Day taps, month buttons and
 * the year selector all end in setDate. setDate normalises the date, loads the Sippungsfolge of a
 * newly entered Jahrung, checks for its local file and then redraws through setSelectedDate.
 * Sippungsfolgen and Sippungen are cached per Jahrung in maps that setSippungsfolge fills without
 * drawing, so code that stores data this way must redraw afterwards. Nothing is drawn before
 * onFinishInflate binds the views, and the detail part needs setItemDetailView first.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import name.torverex.schlaraffen.databinding.SchlaraffenKalenderViewBinding;
import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * The calendar of a Reych in Uhu reckoning: a month view and a list view of its Sippungen, the
 * selected date with its Sippung, the Einritt of that date and the local Sippungsfolge file.
 */
public class SchlaraffenKalender extends LinearLayout {

    /**
     * Cell backgrounds by Winterung (0) or Sommerung (1), then by kind of day: nothing, Sippung,
     * Veranstaltung, and the same three again for the selected day.
     */
    private static final int[][] HINTERGRUND = {
            {0, R.drawable.tag_sippungstag, R.drawable.tag_veranstaltung,
                    R.drawable.tag_aktuelles_datum, R.drawable.tag_aktuelles_datum_sippungstag, R.drawable.tag_aktuelles_datum_veranstaltung},
            {0, R.drawable.tag_sippungstag_so, R.drawable.tag_veranstaltung_so,
                    R.drawable.tag_aktuelles_datum_so, R.drawable.tag_aktuelles_datum_sippungstag_so, R.drawable.tag_aktuelles_datum_veranstaltung_so}};

    /**
     * Both keyed by Jahrung. Filled from the download thread too, hence concurrent.
     */
    private final Map<Integer, Sippungsfolge> sippungsfolgen = new ConcurrentHashMap<>();
    /**
     * The inner map is keyed by Sippungsfolge.getKey of a day, the same key getKey and the grid
     * use for lookups.
     */
    private final Map<Integer, HashMap<String, Sippung>> sippungen = new ConcurrentHashMap<>();
    /**
     * Sippungstag rules of the Reych. They are replaced by setSippungsfolge or filled lazily by
     * getTage.
     */
    private SippungsTag[] tage;

    private ItemDetailView itemDetailView;
    private SchlaraffenKalenderViewBinding binding;
    /**
     * The 42 day cells form six rows of seven, Monday first, so cell i lies in week row i / 7. The
     * six week labels are one per row.
     */
    private TextView[] tagesFelder;
    private TextView[] wochen;

    private int uhuTag;
    private int uhuMonat;
    private int uhuJahr;
    /**
     * Starts at -1 so the first setDate always counts as a new Jahrung and loads its data.
     */
    private int jahrung = -1;

    public SchlaraffenKalender(Context context) {
        this(context, null);
    }

    /**
     * Starts at today's date; views and Jahrung data come later, from onFinishInflate and the
     * first setDate.
     */
    public SchlaraffenKalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        Uhudatum jetzt = Uhudatum.jetzt();
        uhuTag = jetzt.getTag();
        uhuMonat = jetzt.getMonat();
        uhuJahr = jetzt.getJahr();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = SchlaraffenKalenderViewBinding.bind(this);
        tagesFelder = new TextView[]{binding.day1, binding.day2, binding.day3, binding.day4, binding.day5, binding.day6, binding.day7,
                binding.day8, binding.day9, binding.day10, binding.day11, binding.day12, binding.day13, binding.day14,
                binding.day15, binding.day16, binding.day17, binding.day18, binding.day19, binding.day20, binding.day21,
                binding.day22, binding.day23, binding.day24, binding.day25, binding.day26, binding.day27, binding.day28,
                binding.day29, binding.day30, binding.day31, binding.day32, binding.day33, binding.day34, binding.day35,
                binding.day36, binding.day37, binding.day38, binding.day39, binding.day40, binding.day41, binding.day42};
        wochen = new TextView[]{binding.week1, binding.week2, binding.week3, binding.week4, binding.week5, binding.week6};

        for (TextView feld : tagesFelder) {
            // Cells outside the shown month hold empty text and ignore taps. A tap on a day keeps
            // the month and year.
            feld.setOnClickListener(clicked -> {
                String tag = feld.getText().toString();
                if (!tag.isEmpty())
                    setDate(Integer.parseInt(tag), uhuMonat, uhuJahr);
            });
        }
        binding.prevMonth.setOnClickListener(clicked -> blaettern(-1));
        binding.nextMonth.setOnClickListener(clicked -> blaettern(1));
        binding.uhujahrSelect.setOnUhujahrSelectListener(jahr -> {
            // A year equal to the shown one is ignored, so setSelection(uhuJahr) in
            // setSelectedDate cannot start another setDate for the same date.
            if (jahr != uhuJahr)
                setDate(uhuTag, uhuMonat, jahr);
        });
        binding.einrittCheckbox.setOnClickListener(clicked -> {
            // Stores the box's new state under the key of the selected date.
            itemDetailView.storeEinritt(getKey(), binding.einrittCheckbox.isChecked());
            itemDetailView.setErstEinritt();
        });
        binding.shareButton.setOnClickListener(clicked -> itemDetailView.getItemDetailActivity().actionShareSippungsfolge(clicked));
        binding.deleteButton.setOnClickListener(clicked ->
                itemDetailView.getItemDetailActivity().actionDeleteSippungsfolge(clicked, getJahrung(), getReych()));
        // A tap fetches the Sippungsfolge again, a long tap starts editing it as a local file.
        binding.syncButton.setOnClickListener(clicked -> itemDetailView.loadSippungsFolge(getJahrung()));
        binding.syncButton.setOnLongClickListener(clicked -> {
            itemDetailView.editSippungsFolge(getReych(), getJahrung());
            checkShowEditButtons();
            return true;
        });
    }

    void setItemDetailView(ItemDetailView itemDetailView) {
        this.itemDetailView = itemDetailView;
    }

    /**
     * Stores the Sippungsfolge of one Jahrung. Only data is touched here, as the download thread
     * calls this too; the caller shows it with setSelectedDate.
     */
    public void setSippungsfolge(Sippungsfolge sippungsfolge, HashMap<String, Sippung> folge, SippungsTag[] tage) {
        this.tage = tage;
        sippungsfolgen.put(sippungsfolge.getUhujahr(), sippungsfolge);
        sippungen.put(sippungsfolge.getUhujahr(), folge);
    }

    public void setAllgemeines(int uhuJahrung, String allgemeines) {
        // Replaces the Jahrung's Sippungsfolge with one holding only the general text and the
        // current time as its date. Its Sippungen in the other map are kept.
        sippungsfolgen.put(uhuJahrung, new Sippungsfolge(uhuJahrung, itemDetailView.getReychNummer(), allgemeines,
                Sippungsfolge.getDateWithTime(new GregorianCalendar())));
        setSelectedDate();
    }

    public void updateSippung(Sippung sippung) {
        // The Jahrung is worked out from the Sippung's own month and year, so a Sippung can land
        // in a Jahrung other than the one shown. Its inner map is created on first use, and a
        // Sippung with the same key is replaced.
        int sippungsJahrung = Uhudatum.getUhuJahrung(sippung.getUhuMonat(), sippung.getUhuJahr(), isNordhalbkugel());
        HashMap<String, Sippung> folge = sippungen.get(sippungsJahrung);
        if (folge == null) {
            folge = new HashMap<>();
            sippungen.put(sippungsJahrung, folge);
        }
        folge.put(sippung.getKey(), sippung);
        setSelectedDate();
    }

    public Sippung[] getSippungen() {
        // Merges every Jahrung's Sippungen into one array; the order follows the hash maps, not
        // the dates.
        ArrayList<Sippung> alle = new ArrayList<>();
        for (HashMap<String, Sippung> folge : sippungen.values())
            alle.addAll(folge.values());
        return alle.toArray(new Sippung[0]);
    }

    /**
     * The Sippung of the selected date; a day without one gets an empty Sippung without times.
     */
    public Sippung getSelectedSippung() {
        Sippung sippung = getSippung(getKey());
        if (sippung != null)
            return sippung;
        // Without a detail view, Reych number 1 is used.
        int reychNummer = itemDetailView != null ? itemDetailView.getReychNummer() : 1;
        return new Sippung(reychNummer, "", uhuTag, uhuMonat, uhuJahr, null, "", "", false);
    }

    public SippungsTag getSelectedSippungsTag() {
        return getSippungsTag(getSelectedCalendar());
    }

    public int getUhuTag() {
        return uhuTag;
    }

    public int getUhuMonat() {
        return uhuMonat;
    }

    public int getUhuJahr() {
        return uhuJahr;
    }

    public GregorianCalendar getSelectedCalendar() {
        // Calendar months count from 0, so March, Uhu month 3, becomes 2. The Gregorian year is
        // the Uhujahr plus JAHR_OFFSET.
        return new GregorianCalendar(uhuJahr + Uhudatum.JAHR_OFFSET, uhuMonat - 1, uhuTag);
    }

    public int getUhuJahrung(GregorianCalendar datum, Reych reych) {
        return Uhudatum.getUhuJahrung(datum, reych);
    }

    public void setUhuDatum(ItemDetailView itemDetailView, String datum) {
        setItemDetailView(itemDetailView);
        setUhuDatum(datum);
    }

    public void setUhuDatum(String datum) {
        Uhudatum uhudatum = Uhudatum.fromString(datum);
        if (uhudatum != null)
            setSelectedDate(uhudatum);
    }

    public void setSelectedDate(Uhudatum datum) {
        setDate(datum.getTag(), datum.getMonat(), datum.getJahr());
    }

    /**
     * Selects a date. The year may be an Uhujahr or a Gregorian year, like in Uhudatum.fromString.
     * Entering another Jahrung looks up its Sippungsfolge and its local file.
     */
    public void setDate(int tag, int monat, int jahr) {
        // Any year at or above JAHR_OFFSET is taken as Gregorian and turned into an Uhujahr.
        if (jahr >= Uhudatum.JAHR_OFFSET)
            jahr -= Uhudatum.JAHR_OFFSET;
        // The stored fields are read back from Uhudatum.fromCalendar, not taken from the arguments
        // directly.
        Uhudatum datum = Uhudatum.fromCalendar(new Uhudatum(tag, monat, jahr).getCalendar());
        uhuTag = datum.getTag();
        uhuMonat = datum.getMonat();
        uhuJahr = datum.getJahr();
        int neueJahrung = getJahrung();
        // Loading happens only when the Jahrung changes. It comes before the redraw, so
        // setSelectedDate already sees a Sippungsfolge read from the database.
        if (neueJahrung != jahrung) {
            jahrung = neueJahrung;
            ladeSippungsfolge();
            checkForLocalSippungsfolge();
        }
        setSelectedDate();
    }

    /**
     * Shows the selected date: the month, the list, the Sippung and the Einritt of that day.
     */
    public void setSelectedDate() {
        // Returns until onFinishInflate has bound the views; a later setDate draws everything.
        if (binding == null)
            return;
        boolean nordhalbkugel = isNordhalbkugel();
        boolean sommerung = !Reych.isWinterung(uhuMonat, nordhalbkugel);
        // German month names are indexed from 0, hence uhuMonat - 1.
        binding.mondUhujahr.setText(new DateFormatSymbols(Locale.GERMAN).getMonths()[uhuMonat - 1] + " a.U. " + uhuJahr);
        binding.jahrungIcon.setImageResource(sommerung ? R.drawable.icon_sommer : R.drawable.icon_winter);

        // The grid starts on the Monday on or before the 1st. DAY_OF_WEEK runs from Sunday 1 to
        // Saturday 7, so (d + 5) % 7 counts the days since Monday. For example, a 1st on a
        // Thursday (5) gives 3, and the grid goes back three days.
        Calendar tag = isoWoche(new Uhudatum(1, uhuMonat, uhuJahr).getCalendar());
        tag.add(Calendar.DAY_OF_MONTH, -((tag.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Week labels are cleared first, so a row holding no day of the month keeps an empty
        // label.
        for (TextView woche : wochen)
            woche.setText("");
        for (int i = 0; i < tagesFelder.length; i++) {
            TextView feld = tagesFelder[i];
            if (tag.get(Calendar.MONTH) == uhuMonat - 1) {
                int tagImMonat = tag.get(Calendar.DAY_OF_MONTH);
                int art = getArt(getSippung(Sippungsfolge.getKey(tagImMonat, uhuMonat, uhuJahr)), getSippungsTag(tag) != null);
                feld.setText(String.valueOf(tagImMonat));
                // The second index picks the same kind of day from the selected-day half of the
                // row, which is three entries further on.
                feld.setBackgroundResource(HINTERGRUND[sommerung ? 1 : 0][tagImMonat == uhuTag ? art + 3 : art]);
                // Every day of the month in a row writes the same ISO week number, because
                // isoWoche set Monday as first weekday and at least four days in the first week.
                wochen[i / 7].setText(String.valueOf(tag.get(Calendar.WEEK_OF_YEAR)));
            } else {
                feld.setText("");
                feld.setBackgroundResource(0);
            }
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }

        binding.uhujahrSelect.setSelection(uhuJahr);
        ItemListActivity liste = ItemListActivity.getInstance();
        // The list is built only in list view and only while an ItemListActivity instance exists.
        if (liste != null && AppProperties.isListenAnsicht(ItemListActivity.properties)) {
            SippungsfolgeAdapter adapter = new SippungsfolgeAdapter(this, liste, binding.uhujahrSelect, nordhalbkugel);
            binding.sippungsListe.setAdapter(adapter);
            if (adapter.selectedPos >= 0)
                binding.sippungsListe.scrollToPosition(adapter.selectedPos);
            // The list ends where the Sommerung following its Winterung begins.
            Uhudatum winterBeginn = Uhudatum.getStartWinterung(nordhalbkugel, uhuJahr, uhuMonat);
            Uhudatum sommerBeginn = Uhudatum.getStartSommerung(nordhalbkugel, uhuJahr, uhuMonat);
            // If the Sommerung start found lies more than a year after the Winterung start, it is
            // moved back a year. The shown end is then the Sommerung that directly follows that
            // Winterung.
            if (sommerBeginn.compareTo(winterBeginn.nextYear()) > 0)
                sommerBeginn = sommerBeginn.lastYear();
            boolean leer = adapter.getItems().length == 0;
            binding.sippungsListeEnde.setText(leer ? getResources().getString(R.string.keine_sippungsfolge) : sommerBeginn.toString());
            // An empty list shows the no-Sippungsfolge text without the summer icon.
            binding.sippungsListeEnde.setCompoundDrawablesRelativeWithIntrinsicBounds(leer ? 0 : R.drawable.icon_sommer, 0, 0, 0);
        }

        ItemDetailActivity activity = itemDetailView != null ? itemDetailView.getItemDetailActivity() : null;
        // Everything below fills the detail rows of the ItemDetailView, so without its activity
        // only the grid and list are drawn.
        if (activity == null)
            return;
        Resources res = getResources();
        String key = getKey();
        Sippung sippung = getSelectedSippung();
        SippungsTag sippungsTag = getSelectedSippungsTag();
        Sippungsfolge sippungsfolge = sippungsfolgen.get(getJahrung());
        int art = getArt(getSippung(key), sippungsTag != null);

        binding.einrittCheckbox.setText(res.getString(R.string.einritt_am) + " " + key);
        binding.einrittCheckbox.setChecked(itemDetailView.isEingeritten(key));
        binding.stand.setText(sippungsfolge == null ? res.getString(R.string.keine_sippungsfolge)
                : res.getString(R.string.stand) + " " + sippungsfolge.getDatum());

        SippungsfolgeZeile cNummer = itemDetailView.findViewById(R.id.sippungs_nummer);
        SippungsfolgeZeile cTitel = itemDetailView.findViewById(R.id.sippungs_titel);
        SippungsfolgeZeile cInfo = itemDetailView.findViewById(R.id.sippungs_info);
        SippungsfolgeZeile cAllgemeines = itemDetailView.findViewById(R.id.allgemeine_info);
        TextView zeitraum = itemDetailView.findViewById(R.id.sippungs_zeitraum);
        SwitchCompat entfaellt = itemDetailView.findViewById(R.id.sippungEntfaellt);

        cNummer.setText(sippung.getSippungsNr());
        // getArt treats a cancelled Sippung as a plain day, so the extra check keeps the title of
        // a cancelled Sippung, shown struck through, instead of the no-appointment text.
        cTitel.setText(art == 0 && !sippung.isEntfaellt() ? res.getString(R.string.kein_termin) : sippung.getTitel());
        // The flag is cleared as well as set, because the same views show each date in turn.
        if (sippung.isEntfaellt())
            cTitel.setPaintFlags(cTitel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            cTitel.setPaintFlags(cTitel.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        cInfo.setText(sippung.getZusatz());
        String beginn = sippungsTag != null ? res.getString(R.string.sippungs_beginn) + " " + sippungsTag.getSippungsbeginn() + "\n" : "";
        cAllgemeines.setText(beginn + (sippungsfolge != null ? sippungsfolge.getAllgemeines() : ""));
        // The Sippung's own time span comes first, then the start time of the matching Sippungstag
        // rule, else the field is empty.
        if (sippung.getVonBis() != null)
            zeitraum.setText(sippung.getVonBis());
        else
            zeitraum.setText(sippungsTag != null ? sippungsTag.getSippungsbeginn() : "");
        entfaellt.setChecked(sippung.isEntfaellt());

        boolean editable = itemDetailView.isSippungsfolgeEditable();
        cInfo.setVisibility(editable);
        cAllgemeines.setVisibility(editable);
        // The e-mail button is offered only for a day with a Sippung or Veranstaltung.
        activity.showSendEmailButton(art != 0);
        itemDetailView.setSippungsfolgeEditable();
    }

    /**
     * Lets the Sippungsfolge of the shown Jahrung be edited when it exists as a local file.
     */
    public void checkForLocalSippungsfolge() {
        if (itemDetailView == null || itemDetailView.getItemDetailActivity() == null)
            return;
        // Editable exactly when the Jahrung's file exists. This runs on each change of Jahrung,
        // after ladeSippungsfolge.
        itemDetailView.setSippungsfolgeEditable(getSippungsfolgenDatei().exists());
        checkShowEditButtons();
    }

    /**
     * Share and delete are offered for an edited local file, the sync button otherwise.
     */
    public void checkShowEditButtons() {
        if (binding == null || itemDetailView == null || itemDetailView.getItemDetailActivity() == null)
            return;
        File datei = getSippungsfolgenDatei();
        boolean editable = itemDetailView.isSippungsfolgeEditable();
        int sichtbar = editable && datei.exists() ? VISIBLE : GONE;
        binding.shareButton.setVisibility(sichtbar);
        binding.deleteButton.setVisibility(sichtbar);
        binding.sippungsfolgenameTextView.setVisibility(sichtbar);
        binding.sippungsfolgenameTextView.setText(getResources().getString(R.string.sippungsfolge_dateiname) + ":\n" + datei.getName());
        // INVISIBLE rather than GONE keeps the sync button's space in the layout while editing.
        binding.syncButton.setVisibility(editable ? INVISIBLE : VISIBLE);
    }

    /**
     * Reads the Sippungsfolge of the shown Jahrung from the database, else has the fragment load it
     * from the local file or the web.
     */
    private void ladeSippungsfolge() {
        ItemDetailActivity activity = itemDetailView != null ? itemDetailView.getItemDetailActivity() : null;
        Reych reych = getReych();
        // Nothing is read when the Jahrung is already cached or no Reych is found.
        if (activity == null || reych == null || sippungsfolgen.containsKey(jahrung))
            return;
        HashMap<String, Sippung> folge = new HashMap<>();
        // readSippungsfolge fills the passed map with the Sippungen it reads. When it returns
        // null, the detail view is asked to load the Jahrung instead.
        Sippungsfolge sippungsfolge = activity.readSippungsfolge(reych.getReychNummer(), jahrung, folge);
        if (sippungsfolge != null)
            setSippungsfolge(sippungsfolge, folge, reych.getSippungstage());
        else
            itemDetailView.loadSippungsFolge(jahrung);
    }

    private void blaettern(int monate) {
        Calendar datum = getSelectedCalendar();
        // Calendar.add clamps the day to the new month's length, for example 31 March plus one
        // month gives 30 April. The date then goes through its text form to setUhuDatum, which
        // ignores text that Uhudatum.fromString cannot parse.
        datum.add(Calendar.MONTH, monate);
        setUhuDatum(Uhudatum.fromCalendarAsString(datum));
    }

    private File getSippungsfolgenDatei() {
        // Dereferences itemDetailView, so callers check it first. The name is the Reych number,
        // "_a.U.", the Jahrung text from ItemDetailFragment and ".txt", inside
        // ItemListActivity.ROOT[0].
        return new File(ItemListActivity.ROOT[0], itemDetailView.getReychNummer() + "_a.U." + ItemDetailFragment.getUhuJahrung(getJahrung()) + ".txt");
    }

    private String getKey() {
        return Sippungsfolge.getKey(uhuTag, uhuMonat, uhuJahr);
    }

    private Sippung getSippung(String key) {
        // Searches every cached Jahrung and returns the first Sippung found under the key.
        for (HashMap<String, Sippung> folge : sippungen.values()) {
            Sippung sippung = folge.get(key);
            if (sippung != null)
                return sippung;
        }
        return null;
    }

    /**
     * 0 for a plain day, 1 for a Sippung (by the Sippungsfolge or the Reych's Sippungstage), 2 for
     * a Veranstaltung without Sippungsnummer. A cancelled Sippung counts as a plain day.
     */
    private static int getArt(Sippung sippung, boolean sippungstag) {
        // A cancelled Sippung hides the Sippungstag rule too, since the rule is checked only when
        // there is no Sippung.
        if (sippung != null) {
            if (sippung.isEntfaellt())
                return 0;
            return sippung.getSippungsNr().isEmpty() ? 2 : 1;
        }
        return sippungstag ? 1 : 0;
    }

    /**
     * The Sippungstag rule of the Reych that falls on this day, or null.
     */
    private SippungsTag getSippungsTag(Calendar tag) {
        // Changes the week settings of the passed calendar itself, so WEEK_OF_YEAR below follows
        // ISO rules.
        isoWoche(tag);
        int tagImMonat = tag.get(Calendar.DAY_OF_MONTH);
        // Monday is 2 up to Sunday 8, one above the SippungsTag weekdays.
        int wochentag = (tag.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 2;
        // The n-th such weekday of the month, counted from the 1st: already the week the rules
        // ask for, so it is also passed as first weekday to keep it from being shifted.
        int woche = (tagImMonat - 1) / 7 + 1;
        // Days left after this one, for example 6 for the 25th of a 31-day month.
        int restTage = tag.getActualMaximum(Calendar.DAY_OF_MONTH) - tagImMonat;
        // The first rule that matches wins.
        for (SippungsTag sippungsTag : getTage()) {
            if (sippungsTag.isSippungstag(wochentag, woche, woche, tag.get(Calendar.WEEK_OF_YEAR), restTage))
                return sippungsTag;
        }
        return null;
    }

    private SippungsTag[] getTage() {
        Reych reych = getReych();
        if (tage == null && reych != null)
            tage = reych.getSippungstage();
        // With no Reych the array is empty, so no day matches a Sippungstag.
        return tage != null ? tage : new SippungsTag[0];
    }

    private static Calendar isoWoche(Calendar tag) {
        tag.setFirstDayOfWeek(Calendar.MONDAY);
        tag.setMinimalDaysInFirstWeek(4);
        return tag;
    }

    private Reych getReych() {
        return AllSchlaraffia.getByReychNummer(itemDetailView != null ? itemDetailView.getReychNummer() : 1);
    }

    private boolean isNordhalbkugel() {
        Reych reych = getReych();
        // A Reych that cannot be found counts as northern hemisphere.
        return reych == null || reych.isNordhalbkugel;
    }

    private int getJahrung() {
        // Recomputed on each call from the selected month, year and hemisphere. setDate compares
        // it with the field jahrung to spot a change of Jahrung.
        return Uhudatum.getUhuJahrung(uhuMonat, uhuJahr, isNordhalbkugel());
    }
}
