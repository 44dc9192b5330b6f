package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Order without named levels and without proof document.
 */
class CheckStaffelSteinOrden extends AOrdenChecker {

    public static final String NAME = "Staffelstein - Orden";

    public CheckStaffelSteinOrden(Context context, ABenutzer benutzer,
                           EinrittOrdenDbHelper ordendbhelper,
                           EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "staffelstein_orden", new Uhudatum(1, 1, 150),
                new String[0], null, false, true);
    }

    @Override
    public int getErfordelicheEinritte(int ordenStufe, int nSektion, int erfordlicheReychsMults) {
        // Every level and section needs exactly 10 einritte; the arguments are ignored.
        return 10;
    }

}
