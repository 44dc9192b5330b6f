/*
 * Abstract user for the order checks. Subclasses supply the current Reych, the join date and an
 * appointment date per rank. The Landesverband id and the current rank are derived from those
 * values.
 */
package name.torverex.schlaraffen.ordenchecker;

import name.torverex.schlaraffen.AllSchlaraffia;

public abstract class ABenutzer {

    public int getLandesverbandId() {
        return AllSchlaraffia.getLandesverbandIndex(getAktuellesReych());
    }
    public abstract int getAktuellesReych();
    public enum Stufe {
        Knappe, Junker, Ritter
    }

    public abstract Uhudatum getBeitrittsdatum();
    public abstract Uhudatum getErnennungsdatum(Stufe stufe);

    /**
     * Ranks are tested from highest to lowest, so a Ritter date wins even without a Junker date.
     * With no date at all the result is Knappe.
     */
    public final Stufe getAktuelleStufe() {
        if (getErnennungsdatum(Stufe.Ritter) != null) {
            return Stufe.Ritter;
        } else if (getErnennungsdatum(Stufe.Junker) != null) {
            return Stufe.Junker;
        } else {
            return Stufe.Knappe;
        }
    }

}
