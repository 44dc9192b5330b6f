package name.torverex.schlaraffen;

import java.util.ArrayList;

/**
 * A number of visits to a reych without dates; its datum is the count with an x suffix, e.g.
 * "12x", as the CSV export writes and the import reads it.
 */
public class AnzahlEinrittReych extends EinrittReych {

    public final int count;

    public AnzahlEinrittReych(Reych r, int count) {
        super(r, count + "x");
        this.count = count;
    }

    /**
     * Copies into a list of the wider element type; the entries are the same objects.
     */
    static ArrayList<Reych> getList(ArrayList<AnzahlEinrittReych> list) {
        return new ArrayList<>(list);
    }
}
