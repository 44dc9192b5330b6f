/*
 * Holds an hour and a minute, taken from a Calendar or from the current time, and formats them as
 * a suffix for a date string.
 */
package name.torverex.schlaraffen.ordenchecker;

import java.util.Calendar;

public class Uhuzeit {
    private final int stunde, minute;


    public Uhuzeit(int stunde, int minute) {
        this.stunde = stunde;
        this.minute = minute;
    }

    public static Uhuzeit fromCalendar(Calendar date) {
        int stunde = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);
        return new Uhuzeit(stunde, minute);
    }

    public static Uhuzeit jetzt() {
        return fromCalendar(Calendar.getInstance());
    }

    @Override
    public String toString() {
        // Produces for example " um 9:05": the hour is not padded, and minutes are padded to two
        // digits.
        StringBuilder ret = new StringBuilder(" um ");
        ret.append(stunde);
        ret.append(":");
        if (minute < 10)
            ret.append("0");
        ret.append(minute);
        return ret.toString();
    }
}
