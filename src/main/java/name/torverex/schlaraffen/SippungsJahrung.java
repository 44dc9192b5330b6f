/*
 * Makes a non-online Sippung for Reych 1 dated the 1st of October (frisch) or April of the given
 * a.U. year.
 */
package name.torverex.schlaraffen;

public class SippungsJahrung extends Sippung {
    public SippungsJahrung(int jahr, boolean frisch) {
        super(1, "Sippungsfolge a.U." + jahr + "/" + (jahr + 1), 1, getMonat(frisch), jahr, "", "a.U." + jahr, "", false);
    }

    private static int getMonat(boolean frisch) {
        if (frisch) {
            return 10;
        } else {
            return 4;
        }
    }
}
