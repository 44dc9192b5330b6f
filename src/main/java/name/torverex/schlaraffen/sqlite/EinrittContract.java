/*
 * Holds the einritt table name and its reychnummer and datum column names; the private constructor
 * blocks instantiation.
 */
package name.torverex.schlaraffen.sqlite;

import android.provider.BaseColumns;

final class EinrittContract
{
    private EinrittContract ()
    {
    }

    static class EinrittEntry implements BaseColumns
    {
        static final String TABLE_NAME = "einritt";
        static final String COLUMN_NAME_REYCHNUMMER = "reychnummer";
        static final String COLUMN_NAME_DATUM = "datum";
    }
}
