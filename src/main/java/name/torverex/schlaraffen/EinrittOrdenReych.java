/*
 * Holds a Reych together with the Einritt dates recorded for it, and can expand into one
 * EinrittReych per date. The base constructor receives the number of dates plus
 * besuecheProAusgaenge; for example, 3 dates and 2 give 5.
 */
package name.torverex.schlaraffen;

import java.util.ArrayList;

public class EinrittOrdenReych extends AnzahlEinrittReych {

    public final String[] datum;

    public EinrittOrdenReych(Reych reych, String[] datums, int besuecheProAusgaenge) {
        super(reych, datums.length + besuecheProAusgaenge);
        this.datum = datums;
    }

    // Einritte
    public void addAll(ArrayList<Reych> tmpList) {
        // Appends one EinrittReych per date to the caller's list, in array order.
        for (String value : datum) {
            tmpList.add(new EinrittReych(this, value));
        }
    }

    @Override
    public int compareTo(Reych reych) {
        // Against other Reych kinds the base ordering applies. Among these entries sort_by selects
        // count, name or Ort order, and any mode not listed falls through to Ort descending.
        if (!(reych instanceof EinrittOrdenReych)) {
            return super.compareTo(reych);
        }
        EinrittOrdenReych other = (EinrittOrdenReych) reych;
        if (sort_by == Reych.SORT_BY.NUMMER_ASCENT) {
            return count - other.count;
        }
        if (sort_by == Reych.SORT_BY.NUMMER_DESCENT) {
            return other.count - count;
        }
        if (sort_by == Reych.SORT_BY.NAME_ASCENT) {
            return getReychName().compareTo(other.getReychName());
        }
        if (sort_by == Reych.SORT_BY.NAME_DESCENT) {
            return other.getReychName().compareTo(getReychName());
        }
        if (sort_by == Reych.SORT_BY.ORT_ASCENT) {
            return getOrtsName().compareTo(other.getOrtsName());
        }
        return other.getOrtsName().compareTo(getOrtsName());
    }

}
