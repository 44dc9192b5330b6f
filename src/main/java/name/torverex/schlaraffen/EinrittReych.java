package name.torverex.schlaraffen;

import java.util.Arrays;

/**
 * One visit to a reych on a date of the form dd.mm.yyyy, optionally with an x suffix.
 */
public class EinrittReych extends Reych implements Comparable<Reych> {

    public final String datum;
    private final String datum_reverse;
    private final int[] values = new int[3];

    public EinrittReych(Reych r, String d) {
        super(r);
        this.datum_reverse = reverse(d);
        // Entries whose date does not look like a date get "-" as datum.
        if ("-".equals(this.datum_reverse)) {
            datum = "-";
        } else {
            datum = d;
        }

        // Dates with other than three parts keep tag, monat and jahr at 0, so they sort before all
        // real dates. An x suffix is dropped; a part that is not a number throws.
        String[] uhuDatumParts = d.replaceFirst("x.*", "").replace(".", "_").split("_");
        // Datumskonvertierung
        if (uhuDatumParts.length != 3) {
            return;
        }
        values[0] = Integer.parseInt(uhuDatumParts[0]);
        values[1] = Integer.parseInt(uhuDatumParts[1]);
        values[2] = Integer.parseInt(uhuDatumParts[2]);
    }

    public int compareTo(Reych reych) {
        if (reych instanceof EinrittReych) {
            if (sort_by == SORT_BY.NUMMER_DESCENT || sort_by == SORT_BY.NUMMER_ASCENT) {
                EinrittReych other = (EinrittReych) reych;
                // Two undated entries fall back to the Reych order.
                if ("-".equals(datum_reverse) && "-".equals(other.datum_reverse)) {
                    return super.compareTo(other);
                }

                if (sort_by == SORT_BY.NUMMER_ASCENT) {
                    return compareTo(other.getUhuTag(), other.getUhuMonat(), other.getUhuJahr(), other.getReychNummer());
                }
                // Descending order swaps the two sides instead of negating.
                return other.compareTo(this.getUhuTag(), this.getUhuMonat(), this.getUhuJahr(), this.getReychNummer());
            }
        }
        return super.compareTo(reych);
    }

    /**
     * @param tag    Tag
     * @param monat  Monat
     * @param jahr   Jahr
     * @param nummer Reychnummer
     * @return >0/0/<0
     */
    private int compareTo(int tag, int monat, int jahr, int nummer) {
        if (getUhuJahr() - jahr != 0) {
            return getUhuJahr() - jahr;
        }
        if (getUhuMonat() - monat != 0) {
            return getUhuMonat() - monat;
        }
        if (getUhuTag() - tag != 0) {
            return getUhuTag() - tag;
        }
        return getReychNummer() - nummer;
    }

    protected int getUhuJahr() {
        return values[2];
    }

    protected int getUhuMonat() {
        return values[1];
    }

    protected int getUhuTag() {
        return values[0];
    }

    /**
     * On the northern hemisphere October to December belong to the next year, e.g. 15.10.2020
     * gives 2021.
     */
    protected int getUhuJahrung() {
        int uhuJahr = getUhuJahr();
        int uhuMonat = getUhuMonat();
        // auf der Nordhalbkugel zählen Monate nach September zum Folgejahr
        if (isNordhalbkugel && (uhuMonat > 9)) {
            uhuJahr = uhuJahr + 1;
        }
        return uhuJahr;
    }

    /**
     * @param s 01.01.1999 -&gt; 199.01.01<br>
     *          01.01.1999x -&gt; 01.01.1999<br>
     *          01.01.1999xz -&gt; 01.01.1999<br>
     *          e -&gt; e<br>
     *          elefant -&gt; -
     * @return datum
     */
    public String reverse(String s) {
        // Single characters pass through unchanged. Any other string shorter than 6 characters
        // without an x throws at charAt.
        if (s.length() == 1) { // e, L, 3 etc
            return s;
        }
        if (s.contains("x")) { // 01.01.1999x -> 01.01.1999
            return s.substring(0, s.indexOf("x"));
        }
        if ((s.charAt(2) != '.') || (s.charAt(5) != '.')) { // Fremdwort
            return "-";
        }
        // substring(6, 9) keeps only three year digits, giving "199.01.01" for "01.01.1999" as
        // documented above.
        return s.substring(6, 9) + "." + s.substring(3, 5) + "." + s.substring(0, 2);
    }

    public String toString() {
        return getReychNummer() + " " + datum;
    }

    /**
     * Sortierte Datumsanzeige
     */
    public static void sort(EinrittReych[] einritteReychs, SORT_BY sort_by) {
        // sort_by is static, so this changes the order for all Reych comparisons until it is set
        // again.
        EinrittReych.sort_by = sort_by;
        Arrays.sort(einritteReychs);
    }

    /**
     * @return Jahrung als Zahl.
     */
    public int getUhujahrung() {
        return getUhujahrung(getUhuMonat(), getUhuJahr());
    }

    /**
     * Aktualisierung der EinrittReych
     */
    public interface Callback {
        /**
         * @param einrittReych neue Einträge
         */
        void handleEinritteChanged(EinrittReych[] einrittReych);
    }
}
