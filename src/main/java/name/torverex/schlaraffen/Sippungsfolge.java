/*
 * Holds a Reych's general notes for one a.U. year with a date string, plus static helpers that
 * build zero-padded "DD.MM.YYY" date keys. getKey pads day, month and time parts to two digits and
 * the year to at least three; getUhuDatum builds such keys from a calendar shifted by
 * Uhudatum.JAHR_OFFSET or normalises a date string.
 */
package name.torverex.schlaraffen;

import java.util.GregorianCalendar;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class Sippungsfolge {
    private final int uhujahr; //a.U.
    private final String allgemeines;
    private final int reychnummer;
    private final String datum;

    public Sippungsfolge(int uhujahr, int reychnummer, String allgemeines, String datum) {
        this.uhujahr = uhujahr;
        // One pass collapses paired line breaks, so three in a row become two.
        this.allgemeines = allgemeines.replace("\n\n", "\n");
        this.reychnummer = reychnummer;
        this.datum = datum;
    }

    static String getUhuDatum(GregorianCalendar kalender) {
        return getKey(kalender.get(GregorianCalendar.DAY_OF_MONTH),
                kalender.get(GregorianCalendar.MONTH) + 1,
                kalender.get(GregorianCalendar.YEAR) - Uhudatum.JAHR_OFFSET);
    }

    /**
     * Dots and dashes both split; with three parts the year goes through parseInt, dropping
     * leading zeros, e.g. "05.03.064" gives "05.03.64", and a non-numeric year throws. "05.03 064"
     * is retried as "05.03.064"; any other form is returned unchanged.
     */
    static String getUhuDatum(String datum) {
        String[] datumSplit = datum.replace(".", "-").split("-");
        if (datumSplit.length == 3) {
            return datumSplit[0] + "." + datumSplit[1] + "." + Integer.parseInt(datumSplit[2]);
        }
        if (datumSplit.length == 2 && datum.contains(" ")) {
            return getUhuDatum(datum.replace(" ", "."));
        }
        return datum;
    }

    public int getUhujahr() {
        return uhujahr;
    }

    public int getReychnummer() {
        return reychnummer;
    }

    String getDatum() {
        return datum;
    }

    public String getAllgemeines() {
        return allgemeines;
    }

    private static String getDate(GregorianCalendar kalender) {
        return getKey(kalender.get(GregorianCalendar.DAY_OF_MONTH),
                kalender.get(GregorianCalendar.MONTH) + 1,
                kalender.get(GregorianCalendar.YEAR));
    }

    private static String getTime(GregorianCalendar kalender) {
        return getKey(kalender.get(GregorianCalendar.HOUR_OF_DAY))
                + ":" + getKey(kalender.get(GregorianCalendar.MINUTE));
    }

    public static String getDateWithTime(GregorianCalendar kalender) {
        return getDate(kalender) + " " + getTime(kalender);
    }

    public static String getKey(int tag, int monat, int jahr) {
        return getKey(tag) + "." + getKey(monat) + "." + getKeyString("" + jahr, true);
    }

    static String getKey(int value) {
        return getKeyString("" + value);
    }

    /**
     * A one-character key gets one zero, and a year key of two characters gets one more, e.g. 7
     * gives "007", 64 gives "064" and 164 stays.
     */
    private static String getKeyString(String key, boolean... jahr) {
        if (key.length() == 1) {
            key = "0" + key;
        }
        if (jahr.length > 0 && key.length() == 2) {
            key = "0" + key;
        }
        return key;
    }
}
