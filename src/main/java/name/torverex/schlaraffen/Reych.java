/*
 * Holds the data of one Reych (number, name, mother reych, address, coordinates, sitting days,
 * founding and extinction dates) and turns it into display and search text. Values come in through
 * the constructor and can later be overwritten by updateStammdaten from two strings whose fields
 * are separated by "_._". Both paths build sippungstageText, which search, filterSippungstag,
 * compareTo and the display strings all read. Mother and daughter lookups go through static
 * methods of AllSchlaraffia, so toString and getFormattedDetails need that registry filled first.
 * Reych number 1 is special throughout: its type is forced to ALLMUTTER, it ignores updates, sorts
 * first and has fixed text.
 */
package name.torverex.schlaraffen;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class Reych implements Comparable<Reych> {

    /**
     * Compile-time switch; while true, updateStammdaten logs which of its two inputs it applied.
     */
    private static final boolean debug = true;
    private static final String GOOGLE_MAPS_URL = "https://www.google.de/maps/";


    /**
     * Overwrites stored fields from two optional strings; a null argument leaves its group of
     * fields as it was, and reych number 1 ignores both. Each string needs every indexed field
     * present, otherwise the array access or number parsing throws partway through and leaves some
     * fields already changed.
     */
    public void updateStammdaten(String erweiterteDaten, String basisDaten) {
        if (reychNummer != 1) {
            if (erweiterteDaten != null) {
                // Turns the literal two characters backslash and n into real line breaks before
                // splitting.
                erweiterteDaten = erweiterteDaten.replace("\\n", "\n");
                // Field order here: 0 homepage, 1 plz, 2 ortsName, 3 strasse, 4 and 5 the sitting
                // days, 6 the coordinates.
                String[] teile = erweiterteDaten.split("_._");
                sippungstage = SippungsTag.createNewFromString(teile[4], teile[5]);
                // Coordinates are stored as "lat, lon", so part 0 goes to lat and part 1 to lon;
                // without ", " the access to koordinaten[1] throws.
                String[] koordinaten = teile[6].split(", ");
                lon = Double.parseDouble(koordinaten[1]);
                lat = Double.parseDouble(koordinaten[0]);
                ortsName = teile[2];
                strasse = teile[3];
                plz = teile[1];
                homepage = teile[0];
                // Rebuilds sippungstageText in the same format as the constructor, so filtering
                // and sorting see the new days.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < this.sippungstage.length; i++) {
                    builder.append(this.sippungstage[i].toString());
                    builder.append(" ").append(this.sippungstage[i].getSippungsbeginn());
                    if (i + 1 < this.sippungstage.length) builder.append(", ");
                }
                this.sippungstageText = builder.toString();
            }
            if (basisDaten != null) {
                basisDaten = basisDaten.replace("\\n", "\n");
                String[] teile = basisDaten.split("_._");
                reychName = teile[0];
                heimatOrt = teile[1];
                // The type is stored as the ordinal of TYPE; for example "2" selects the third
                // constant.
                type = AllSchlaraffia.TYPE.values()[Integer.parseInt(teile[2])];
                mutterReych = Integer.parseInt(teile[3]);
                landesverbandIndex = Integer.parseInt(teile[4]);
                subId = Integer.parseInt(teile[5]);
                seit = Uhudatum.fromString(teile[6]);
                // Exactly eight fields mean an extinction date is present; with seven, erloschen
                // is cleared, so an update can make a reych active again.
                if (teile.length == 8) {
                    erloschen = Uhudatum.fromString(teile[7]);
                } else {
                    erloschen = null;
                }
            }
            // The parameters were reassigned above but keep their null state, so these checks
            // still tell which inputs were given.
            if (debug) {
                if (erweiterteDaten != null && basisDaten != null) {
                    Log.i("Reych Update", reychNummer + " Basis und Erweitert");
                } else if (erweiterteDaten != null) {
                    Log.i("Reych Update", reychNummer + " Nur Erweitert");
                } else if (basisDaten != null) {
                    Log.i("Reych Update", reychNummer + " Nur Basis");
                }
            }
        }
    }

    public boolean isErloschen() {
        return erloschen != null;
    }

    /**
     * Sort modes read by compareTo through the static sort_by field.
     */
    public enum SORT_BY {NUMMER_ASCENT, NUMMER_DESCENT, NAME_ASCENT, NAME_DESCENT, ORT_ASCENT, ORT_DESCENT, SIPPUNGSTAG}

    /**
     * Shared by all instances; every compareTo call uses whatever mode was set last, whether by
     * sort or directly.
     */
    static SORT_BY sort_by = SORT_BY.NAME_ASCENT;

    private final int resourceID;
    private final int reychNummer;
    private int mutterReych;
    private String ortsName;
    private String plz;
    private String strasse;
    private String homepage;
    private String reychName;
    private Uhudatum erloschen;
    private SippungsTag[] sippungstage;
    private String sippungstageText;
    private String heimatOrt;
    private Uhudatum seit;
    private int landesverbandIndex;
    AllSchlaraffia.TYPE type;

    public int getLandesverbandIndex() {
        return landesverbandIndex;
    }

    private int subId;
    /**
     * Chooses which months isWinterung and getUhujahrung treat as winter.
     */
    public final boolean isNordhalbkugel;

    double lat;
    double lon;

    public String getLandesverband() {
        // A negative index stands for no association and is shown as DEUTSCHLAND.
        if (landesverbandIndex > -1) {
            return AllSchlaraffia.LANDESVERBAND.values()[landesverbandIndex].toString();
        } else {
            return AllSchlaraffia.LANDESVERBAND.DEUTSCHLAND.toString();
        }
    }

    public String getHeimatOrt() {
        return heimatOrt;
    }

    /**
     * True when the extinction date is on or before the given date, never for a reych without one.
     */
    public boolean isErloschenBefore(Uhudatum aktuellerUhudatum) {
        if (erloschen == null) return false;
        return erloschen.compareTo(aktuellerUhudatum) <= 0;
    }

    public Uhudatum getErloschen() {
        return erloschen;
    }

    public Uhudatum getGruendung() {
        return seit;
    }

    /**
     * Copies the field values into a new instance; the sitting-day array and the date objects are
     * passed as references, not duplicated.
     */
    protected Reych(Reych source) {
        this(source.isNordhalbkugel, source.type, source.getSippungstage(), source.getResourceID(), source.getReychNummer(), source.getMutterReych(), source.getReychName(), source.heimatOrt, source.getOrtsName(), source.getStrasse(), source.getPlz(), source.getHomepage(), source.lat, source.lon, source.seit, source.erloschen, source.landesverbandIndex, source.subId);
    }

    /**
     * Reych number 1 always gets type ALLMUTTER, whatever type is passed. ortsName and
     * sippungstage must not be null, since both are dereferenced here.
     */
    protected Reych(boolean isNordhalbkugel, AllSchlaraffia.TYPE type, SippungsTag[] sippungstage, int resourceID, int reychNummer, int mutterReychNummer, String reychName, String heimatOrt, String ortsName, String strasse, String plz, String homepage, double lat, double lon, Uhudatum seit, Uhudatum erloschen, int landesverbandIndex, int subId) {
        this.reychNummer = reychNummer;
        if (reychNummer == 1) {
            this.type = AllSchlaraffia.TYPE.ALLMUTTER;
        } else {
            this.type = type;
        }
        this.isNordhalbkugel = isNordhalbkugel;
        this.sippungstage = sippungstage;
        this.mutterReych = mutterReychNummer;
        this.resourceID = resourceID;
        this.reychName = reychName;
        this.ortsName = ortsName.replace("\\n", "\n");
        this.heimatOrt = heimatOrt;
        this.strasse = strasse;
        this.plz = plz;
        this.homepage = homepage;
        this.lat = lat;
        this.lon = lon;
        this.erloschen = erloschen;
        this.seit = seit;
        this.landesverbandIndex = landesverbandIndex;
        this.subId = subId;
        // Each day adds its toString, a space and its start, joined by ", "; for days A and B this
        // gives "A a, B b", and no days give an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.sippungstage.length; i++) {
            builder.append(this.sippungstage[i].toString());
            builder.append(" ").append(this.sippungstage[i].getSippungsbeginn());
            if (i + 1 < this.sippungstage.length) builder.append(", ");
        }
        this.sippungstageText = builder.toString();
    }

    /**
     * Matches case-insensitively, either by name prefix or anywhere in the toString text. Null
     * entries are skipped, and a reych number seen twice is kept once, the first match winning. A
     * null suchText throws.
     */
    static ArrayList<Reych> search(Reych[] reyche, String suchText, boolean nurNamensSuche) {
        HashMap<Integer, Reych> matches = new HashMap<>();
        suchText = suchText.toLowerCase();
        for (Reych reych : reyche) {
            if ((reych != null) && !matches.containsKey(reych.reychNummer)) {
                if (nurNamensSuche) {
                    if (reych.getReychName().toLowerCase().startsWith(suchText)) {
                        matches.put(reych.reychNummer, reych);
                    }
                } else {
                    String tmp = reych.toString();
                    // Cuts off the first line ("Mutter ..."), so a search for a mother's name does
                    // not list all her daughters.
                    tmp = tmp.substring(tmp.indexOf("\n") + 1);
                    if (tmp.toLowerCase().contains(suchText.toLowerCase())) {
                        matches.put(reych.reychNummer, reych);
                    }
                }
            }
        }
        // The order comes from the HashMap, not from the input array, so callers that need an
        // order must sort the result.
        return new ArrayList<>(matches.values());
    }

    static ArrayList<Reych> filterSippungstag(ArrayList<Reych> reyche, String tag) {
        ArrayList<Reych> matches = new ArrayList<>();
        for (Reych reych : reyche) {
            // Plain, case-sensitive substring test on the joined sitting-day text; an empty tag
            // keeps every reych.
            if (reych.sippungstageText.contains(tag)) {
                matches.add(reych);
            }
        }
        return matches;
    }

    /**
     * Falls back to coordinates when no street is stored; for example lat 50.1 and lon 8.6 give
     * "50.1 ,8.6".
     */
    String getLocation() {
        if (strasse.isEmpty()) {
            return lat + " ," + lon;
        } else {
            return getStrasse() + ", " + getPlz() + " " + getOrtsName();
        }
    }

    String getGoogleMapUrl() {
        // Spaces become '+' so the address works as the path of a Google Maps place URL.
        return (GOOGLE_MAPS_URL + "place/" + getLocation()).replace(" ", "+");
    }

    @Override
    public int compareTo(Reych other) {
        // Reych number 1 goes before any other reych in every mode: negative when it is this,
        // positive when it is other.
        if (this.reychNummer == 1) {
            return (Short.MIN_VALUE + 1);
        } else if (other.reychNummer == 1) {
            return (Short.MAX_VALUE);
        }
        // The ASCENT cases compare other to this, so Arrays.sort puts them in falling order (names
        // Z to A, numbers high to low); the DESCENT cases do the reverse. SIPPUNGSTAG also runs in
        // falling order of the day text.
        switch (sort_by) {
            case NAME_ASCENT:
                return other.reychName.compareTo(this.reychName);
            case NAME_DESCENT:
                return this.reychName.compareTo(other.reychName);
            case ORT_ASCENT:
                return other.heimatOrt.compareTo(this.heimatOrt);
            case ORT_DESCENT:
                return this.heimatOrt.compareTo(other.heimatOrt);
            case NUMMER_ASCENT:
                return other.reychNummer - this.reychNummer;
            case NUMMER_DESCENT:
                return this.reychNummer - other.reychNummer;
            case SIPPUNGSTAG:
                return other.sippungstageText.compareTo(this.sippungstageText);
        }
        return this.toString().compareTo(other.toString());
    }

    /**
     * Sets the static mode first, because Arrays.sort reaches it only through compareTo.
     */
    static void sort(Reych[] reyche, SORT_BY sort_by) {
        Reych.sort_by = sort_by;
        Arrays.sort(reyche);
    }

    /**
     * Builds the styled detail text: a clickable mother name, then type and number, name,
     * founding, sitting days, address, region and a clickable daughter count. An extinct reych
     * shows only the mother line. Reych 1 instead gets HTML from the e_post string resource.
     */
    public CharSequence getFormattedDetails(double scaleFactor, final AppCompatActivity context) {
        if (reychNummer != 1) {

            String text = "";
            String tochterDetails = "";
            String mutterName;
            Reych mutterReych = AllSchlaraffia.getByReychNummer(this.mutterReych);
            // An unknown mother falls back to reych 1; if that is missing too, an empty text is
            // returned.
            if (mutterReych == null) mutterReych = AllSchlaraffia.getByReychNummer(1);
            if (mutterReych == null) return text;
            mutterName = mutterReych.getReychName();
            int spanStartMutter;
            int spanStartTochter;
            int spanStartMehr = -1;
            int spanEndMehr = -1;

            String ownName = getReychName();
            String mutterText = "Mutter " + mutterName;
            String reychName = getReychName();
            int[] toechterInfos = AllSchlaraffia.getCountToechter(getReychNummer());
            int toechterAnzahl = toechterInfos[0];
            int toechterErloschen = toechterInfos[1];
            text = mutterText;
            String gruendung = getGruendung().toString();
            // Drops the last character of the founding date's text form.
            gruendung = gruendung.substring(0, gruendung.length() - 1);

            ClickableSpan clickSpanTochter = null;
            ClickableSpan clickSpanMehr = null;


            if (isErloschen()) {
                // mutterText always starts with "Mutter", so this check always fails and no
                // "more" link is added.
                if (!mutterText.contains("Mutter")) {
                    final String url = "https://erloschene-reyche.info/suchen.html?searchword=" + reychName + "&ordering=newest&searchphrase=all";
                    clickSpanMehr = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(url), "text/html");
                            context.startActivity(intent);
                        }
                    };
                    spanStartMehr = text.length();
                    text += "\nweitere Informationen";
                    spanEndMehr = text.length();
                }
            } else {
                int ortsBereich = landesverbandIndex;
                String ortsBereichName = getLandesverband();
                // Index 2 adds the Sprengel from subId to the region name.
                if (ortsBereich == 2) {
                    ortsBereichName += " (Sprengel " + getSubId() + ")";
                }
                // Reych numbers of 1000 or more show an empty region line.
                if (reychNummer >= 1000) {
                    ortsBereichName = "";
                }
                text += "\n" + getType() + getDetailReychNummer() + "\n" + reychName + "\nGegründet " + gruendung + " in " + getHeimatOrt() + "\n" +
                        sippungstageText + "\n" + getPlz() + " " + getOrtsName() + "\n" + getStrasse() + "\n" + ortsBereichName;
                if (toechterAnzahl > 0) {
                    if (toechterAnzahl == 1) {
                        // With exactly one daughter, the link opens that daughter's detail view,
                        // extinct or active; with several, it opens the list filtered by this
                        // reych's number.
                        final Reych tochter = AllSchlaraffia.getToechter(AllSchlaraffia.getAlleReyche(), getReychNummer()).get(0);
                        if (tochter.isErloschen()) {
                            tochterDetails = "(erloschen) eine Tochter";
                        } else {
                            tochterDetails = "eine Tochter";
                        }
                        text += "\n" + tochterDetails;
                        clickSpanTochter = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (tochter.isErloschen()) {
                                    Intent intent = new Intent(context, ItemErloschenDetailActivity.class);
                                    intent.putExtra("ARG_REYCH_NUMMER", tochter.getReychNummer());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, ItemDetailActivity.class);
                                    intent.putExtra("ARG_REYCH_NUMMER", tochter.getReychNummer());
                                    context.startActivity(intent);
                                }
                            }
                        };
                    } else {
                        tochterDetails = toechterAnzahl + " (" + toechterErloschen + ") Töchter";
                        text += "\n" + tochterDetails;
                        clickSpanTochter = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(context, ItemListActivity.class);
                                intent.putExtra("mutter_reych_nr", "" + getReychNummer());
                                context.startActivity(intent);
                            }
                        };
                    }
                }
            }

            ClickableSpan clickSpanMutter = getClickableSpan(context, mutterReych);

            SpannableString s = new SpannableString(text);
            // Takes the first occurrence of the mother's name, which is always the one in the
            // first line, right after "Mutter ".
            spanStartMutter = text.indexOf(mutterName);
            s.setSpan(clickSpanMutter, spanStartMutter, spanStartMutter + mutterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (clickSpanMehr != null) {
                s.setSpan(clickSpanMehr, spanStartMehr, spanEndMehr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With no daughters, tochterDetails is empty and indexOf gives 0, so the span is set
            // only when daughters exist.
            if (!isErloschen()) {
                spanStartTochter = text.indexOf(tochterDetails);
                if (toechterAnzahl > 0) {
                    s.setSpan(clickSpanTochter, spanStartTochter, spanStartTochter + tochterDetails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // If the own name is missing from the text, as for an extinct reych whose name is not
            // part of its mother line, the whole "Mutter ..." line is highlighted instead.
            int reychNamenStart = text.indexOf(ownName);
            if (reychNamenStart == -1) {
                ownName = "Mutter " + mutterName;
                reychNamenStart = 0;
            }
            s.setSpan(new StyleSpan(Typeface.BOLD), reychNamenStart, reychNamenStart + ownName.length(), 0);
            // The size is in dp because of the true flag; for example, scaleFactor 1.5 gives 27.
            s.setSpan(new AbsoluteSizeSpan((int) (18 * scaleFactor), true), reychNamenStart, reychNamenStart + ownName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return s;
        } else {
            return Html.fromHtml(context.getResources().getText(R.string.e_post) + "<BR>", Html.FROM_HTML_MODE_LEGACY);
        }
    }

    private static ClickableSpan getClickableSpan(final AppCompatActivity context, final Reych mutterReych) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reych 1 always opens the normal detail view, even if it carries an extinction
                // date.
                if (!mutterReych.isErloschen() || mutterReych.getReychNummer() == 1) {
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    intent.putExtra("ARG_REYCH_NUMMER", mutterReych.getReychNummer());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ItemErloschenDetailActivity.class);
                    intent.putExtra("ARG_REYCH_NUMMER", mutterReych.getReychNummer());
                    context.startActivity(intent);
                }
            }
        };
    }

    @Override
    public String toString() {
        if (reychNummer != 1) {
            Reych reych = AllSchlaraffia.getByReychNummer(mutterReych);
            if (reych == null) reych = AllSchlaraffia.getByReychNummer(1);
            String mutterReychName = reych.getReychName();
            // The first line must stay the mother line, because search cuts it off before
            // matching.
            return "Mutter " + mutterReychName + "\n" + getType() + " " + getReychNummer() + " - " + this.sippungstageText + "\n" + this.getReychName() + "\n" + getHeimatOrt() + "\n" + getStrasse() + "\n" + getPlz() + " " + getOrtsName();
        } else {
            return "Allmutter Praga";
        }
    }

    boolean isWinterung(GregorianCalendar date) {
        // Calendar months start at 0, so one is added to get 1 to 12.
        return isWinterung(date.get(Calendar.MONTH) + 1, isNordhalbkugel);
    }

    int getUhujahrung(GregorianCalendar date) {
        // Converts the calendar year with Uhudatum.JAHR_OFFSET before the month-based shift.
        return getUhujahrung(date.get(Calendar.MONTH) + 1, (date.get(Calendar.YEAR) - Uhudatum.JAHR_OFFSET));
    }

    /**
     * Only in the north do winter months 10 to 12 count toward the next year; for example month 11
     * of year 160 gives 161, month 3 stays 160, and southern reyche never shift.
     */
    public int getUhujahrung(int month, int year) {
        if (isNordhalbkugel && isWinterung(month, isNordhalbkugel)) {
            if (month > 9) {
                year += 1;
            }
        }
        return year;
    }

    public int getUhujahrung(Uhudatum datum) {
        return getUhujahrung(datum.getMonat(), datum.getJahr());
    }

    int getSubId() {
        return subId;
    }

    private AllSchlaraffia.TYPE getType() {
        return type;
    }

    int getResourceID() {
        return resourceID;
    }

    String getDetailReychNummer() {
        // Only REYCH, ALLMUTTER and COLONIE show their number, with a leading space so it can
        // follow the type directly.
        if (type == AllSchlaraffia.TYPE.REYCH || type == AllSchlaraffia.TYPE.ALLMUTTER || type == AllSchlaraffia.TYPE.COLONIE) {
            return " " + reychNummer;
        } else {
            return "";
        }
    }

    public int getReychNummer() {
        return reychNummer;
    }

    String getReychName() {
        return reychName;
    }

    String getOrtsName() {
        return ortsName;
    }

    SippungsTag[] getSippungstage() {
        return sippungstage;
    }

    String getStrasse() {
        return strasse;
    }

    String getPlz() {
        return plz;
    }

    String getHomepage() {
        return homepage;
    }

    int getMutterReych() {
        return mutterReych;
    }

    /**
     * North: months 1 to 4 and 10 to 12 count as winter; south: months 4 to 10. For example, month
     * 4 is winter in both, month 11 only in the north.
     */
    public static boolean isWinterung(int month, boolean isNorthHemisphere) {
        if (isNorthHemisphere) {
            return (month < 5) || (month > 9);
        } else {
            return (month > 3) && (month < 11);
        }
    }
}
