/*
 * Represents a calendar date whose year is counted from the Uhu era offset rather than as the
 * Gregorian year, and supplies the season arithmetic around it. Instances are immutable and come
 * from Calendar values, from parsed dotted text, or from the start-of-Winterung and
 * start-of-Sommerung helpers, which choose the year from an optional month and the hemisphere.
 * getUhuJahrung maps a month and year to the Jahrung it falls in. compareTo orders dates by a
 * single integer key, and toString writes the padded form that fromString reads back.
 */
package name.torverex.schlaraffen.ordenchecker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import name.torverex.schlaraffen.Reych;

public class Uhudatum implements Comparable<Uhudatum> {
    public final static int JAHR_OFFSET = 1859;

    private final int tag;
    private final int monat;
    private final int jahr; //ohne offset geführt (Jahr 2000 ist 141 Uhu)

    public Uhudatum(int tag, int monat, int jahr) {
        this.tag = tag;
        this.monat = monat;
        this.jahr = jahr;
    }

    /**
     * The month argument is optional; when it is omitted, the start is always taken from the
     * previous year. Example north, currentJahr 161: monat 11 gives 1.10.161, and monat 3 gives
     * 1.10.160. The south uses April the same way.
     */
    public static Uhudatum getStartWinterung(boolean nordhalbkugel, int currentJahr, int... monat) {
        if (nordhalbkugel) { //winterung nun schon angefangen
            if (monat.length != 0 && monat[0] >= 10)
                return new Uhudatum(1, 10, currentJahr);
            else //winterung ist noch vom letzten jahr
                return new Uhudatum(1, 10, currentJahr - 1);
        } else { //suedhalbkugel
            if (monat.length != 0 && monat[0] >= 4)
                return new Uhudatum(1, 4, currentJahr);
            else //winterung ist noch vom letzten jahr
                return new Uhudatum(1, 4, currentJahr - 1);
        }
    }

    /**
     * Returns the next 1 May (north) or 1 November (south) that has not yet started; in the start
     * month itself the following year is chosen. Example north, currentJahr 161: monat 5 gives
     * 1.5.162, and monat 4 or no month gives 1.5.161.
     */
    public static Uhudatum getStartSommerung(boolean nordhalbkugel, int currentJahr, int... monat) {
        if (nordhalbkugel) { //sommerung nun schon angefangen
            if (monat.length != 0 && monat[0] >= 5)
                return new Uhudatum(1, 5, currentJahr + 1);
            else //sommerung beginnt erst noch
                return new Uhudatum(1, 5, currentJahr);
        } else { //suedhalbkugel
            if (monat.length != 0 && monat[0] >= 11)
                return new Uhudatum(1, 11, currentJahr + 1);
            else //sommerung beginnt erst noch
                return new Uhudatum(1, 11, currentJahr);
        }
    }

    public static Uhudatum fromString(String s) {
        if (s == null || s.isEmpty())
            return null;
        try {
            s = s.trim();
            // Drops everything after the first space, such as an appended time.
            if (s.contains(" ")) //alles vor dem leerzeichen
                s = s.substring(0, s.indexOf(" "));
            //mit ! trennen
            String[] split = s.replace(".", "!").split("!");
            // Dots become ! so both separators are accepted; split drops trailing empty pieces, so
            // the trailing dot written by toString still leaves three parts.
            if (split.length != 3) {
                return null;
            } else {
                int tag = Integer.parseInt(split[0]);
                int monat = Integer.parseInt(split[1]);
                int jahr = Integer.parseInt(split[2]);
                // A year at or above the offset is taken as Gregorian and converted, and a smaller
                // one as already counted in Uhu; for example "05.11.2020 20:00" gives 5, 11, 161.
                if (jahr >= JAHR_OFFSET)
                    jahr -= JAHR_OFFSET;
                return new Uhudatum(tag, monat, jahr);
            }
        } catch (Exception ex) {
            // Non-numeric parts land here and also yield null.
            return null;
        }
    }

    public static int getUhuJahrung(Uhudatum uhudatum, boolean nordhalbkugel) {
        return Uhudatum.getUhuJahrung(uhudatum.monat, uhudatum.jahr, nordhalbkugel);
    }

    public static int getUhuJahrung(Calendar date, boolean nordhalbkugel) {
        // Calendar months start at 0, hence the +1; the year is converted before the shared
        // overload is called.
        return getUhuJahrung(date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR) - JAHR_OFFSET, nordhalbkugel);
    }

    public static int getUhuJahrung(GregorianCalendar date, Reych reych) {
        return getUhuJahrung(date, reych.isNordhalbkugel);
    }

    public static String fromCalendarAsString(Calendar date) {
        return Uhudatum.fromCalendar(date).toString();
    }

    public static Uhudatum fromCalendar(Calendar date) {
        int tag = date.get(Calendar.DAY_OF_MONTH);
        int monat = date.get(Calendar.MONTH) + 1;
        int jahr = date.get(Calendar.YEAR) - JAHR_OFFSET;
        return new Uhudatum(tag, monat, jahr);
    }

    public static Uhudatum jetzt() {
        return fromCalendar(Calendar.getInstance());
    }

    @Override
    public String toString() {
        // Pads day and month to two digits and the year to three, then ends with a dot; for
        // example 5, 3, 7 gives 05.03.007.
        String ret = "";
        if (tag < 10)
            ret += "0";
        ret += tag + ".";
        if (monat < 10)
            ret += "0";
        ret += monat + ".";
        if (jahr < 10)
            ret += "0";
        if (jahr < 100)
            ret += "0";
        ret += jahr + ".";
        return ret;
    }

    public Uhudatum nextYear() {
        return new Uhudatum(tag, monat, jahr + 1);
    }

    public Uhudatum lastYear() {
        return new Uhudatum(tag, monat, jahr - 1);
    }

    public int getTag() {
        return tag;
    }

    public int getMonat() {
        return monat;
    }

    public int getJahr() {
        return jahr;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so monat is lowered by one; hour, minute and second are
        // set to zero.
        calendar.set(jahr + JAHR_OFFSET, monat - 1, tag, 0, 0, 0);
        return calendar;
    }

    @Override
    public int compareTo(Uhudatum another) {
        // A null argument makes this date compare as greater.
        if (another == null)
            return Integer.MAX_VALUE;
        return getAsInt() - another.getAsInt();
    }

    /**
     * Example: 1.10.161 gives 161*372 + 310 + 1 = 60203; since tag is at most 31, a later month
     * always yields a larger key.
     */
    int getAsInt() { //fortlaufende Ordnungszahl (372 = 12 * 31)
        return jahr * 372 + monat * 31 + tag;
    }

    /**
     * Years above the offset are treated as Gregorian and converted first. In the north, November
     * 2020 gives 161 + 1 = 162, while in the south the year is returned unchanged.
     */
    public static int getUhuJahrung(int monat, int jahr, boolean nordhalbkugel) {
        if (jahr > JAHR_OFFSET)
            jahr -= JAHR_OFFSET;
        if (nordhalbkugel && monat > 9) {
            return jahr + 1; //ab Oktober zählt die neue Jahrung
        } else {
            return jahr;
        }
    }
}
