/*
 * Holds the entries to send to a peer, keyed by reych number and date joined with ';', and renders
 * them one per line in the same form.
 */
package name.torverex.schlaraffen;

import java.util.HashMap;

public class SyncStore {

    private final HashMap<String, EinrittReych> toSend = new HashMap<>();

    /**
     * Every entry of the array is stored, so entries sharing a number and date collapse into the
     * last of them. An empty array leaves the store empty.
     */
    public SyncStore(EinrittReych[] einritte) {
        for (EinrittReych reych : einritte) {
            if (!toSend.containsKey(reych.getReychNummer() + ";" + reych.datum)) {
                toSend.clear();
                for (EinrittReych reych2 : einritte) {
                    toSend.put(reych2.getReychNummer() + ";" + reych2.datum, reych2);
                }
                break;
            }
        }
    }

    /**
     * Line order follows HashMap iteration, not the input order.
     */
    public String toString() {
        final StringBuilder s = new StringBuilder();
        for (EinrittReych reych : toSend.values()) {
            s.append(reych.getReychNummer()).append(";").append(reych.datum).append("\n");
        }
        return s.toString();
    }

    public boolean isEmpty() {
        return toSend.isEmpty();
    }

    public int size() {
        return toSend.size();
    }
}
