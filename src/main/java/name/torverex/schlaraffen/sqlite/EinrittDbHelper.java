/*
 * Keeps a record of Einritte, each a pair of Reych number and datum, in one SQLite table whose
 * primary key is that pair. Every datum passes through ohnePunkt before it is stored or looked up,
 * so reads and writes agree on one form. storeEinritt always deletes the pair first and inserts it
 * again only when eingeritten is true. getEinritte reads all rows, deletes those whose datum is
 * not 9 characters long, and returns the rest sorted. Schema changes in either direction, and
 * clearDb, drop and rebuild the table, losing all data.
 */
package name.torverex.schlaraffen.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittContract.EinrittEntry;

/**
 * Loads and stores data about ones Einritte into Einritte.db
 */
public class EinrittDbHelper extends SQLiteHelper
{
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Einritte.db";
    /**
     * The composite primary key allows one row per Reych number and datum, so storing the same
     * pair twice must go through the delete in storeEinritt.
     */
    private static final String SQL_CREATE_EINRITT_TABLE =
        "CREATE TABLE " + EinrittEntry.TABLE_NAME + " (" +
            EinrittEntry.COLUMN_NAME_REYCHNUMMER + " INTEGER," +
            EinrittEntry.COLUMN_NAME_DATUM + " TEXT," +
            "PRIMARY KEY (" + EinrittEntry.COLUMN_NAME_REYCHNUMMER + "," + EinrittEntry.COLUMN_NAME_DATUM + ") )";

    private static final String SQL_DELETE_EINRITT_ENTRIES =
        "DROP TABLE IF EXISTS " + EinrittEntry.TABLE_NAME;

    public EinrittDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void clearDb()
    {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Passing the current version as both values reuses onUpgrade only for its
        // drop-and-create; the version numbers themselves are not read.
        onUpgrade(writableDatabase, DATABASE_VERSION, DATABASE_VERSION);
        writableDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SQL_CREATE_EINRITT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // discard all data and recreate the table
        db.execSQL(SQL_DELETE_EINRITT_ENTRIES);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A downgrade is handled like an upgrade, so opening the file with a lower version also
        // wipes the table instead of failing.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * @return true, if there is a record about a Einritt in the Database
     */
    public boolean isEingeritten(int reychNummer, String datum)
    {
        // A stored row whose Reych number yields null from AllSchlaraffia still counts as not
        // eingeritten here.
        return getEinritt(reychNummer, datum) != null;
    }

    private EinrittReych getEinritt(int reychNummer, String datum)
    {
        SQLiteDatabase db = getReadableDatabase();
        // Normalising here matches storeEinritt, so a lookup with or without a trailing dot finds
        // the same row.
        datum = ohnePunkt(datum);
        String select = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " = ? AND " +
                EinrittEntry.COLUMN_NAME_DATUM + " = ? ";
        String[] selectArgs = {
                reychNummer + "",
                datum
        };
        String sort = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " DESC";
        Cursor cursor = db.query(EinrittEntry.TABLE_NAME, null, select, selectArgs, null, null, sort);
        // Only the first row is read; with the pair as primary key at most one row can match, so
        // the sort has no effect.
        if (cursor.moveToNext()) {
            int pos = cursor.getColumnIndex(EinrittEntry.COLUMN_NAME_REYCHNUMMER);
            int reychNummerRead = cursor.getInt(pos);
            Reych reych = AllSchlaraffia.getByReychNummer(reychNummerRead);
            if (reych != null) {
                cursor.close();
                db.releaseReference();
                // The returned record carries the datum passed in, without a trailing dot.
                return new EinrittReych(reych, datum);
            }
        }
        cursor.close();
        db.releaseReference();
        return null;
    }

    /**
     * A single trailing dot is stripped so that "x." and "x" hit the same row, when stored and
     * when looked up.
     */
    private static String ohnePunkt(String datum)
    {
        if (datum.endsWith(".")) {
            return datum.substring(0, datum.length() - 1);
        }
        return datum;
    }

    public void storeEinritt(int reychNummer, String datum, boolean eingeritten)
    {
        // Reych number 1 is neither stored nor removed, because the method returns before touching
        // the database.
        if (reychNummer == 1) return;
        datum = ohnePunkt(datum);
        try {
            SQLiteDatabase db = getWritableDatabase();
            String select = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " = ? AND " +
                    EinrittEntry.COLUMN_NAME_DATUM + " = ? ";
            String[] selectArgs = {
                    reychNummer + "",
                    datum
            };
            // Deleting first means eingeritten true replaces the row and false just removes it. If
            // the delete throws, the trace is printed and the insert below still runs.
            db.delete(EinrittEntry.TABLE_NAME, select, selectArgs);
            close(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eingeritten) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(EinrittEntry.COLUMN_NAME_REYCHNUMMER, reychNummer);
                values.put(EinrittEntry.COLUMN_NAME_DATUM, datum);
                db.insert(EinrittEntry.TABLE_NAME, null, values);
                close(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows whose Reych number AllSchlaraffia does not resolve are skipped but stay in the table.
     */
    public EinrittReych[] getEinritte()
    {
        List<EinrittReych> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sort = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " DESC";
            Cursor cursor = db.query(EinrittEntry.TABLE_NAME, null, null, null, null, null, sort);
            while (cursor.moveToNext()) { //for every einritt
                int pos = cursor.getColumnIndex(EinrittEntry.COLUMN_NAME_REYCHNUMMER);
                int reychNummerSingle = cursor.getInt(pos);
                Reych reych = AllSchlaraffia.getByReychNummer(reychNummerSingle);
                if (reych != null) {
                    int reychNummer = reych.getReychNummer();
                    pos = cursor.getColumnIndex(EinrittEntry.COLUMN_NAME_DATUM);
                    String datum = cursor.getString(pos);
                    // For example, a 10-character datum ending in a dot was stored as 9 characters
                    // and is kept, while a 10-character datum without the dot is deleted on this
                    // read.
                    if (datum.length() != 9) {
                        // dates not exactly 9 characters long are invalid and get removed
                        SQLiteDatabase writableDatabase = getWritableDatabase();
                        // A separate writable handle is opened and closed for each invalid row,
                        // and that row is not added to the list.
                        deleteEinritt(writableDatabase, reychNummer, datum);
                        close(writableDatabase);
                        continue;
                    }

                    list.add(new EinrittReych(reych, datum));
                }
            }
            cursor.close();
            db.releaseReference();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading wipes the whole table, but the entries collected before
            // the failure are still returned.
            clearDb();
        }

        EinrittReych[] result = new EinrittReych[list.size()];
        list.toArray(result);
        // The final order comes from the natural ordering of EinrittReych, not from the query's
        // DESC sort.
        Arrays.sort(result);
        return result;
    }

    /**
     * Uses the caller's open handle and leaves it open; failures are only printed.
     */
    private void deleteEinritt(SQLiteDatabase writableDatabase, int reychNummer, String datum){
        try {
            String select = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " = ? AND " +
                    EinrittEntry.COLUMN_NAME_DATUM + " = ? ";
            String[] selectArgs = {
                    reychNummer + "",
                    datum
            };
            writableDatabase.delete(EinrittEntry.TABLE_NAME, select, selectArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row exists per datum, so this is the number of dates stored for that Reych number, or 0
     * on any exception.
     */
    public int countEinritte(int reychNummer)
    {
        int i = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selection = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " = ?";
            String[] selectionArgs = {
                    reychNummer + ""
            };
            String sort = EinrittEntry.COLUMN_NAME_REYCHNUMMER + " DESC";
            Cursor cursor = db.query(EinrittEntry.TABLE_NAME, null, selection, selectionArgs, null, null, sort);
            i = cursor.getCount();
            cursor.close();
            db.releaseReference();
        } catch (Exception ignored) {
        }
        return i;
    }

    public int countAlleEinritte()
    {
        int i = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // COUNT(*) without GROUP BY yields one row even for an empty table, so index 1 holds
            // the total over all Reych numbers; the reychnummer value at index 0 is not read.
            Cursor cursor = db.rawQuery("SELECT " + EinrittEntry.COLUMN_NAME_REYCHNUMMER + ",COUNT(*) FROM " + EinrittEntry.TABLE_NAME, null);
            if (cursor.moveToNext()) {
                i = cursor.getInt(1);
            }
            cursor.close();
            db.releaseReference();
        } catch (Exception ignored) {
        }
        return i;
    }
}
