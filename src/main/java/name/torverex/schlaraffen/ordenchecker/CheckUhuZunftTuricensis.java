/*
 * Sets up the UHU-Zunft Turicensis checker entirely through the AOrdenChecker constructor: key,
 * start date, seven stage names and the record name "Zunftbüchlein"; every check is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckUhuZunftTuricensis extends AOrdenChecker {

    public static final String NAME = "UHU-Zunft Turicensis";
    /**
     * Stage names passed to the base class in this order.
     */
    private static final String[] STUFEN_NAMEN = new String[] {"Anständiger Aspirant", "Labefroher Lehrling", "Geselliger Geselle", "Zünftiger Zünfter", "Prächtiger Pfeffersack", "Stattlicher Stadtrat", "Huldreycher Held der UHU-Zunft"};

    public CheckUhuZunftTuricensis(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "uhu_zunft_turicensis", new Uhudatum(27, 3, 152), STUFEN_NAMEN, "Zunftbüchlein", false, true);
    }

}
