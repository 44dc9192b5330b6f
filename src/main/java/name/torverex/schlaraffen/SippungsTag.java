/*
 * Describes one recurring meeting rule of a Reych and its start time. Each day code packs a
 * recurrence pattern into its upper four bits and a weekday index 1 to 7 into values in the lower
 * four. createNewFromString pairs comma-separated codes with comma-separated "H:MM" times and
 * falls back to the shared EMPTY rule when an entry fails to parse. toString renders the rule in
 * German, and isSippungstag tests a given day against it.
 */
package name.torverex.schlaraffen;

import java.util.ArrayList;

public class SippungsTag {
    private static final String kein_Sippungstag = "kein Sippungstag"; //0
    private static final String Montag = "Montag"; //1
    private static final String Dienstag = "Dienstag";
    private static final String Mittwoch = "Mittwoch"; //3
    private static final String Donnerstag = "Donnerstag";
    private static final String Freitag = "Freitag"; //5
    private static final String Samstag = "Samstag";
    private static final String Sonntag = "Sonntag"; //7

    private static final String[] values = {kein_Sippungstag, Montag, Dienstag, Mittwoch, Donnerstag, Freitag, Samstag, Sonntag};
    /**
     * Splits to mask 0 and tag 0, so it prints "kein Sippungstag" with start "12:00".
     */
    static final SippungsTag EMPTY = new SippungsTag(0, 0, 12);

    /**
     * Upper-nibble patterns: 0x30 to 0x70 pick the first to fifth week of a month, 0xa0 the last,
     * and 0x10, 0x20, 0x80 and 0x90 every other week by week parity.
     */
    private static final int MASK_FIRST_OF_MONTH = 0x30;    //0011 xxxx
    private static final int MASK_SECOND_OF_MONTH = 0x40;
    private static final int MASK_THIRD_OF_MONTH = 0x50;
    private static final int MASK_FOURTH_OF_MONTH = 0x60;
    private static final int MASK_FIFTH_OF_MONTH = 0x70;
    private static final int MASK_LAST_OF_MONTH = 0xa0;

    private static final int MASK_EVEN_WEEK = 0x010; //0001 xxxx
    private static final int MASK_ODD_WEEK = 0x20;

    private static final int MASK_SECOND_WEEK_EVEN = 0x80;
    private static final int MASK_SECOND_WEEK_ODD = 0x90;

    final int mask;
    final int tag;

    private final int sippungsbeginnMinute;
    private final int sippungsbeginnStunde;

    /**
     * Ordered from Sunday so that Calendar.DAY_OF_WEEK minus one indexes the matching short name.
     */
    private enum DOW {
        Sonntag("So"),
        Montag("Mo"),
        Dienstag("Di"),
        Mittwoch("Mi"),
        Donnerstag("Do"),
        Freitag("Fr"),
        Samstag("Sa");

        final String kurz;

        DOW(String kurz) {
            this.kurz = kurz;
        }
    }

    public static String getWochenTag(int dayOfWeek) {
        return DOW.values()[dayOfWeek].kurz;
    }

    /**
     * Pairs the i-th time with the i-th day code; the number of times decides how many rules are
     * built.
     */
    static SippungsTag[] createNewFromString(String tageString, String zeitString) {
        ArrayList<SippungsTag> sippungsTageList = new ArrayList<>();
        String[] zeiten = zeitString.split(",");
        String[] tage = tageString.split(",");
        for (int i = 0; i < zeiten.length; i++) {
            SippungsTag tag = createOneNewFromString(zeiten[i], tage[i]);
            sippungsTageList.add(tag);
        }
        SippungsTag[] sippungsTage = new SippungsTag[sippungsTageList.size()];
        sippungsTageList.toArray(sippungsTage);
        return sippungsTage;
    }

    /**
     * E.g. "19:30" with "51" gives 1170 minutes, split into hour 19 and minute 30, and code 51 =
     * 0x33 means the first Mittwoch. Any parse failure, including a time without a colon, yields
     * the shared EMPTY.
     */
    private static SippungsTag createOneNewFromString(String zeit, String sTag) {
        SippungsTag sippungsTag;
        try {
            int sippungsbeginnMinute = getSippungsMinuten(zeit);
            int tag = Integer.parseInt(sTag);
            int sippungsbeginnStunde = sippungsbeginnMinute / 60;
            sippungsbeginnMinute -= sippungsbeginnStunde * 60;
            sippungsTag = new SippungsTag(tag, sippungsbeginnMinute, sippungsbeginnStunde);
        } catch (Exception e) {
            sippungsTag = EMPTY;
        }
        return sippungsTag;
    }

    /**
     * Masking with 0xf0 keeps the pattern bits and the rest is the weekday index, e.g. 0xa5 gives
     * mask 0xa0 and tag 5, printed as "letzter Freitag".
     */
    private SippungsTag(int value, int sippungsbeginnMinute, int sippungsbeginnStunde) {
        this.mask = value & 0xf0;//oberes nyble
        this.tag = value - mask;//unteres nyble
        this.sippungsbeginnMinute = sippungsbeginnMinute;
        this.sippungsbeginnStunde = sippungsbeginnStunde;
    }

    @Override
    public String toString() {
        if (mask == MASK_FIRST_OF_MONTH) return "1. " + values[tag];
        if (mask == MASK_SECOND_OF_MONTH) return "2. " + values[tag];
        if (mask == MASK_THIRD_OF_MONTH) return "3. " + values[tag];
        if (mask == MASK_FOURTH_OF_MONTH) return "4. " + values[tag];
        if (mask == MASK_FIFTH_OF_MONTH) return "5. " + values[tag];
        if (mask == MASK_LAST_OF_MONTH) return "letzter " + values[tag];
        if (mask == MASK_SECOND_WEEK_EVEN || mask == MASK_SECOND_WEEK_ODD || mask == MASK_EVEN_WEEK || mask == MASK_ODD_WEEK) {
            return values[tag] + " (14 tägig)";
        }
        return values[tag];
    }

    /**
     * The week in the month is first lowered by one when erstenWochentag is below it. A day
     * matches when wochentag - 1 equals tag and the pattern accepts the week: mask 0 every week,
     * 0x30 to 0x70 only that week number, 0xa0 week 5 or week 4 when wieViele is below 7, 0x80 odd
     * and 0x90 even WochenImJahr, 0x10 odd and 0x20 even wochenImMonat; other masks never match.
     */
    boolean isSippungstag(int wochentag, int wochenImMonat, int erstenWochentag, int WochenImJahr, int wieViele) {
        if (erstenWochentag < wochenImMonat) {
            wochenImMonat -= 1;
        }
        if (mask == 0) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_FIRST_OF_MONTH && wochenImMonat == 1) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_SECOND_OF_MONTH && wochenImMonat == 2) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_THIRD_OF_MONTH && wochenImMonat == 3) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_FOURTH_OF_MONTH && wochenImMonat == 4) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_FIFTH_OF_MONTH && wochenImMonat == 5) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_LAST_OF_MONTH) {
            if (wochenImMonat == 5) {
                return (wochentag - 1) == tag;
            }
            if (wochenImMonat == 4 && wieViele < 7) {
                return (wochentag - 1) == tag;
            }
        }
        if (mask == MASK_SECOND_WEEK_EVEN && (WochenImJahr & 1) == 1) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_SECOND_WEEK_ODD && (WochenImJahr & 1) == 0) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_EVEN_WEEK && (wochenImMonat & 1) == 1) {
            return (wochentag - 1) == tag;
        }
        if (mask == MASK_ODD_WEEK && (wochenImMonat & 1) == 0) {
            return (wochentag - 1) == tag;
        }
        return false;
    }

    /**
     * Throws on a missing colon or non-numeric parts; createOneNewFromString catches this.
     */
    private static int getSippungsMinuten(String zeit) {
        String[] arr = zeit.split(":");
        int stunden = Integer.parseInt(arr[0]);
        int minuten = Integer.parseInt(arr[1]);
        return minuten + stunden * 60;
    }

    int getSippungsbeginnStunde() {
        return sippungsbeginnStunde;
    }

    int getSippungsbeginnMinute() {
        return sippungsbeginnMinute;
    }

    /**
     * The hour is not padded but the minute is, e.g. 9 and 5 give "9:05".
     */
    public String getSippungsbeginn() {
        StringBuilder sb = new StringBuilder();
        sb.append(sippungsbeginnStunde);
        sb.append(":");
        if (sippungsbeginnMinute < 10) sb.append("0");
        sb.append(sippungsbeginnMinute);
        return sb.toString();
    }
}
