/*
 * Holds the einrittorden table name and its titel, stufe, seit and fertig column names; the
 * private constructor blocks instantiation.
 */
package name.torverex.schlaraffen.sqlite;

import android.provider.BaseColumns;

final class EinrittOrdenContract
{
    private EinrittOrdenContract ()
    {
    }

    static class EinrittOrdenEntry implements BaseColumns
    {
        static final String TABLE_NAME = "einrittorden";
        static final String COLUMN_NAME_TITEL            = "titel";
        static final String COLUMN_NAME_STUFE            = "stufe";
        static final String COLUMN_NAME_AMBT_SEIT        = "seit";
        static final String COLUMN_NAME_COMPLETE         = "fertig";
    }
}
