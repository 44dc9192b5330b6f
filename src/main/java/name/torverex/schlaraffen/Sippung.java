/*
 * Holds one meeting of a Reych on a date kept as day, month and year in the a.U. count, with its
 * number, time span, title, extra text and an online-origin flag. The constructor decodes the
 * title and extra text; getKey and toString format the date through Sippungsfolge, and compareTo
 * orders meetings by date and then by Reych number.
 */
package name.torverex.schlaraffen;

import java.util.Calendar;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class Sippung implements Comparable<Sippung> {
    private final int reychsnummer;
    private final String sippungsNr;
    private final int uhutag;
    private final int uhumonat;
    private final int uhujahr;

    private final String vonBis;
    private final String titel;
    private final String zusatz;

    private final boolean online;
    private boolean entfaellt;

    public Sippung(int reychsnummer, String sippungsNr, int uhutag, int uhumonat, int uhujahr, String vonBis, String titel, String zusatz, boolean online) {
        this.reychsnummer = reychsnummer;
        this.sippungsNr = sippungsNr;
        this.uhutag = uhutag;
        this.uhumonat = uhumonat;
        this.uhujahr = uhujahr;
        this.vonBis = vonBis;

        // A leading "¦" marks the meeting as cancelled and is stripped; literal backslash-n pairs
        // in title and extra text become real line breaks.
        if (this.entfaellt = titel.startsWith("¦")) {
            this.titel = titel.substring(1).replace("\\n", "\n");
        } else {
            this.titel = titel.replace("\\n", "\n");
        }

        this.zusatz = zusatz.replace("\\n", "\n");
        this.online = online;
    }

    public void setEntfaellt(boolean entfaellt) {
        this.entfaellt = entfaellt;
    }

    public boolean isEntfaellt() {
        return entfaellt;
    }

    public boolean isFromOnline() {
        return online;
    }

    public int getReychsnummer() {
        return reychsnummer;
    }

    public String getVonBis() {
        return vonBis;
    }

    public String getSippungsNr() {
        return sippungsNr;
    }

    public int getUhuTag() {
        return uhutag;
    }

    public int getUhuMonat() {
        return uhumonat;
    }

    public int getUhuJahr() {
        return uhujahr;
    }

    /**
     * Converts the a.U. year to the calendar year by adding Uhudatum.JAHR_OFFSET.
     */
    public int getJahr() {
        return uhujahr + Uhudatum.JAHR_OFFSET;
    }

    public String getTitel() {
        return titel;
    }

    public String getZusatz() {
        return zusatz;
    }

    String getKey() {
        return Sippungsfolge.getKey(uhutag, uhumonat, uhujahr);
    }

    @Override
    public String toString() {
        return getKey() + " " + titel;
    }

    /**
     * Compares year, then month, then day, then Reych number; equal on all four gives 0.
     */
    @Override
    public int compareTo(Sippung o) {
        if (uhujahr == o.uhujahr) {
            if (uhumonat == o.uhumonat) {
                if (uhutag == o.uhutag) {
                    return reychsnummer - o.reychsnummer;
                }
                return uhutag - o.uhutag;
            }
            return uhumonat - o.uhumonat;
        }
        return uhujahr - o.uhujahr;
    }

    /**
     * Pads day and month to two digits but not the year, e.g. 5.3.64 gives "05.03.64", whereas
     * getKey pads the year to three digits ("05.03.064").
     */
    public String getUhuDatum() {
        String udatum = (uhutag < 10) ? "0" : "";
        udatum += uhutag + ".";
        udatum += (uhumonat < 10) ? "0" : "";
        udatum += uhumonat + ".";
        udatum += uhujahr;
        return udatum;
    }

    /**
     * Calendar months are zero-based, hence uhumonat - 1, and DAY_OF_WEEK minus one gives 0 for
     * Sunday, the first DOW constant.
     */
    public String getWochenTag() {
        Calendar sippung = Calendar.getInstance();
        sippung.set(uhujahr + Uhudatum.JAHR_OFFSET, uhumonat - 1, uhutag);
        return SippungsTag.getWochenTag(sippung.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
