/*
 * Holds table and column names for two tables, Sippungsfolge and Reyche, as constants, and the
 * private constructor blocks instantiation. Both entry classes implement BaseColumns and so also
 * inherit its _ID and _COUNT names.
 */
package name.torverex.schlaraffen.sqlite;

import android.provider.BaseColumns;

final class SippungenContract
{
    private SippungenContract ()
    {
    }

    /**
     * Names the Sippungsfolge table and its nine columns, from reychnummer to von_bis.
     */
    static class SippungsEntry implements BaseColumns
    {
        static final String TABLE_NAME           = "Sippungsfolge";
        static final String COLUMN_NAME_REYCHNUMMER =     "reychnummer";
        static final String COLUMN_NAME_JAHR   =        "jahr";
        static final String COLUMN_NAME_MONAT  =        "monat";
        static final String COLUMN_NAME_TAG    =        "tag";
        static final String COLUMN_NAME_UHUJAHR =   "uhujahr";
        static final String COLUMN_NAME_SIPPUNGS_NR =     "sippungsnummer";
        static final String COLUMN_NAME_TITLE =    "titel";
        static final String COLUMN_NAME_SUBTITLE   =   "zusatz";
        static final String COLUMN_NAME_VON_BIS =    "von_bis";
    }
    /**
     * Uses the same reychnummer and uhujahr column names as SippungsEntry.
     */
    static class ReychEntry implements BaseColumns
    {
        static final String TABLE_NAME           = "Reyche";
        static final String COLUMN_NAME_REYCHNUMMER =     "reychnummer";
        static final String COLUMN_NAME_DATUM = "datum";
        static final String COLUMN_NAME_UHUJAHR = "uhujahr";
        static final String COLUMN_NAME_ALLGEMEINES      = "allgemeines";
    }
}
