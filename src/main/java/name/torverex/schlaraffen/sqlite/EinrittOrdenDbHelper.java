package name.torverex.schlaraffen.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.EinrittOrdenContract.EinrittOrdenEntry;

/**
 * Loads and stores data about ones Einritt-Orden into EinrittOrden.db
 */
public class EinrittOrdenDbHelper extends SQLiteHelper
{
    private static final int    DATABASE_VERSION                   = 1;
    private static final String DATABASE_NAME                      = "EinrittOrden.db";
    private static final String SQL_CREATE_EINRITT_ORDEN_TABLE     =
            "CREATE TABLE " + EinrittOrdenEntry.TABLE_NAME + " (" +
            EinrittOrdenEntry.COLUMN_NAME_TITEL + " TEXT," +
            EinrittOrdenEntry.COLUMN_NAME_STUFE + " INTEGER," +
            EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT + " TEXT," +
            EinrittOrdenEntry.COLUMN_NAME_COMPLETE + " INTEGER," +
            "PRIMARY KEY (" + EinrittOrdenEntry.COLUMN_NAME_TITEL + ", " + EinrittOrdenEntry.COLUMN_NAME_STUFE + ") )";
    private static final String SQL_DELETE_EINRITT_ORDEN_ENTRIES   =
            "DROP TABLE IF EXISTS " + EinrittOrdenEntry.TABLE_NAME;

    public EinrittOrdenDbHelper (Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void clearDb ()
    {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        onUpgrade(writableDatabase, DATABASE_VERSION, DATABASE_VERSION);
        writableDatabase.close();
    }

    @Override
    public void onCreate (SQLiteDatabase db)
    {
        db.execSQL(SQL_CREATE_EINRITT_ORDEN_TABLE);
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // discard all data and recreate the table
        db.execSQL(SQL_DELETE_EINRITT_ORDEN_ENTRIES);
        onCreate(db);
    }

    @Override
    public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onUpgrade(db, oldVersion, newVersion);
    }

    /*
     *             Amt vorhanden?
     */

    /**
     * @param titel - Freyheit
     * @return 0, if a record with Stufe -1 is found, the first Stufe not finished yet, or max if all are finished
     */
    public int getAktuelleOrdenStufe (String titel, int max)
    {
        // Rows are read in ascending stufe order, so a stufe -1 row comes first and forces 0.
        String sql = "SELECT * FROM " + EinrittOrdenEntry.TABLE_NAME +
                " WHERE " + EinrittOrdenEntry.COLUMN_NAME_TITEL + " = ?"
                + " ORDER BY " + EinrittOrdenEntry.COLUMN_NAME_STUFE + " ASC";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(titel)});
        while (cursor.moveToNext()) {
            int fertig = cursor.getInt(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_COMPLETE));
            // COMPLETE holds 0 or 1; anything else counts as not finished.
            boolean isFertig = (fertig == 1);
            // read until we find a record that is nicht fertig
            int aktuelleStufe = cursor.getInt(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_STUFE));
            if (aktuelleStufe == -1) {
                cursor.close();
                return 0;
            }
            if (!isFertig) {
                cursor.close();
                return aktuelleStufe;
            }
        }
        cursor.close();
        // Also returned when no rows exist for the titel.
        return max;
    }

    /**
     * @param titel - Freyheit
     * @return whether there is a Amt vorhanden
     */
    public boolean isAmbtlichesDokumentVorhanden (String titel)
    {
        Uhudatum seit = getAmbtlichesDokumentVorhandenSeit(titel);
        return seit != null;

    }

    /**
     * @param titel - Freyheit
     * @return the date, when there was the Amt vorhanden for the first time, nicht verlängert
     * null: wurde noch nicht eingetragen
     */
    public Uhudatum getAmbtlichesDokumentVorhandenSeit (String titel)
    {
        // The date is looked up in stufe 0 first, then in stufe -1; an empty stored string is
        // passed to Uhudatum.fromString as is.
        ContentValues row = getRow(titel, 0);
        if (row != null) {
            String seitS = row.getAsString(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT);
            return Uhudatum.fromString(seitS);
        }
        row = getRow(titel, -1);
        if (row != null) {
            String seitS = row.getAsString(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT);
            return Uhudatum.fromString(seitS);
        }
        return null;
    }

    /**
     * @param titel           - Freyheit
     * @param ambtlichesDokumentVorhandenSeit - the date, when there was the Amt vorhanden for the first time, nicht verlängert / or null
     * @param stufe           - the Stufe, in which this Freyheit got validated
     */
    public void setAmbtlichesDokumentVorhandenSeit (final String titel, final Uhudatum ambtlichesDokumentVorhandenSeit, final int stufe)
    {
        // create, if necessary
        if (getAmbtlichesDokumentVorhandenSeit(titel) == null) insertRow(titel, stufe);

        ContentValues values = new ContentValues();
        if (ambtlichesDokumentVorhandenSeit != null) {
            values.put(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT, ambtlichesDokumentVorhandenSeit.toString());
        } else {
            // An empty string rather than null is stored to clear the date.
            values.put(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT, "");
        }
        updateRow(titel, stufe, values);
    }

    /*
     *             Finished?
     */

    /**
     * @param stufe - the Stufe, in which this Freyheit got validated
     * @param titel - Freyheit
     * @return whether that certain Stufe was finished or not: true, when there is a record in the database
     * for this Stufe which is marked as finished
     */
    public boolean isOrdenComplete (final int stufe, final String titel)
    {
        ContentValues values = getRow(titel, stufe);
        if (values != null) {
            Object isFinished = values.get(EinrittOrdenEntry.COLUMN_NAME_COMPLETE);
            // getRow stores every column as a string, so the comparison is against "1", not the
            // integer 1.
            return "1".equals(isFinished);
        }
        return false;
    }

    /**
     * @param stufe    - the Stufe, in which this Freyheit got validated
     * @param titel    - Freyheit
     * @param finished - whether this Stufe is finished
     */
    public void setOrdenComplete (final int stufe, final String titel, final boolean finished)
    {
        ContentValues values = new ContentValues();
        if (finished) values.put(EinrittOrdenEntry.COLUMN_NAME_COMPLETE, 1);
        else values.put(EinrittOrdenEntry.COLUMN_NAME_COMPLETE, 0);

        values.put(EinrittOrdenEntry.COLUMN_NAME_TITEL,     titel);
        values.put(EinrittOrdenEntry.COLUMN_NAME_STUFE,     stufe);
        // The current date is copied into the row so updateRow keeps it in sync with stufe 0 or
        // -1.
        Uhudatum ambtlichesDokumentVorhandenSeit = getAmbtlichesDokumentVorhandenSeit(titel);
        values.put(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT, ambtlichesDokumentVorhandenSeit != null ? ambtlichesDokumentVorhandenSeit.toString() : "");

        // create, if necessary
        if (getRow(titel, stufe) == null) insertRow(titel, stufe);
        updateRow(titel, stufe, values);
    }

    /*
     *             Database junk
     */

    /**
     * @param titel - Freyheit
     * @param max   - number of Stufen to check, starting at 0
     */
    public void checkCreateUpdateDatabase (String titel, int max)
    {
        // every missing record for the Stufen 0 to max - 1 gets created
        for (int i = 0; i < max; i++) {
            // Only missing rows are inserted, so existing completion flags survive; max 0 or less
            // creates nothing.
            if (getRow(titel, i) == null) {
                insertRow(titel, i);
            }
        }
    }

    /**
     * @param titel - Freyheit
     * @param stufe - the Stufe, in which this Freyheit got validated
     */
    private void insertRow (String titel, int stufe)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EinrittOrdenEntry.COLUMN_NAME_TITEL, titel);
        values.put(EinrittOrdenEntry.COLUMN_NAME_STUFE, stufe);
        values.put(EinrittOrdenEntry.COLUMN_NAME_COMPLETE, "0");
        values.put(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT, "");
        try {
            // Duplicate keys or other insert errors are swallowed.
            db.insert(EinrittOrdenEntry.TABLE_NAME, null, values);
        } catch (Exception ignored) {}
        db.close();
    }

    /**
     * @param titel  - Freyheit
     * @param stufe  - the Stufe of the record to update
     * @param values - the new values of the record
     */
    public void updateRow (String titel, int stufe, ContentValues values)
    {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String selection = EinrittOrdenEntry.COLUMN_NAME_TITEL + " = ? AND " +
                    EinrittOrdenEntry.COLUMN_NAME_STUFE + " = ? ";
            String[] selectionArgs = {
                    titel,
                    stufe + ""
            };
            // Updates nothing if no row matches; callers insert first.
            db.update(EinrittOrdenEntry.TABLE_NAME, values, selection, selectionArgs);
        } catch (Exception ignored) { }
        db.close();
    }

    public void deleteRow (String titel, int stufe)
    {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String selection = EinrittOrdenEntry.COLUMN_NAME_TITEL + " = ? AND " +
                    EinrittOrdenEntry.COLUMN_NAME_STUFE + " = ? ";
            String[] selectionArgs = {
                    titel,
                    stufe + ""
            };
            db.delete(EinrittOrdenEntry.TABLE_NAME, selection, selectionArgs);
        } catch (Exception ignored) {}
        db.close();
    }

    public ContentValues getRow (String titel, int stufe)
    {
        try {
            String sql = "SELECT * FROM " + EinrittOrdenEntry.TABLE_NAME +
                    " WHERE " + EinrittOrdenEntry.COLUMN_NAME_TITEL + " = ?"
                    + " AND " + EinrittOrdenEntry.COLUMN_NAME_STUFE + " = " + stufe;
            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(titel)});
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(EinrittOrdenEntry.COLUMN_NAME_TITEL, cursor.getString(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_TITEL)));
                values.put(EinrittOrdenEntry.COLUMN_NAME_STUFE, cursor.getString(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_STUFE)));
                values.put(EinrittOrdenEntry.COLUMN_NAME_COMPLETE, cursor.getString(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_COMPLETE)));
                values.put(EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT, cursor.getString(getColumnIndex(cursor, EinrittOrdenEntry.COLUMN_NAME_AMBT_SEIT)));
                // Returns null both when no row matches and on any exception.
                cursor.close();
                return values;
            }
            cursor.close();
        } catch (Exception ignored) {}
        return null;
    }

    /*
     *             Database Helpers
     */

    private int getColumnIndex (Cursor cursor, String columnName)
    {
        // A missing column maps to index 0 instead of -1, so it reads the titel column rather than
        // throwing.
        return Math.max(cursor.getColumnIndex(columnName), 0);
    }
}
