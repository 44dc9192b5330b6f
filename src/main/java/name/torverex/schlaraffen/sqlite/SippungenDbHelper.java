/*
 * Stores each Reych's Sippungsfolgen in a local SQLite database with two tables: one row per Reych
 * and Uhu year holding the general text and a save timestamp, and one row per Sippung date.
 * Writers delete a Reych's rows for one year and then insert fresh ones. Readers rebuild
 * Sippungsfolge objects and fill a caller-supplied map of Sippungen keyed by Sippungsfolge.getKey.
 * Many read paths catch any exception and call clearDb, which drops and recreates both tables. The
 * year a Sippung belongs to is worked out by Uhudatum.getUhuJahrung from its month, year and the
 * Reych's hemisphere.
 */
package name.torverex.schlaraffen.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.Sippung;
import name.torverex.schlaraffen.Sippungsfolge;
import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class SippungenDbHelper extends SQLiteHelper {
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "Sippungsfolge.db";

  /**
   * The composite key allows one general-text row per Reych and Uhu year, so a second insert for
   * the same pair fails unless the old row is deleted first.
   */
  private static final String SQL_CREATE_REYCH_TABLE = "CREATE TABLE Reyche (" +
      "reychnummer INTEGER," +
      "uhujahr INTEGER," +
      "allgemeines TEXT," +
      "datum TEXT," +
      "PRIMARY KEY (reychnummer,uhujahr)" +
      " )";

  /**
   * The key includes the Uhu year plus day, month and year, so each Reych has at most one row per
   * date within one Uhu year.
   */
  private static final String SQL_CREATE_SIPPUNGS_TABLE = "CREATE TABLE Sippungsfolge (" +
      "reychnummer INTEGER," +
      "uhujahr INTEGER," +
      "tag INTEGER," +
      "monat INTEGER," +
      "jahr INTEGER," +
      "von_bis TEXT," +
      "sippungsnummer TEXT," +
      "titel TEXT," +
      "zusatz TEXT," +
      "PRIMARY KEY (reychnummer,uhujahr,tag,monat,jahr)" +
      " )";

  private static final String SQL_DELETE_REYCH_ENTRIES = "DROP TABLE IF EXISTS Reyche";
  private static final String SQL_DELETE_SIPPUNGS_ENTRIES = "DROP TABLE IF EXISTS Sippungsfolge";
  /**
   * Used as the WHERE clause for both tables; its arguments must be bound in the order Reych
   * number, then Uhu year.
   */
  private static final String SQL_DELETE_SIPPUNGS_ENTRY = "reychnummer = ? AND uhujahr = ? ";

  public SippungenDbHelper(final Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Drops and recreates both tables through onUpgrade, discarding all stored data; the read
   * methods call it when a read throws.
   */
  public void clearDb() {
    final SQLiteDatabase writableDatabase = getWritableDatabase();
    onUpgrade(writableDatabase, DATABASE_VERSION, DATABASE_VERSION);
    close(writableDatabase);
  }

  @Override
  public void onCreate(final SQLiteDatabase db) {
    db.execSQL(SQL_CREATE_REYCH_TABLE);
    db.execSQL(SQL_CREATE_SIPPUNGS_TABLE);
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    db.execSQL(SQL_DELETE_REYCH_ENTRIES);
    db.execSQL(SQL_DELETE_SIPPUNGS_ENTRIES);
    onCreate(db);
  }

  @Override
  public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    onUpgrade(db, oldVersion, newVersion);
  }

  /**
   * Replaces one Uhu year of a Reych. Old rows in both tables are deleted first, then the general
   * text is written under sippungsfolge.getUhujahr(). Only Sippungen whose computed Jahrung equals
   * jahrung are written, and none are written if AllSchlaraffia does not know the Reych. Any
   * exception is printed and swallowed, so a failure can leave the year deleted but only partly
   * rewritten.
   */
  public synchronized void writeSippungsfolge(
      final Sippungsfolge sippungsfolge,
      final HashMap<String, Sippung> sippungen,
      final int jahrung) {
    if (sippungsfolge == null) {
      return;
    }
    // The delete runs before the try block, so a null sippungen map still clears the year and then
    // throws inside the try.
    deleteSippungsfolge(jahrung, sippungsfolge.getReychnummer());
    try {
      writeAllgemeines(sippungsfolge.getReychnummer(), sippungsfolge.getUhujahr(), sippungsfolge.getAllgemeines());
      final SQLiteDatabase writableDatabase = getWritableDatabase();
      final Reych reych = AllSchlaraffia.getByReychNummer(sippungsfolge.getReychnummer());
      if (reych != null) {
        for (final String key : sippungen.keySet()) {
          final Sippung sippung = sippungen.get(key);
          if (sippung != null && Uhudatum.getUhuJahrung(sippung.getUhuMonat(),
                                                        sippung.getUhuJahr(),
                                                        reych.isNordhalbkugel) == jahrung) {
            writeSippungsInfo(writableDatabase, sippung, sippungsfolge.getReychnummer(), jahrung);
          }
        }
      }
      close(writableDatabase);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  public void deleteSippungsfolge(final int jahrung, final int reychNr) {
    final SQLiteDatabase writableDatabase = getWritableDatabase();
    deleteSippungsfolge(writableDatabase, jahrung, reychNr);
    close(writableDatabase);
  }

  /**
   * Removes both the Sippung rows and the general-text row for the pair; errors are printed and
   * not rethrown.
   */
  private void deleteSippungsfolge(final SQLiteDatabase writableDatabase, final int jahrung, final int reychNr) {
    try {
      final String[] whereArgs = {"" + reychNr, "" + jahrung};
      writableDatabase.delete("Sippungsfolge", SQL_DELETE_SIPPUNGS_ENTRY, whereArgs);
      writableDatabase.delete("Reyche", SQL_DELETE_SIPPUNGS_ENTRY, whereArgs);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  public void writeAllgemeines(final int reychnummer, final int jahrung, final String allgemeines) {
    final SQLiteDatabase writableDatabase = getWritableDatabase();
    writeReych(writableDatabase, allgemeines, reychnummer, jahrung);
    close(writableDatabase);
  }

  public void writeSippung(final int reychnummer, final int jahrung, final Sippung sippung) {
    final SQLiteDatabase writableDatabase = getWritableDatabase();
    writeSippungsInfo(writableDatabase, sippung, reychnummer, jahrung);
    close(writableDatabase);
  }

  private void writeSippungsInfo(final SQLiteDatabase writableDatabase,
                                 final Sippung sippung,
                                 final int reychnummer,
                                 final int jahrung) {
    final ContentValues values = new ContentValues();
    // The cancelled flag is not a column of its own; countSippungen later tests the leading broken
    // bar. For example, a cancelled Sippung titled "X" is stored as "¦X".
    String titel = sippung.getTitel();
    // cancelled Sippungen are marked by a leading broken bar
    if (sippung.isEntfaellt()) {
      titel = "¦" + titel;
    }
    values.put("reychnummer", reychnummer);
    // The uhujahr column takes the given jahrung, not a value taken from the Sippung, so the same
    // date written under two Jahrungen gives two rows.
    values.put("uhujahr", jahrung);
    values.put("tag", sippung.getUhuTag());
    values.put("monat", sippung.getUhuMonat());
    values.put("jahr", sippung.getUhuJahr());
    values.put("titel", titel);
    values.put("zusatz", sippung.getZusatz());
    values.put("sippungsnummer", sippung.getSippungsNr());
    values.put("von_bis", sippung.getVonBis());
    // An edited Sippung replaces the stored row of its date.
    writableDatabase.insertWithOnConflict("Sippungsfolge", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  private void writeReych(final SQLiteDatabase writableDatabase, final String allgemeines, final int reychnummer, final int jahrung) {
    // The row is deleted and reinserted rather than updated, so the save timestamp in datum is
    // renewed on every write.
    writableDatabase.delete("Reyche", SQL_DELETE_SIPPUNGS_ENTRY, new String[]{String.valueOf(reychnummer), String.valueOf(jahrung)});
    final GregorianCalendar calendar = new GregorianCalendar();
    final String dateString = Sippungsfolge.getDateWithTime(calendar);
    final ContentValues values = new ContentValues();
    values.put("allgemeines", allgemeines);
    values.put("reychnummer", reychnummer);
    values.put("uhujahr", jahrung);
    values.put("datum", dateString);
    writableDatabase.insert("Reyche", null, values);
  }

  /**
   * Returns one Sippungsfolge per stored Uhu year of the Reych. If the query fails, the whole
   * database is cleared and an empty array is returned.
   */
  private Sippungsfolge[] readSippungsfolgen(final int reychnummer) {
    final List<Sippungsfolge> list = new ArrayList<>();
    try {
      final SQLiteDatabase readableDatabase = getReadableDatabase();
      final Cursor cursor = readableDatabase.query(
          "Reyche", null,
          "reychnummer = " + reychnummer,
          null,
          null,
          null,
          null);
      while (cursor.moveToNext()) {
        final String allgemeines = cursor.getString(cursor.getColumnIndex("allgemeines"));
        final String datum = cursor.getString(cursor.getColumnIndex("datum"));
        final int jahr = cursor.getInt(cursor.getColumnIndex("uhujahr"));
        list.add(new Sippungsfolge(jahr, reychnummer, allgemeines, datum));
      }
      cursor.close();
      readableDatabase.releaseReference();
    } catch (final Exception e) {
      clearDb();
    }
    final Sippungsfolge[] sippungsfolges = new Sippungsfolge[list.size()];
    list.toArray(sippungsfolges);
    return sippungsfolges;
  }

  /**
   * Counts the Reych's Sippungen that have a nonempty number, are not marked cancelled and fall
   * into the given Jahrung. For example, a row with number "5" and title "¦Fest" is skipped. Query
   * errors are printed and yield the count reached so far.
   */
  public int countSippungen(final int reychNr, final int jahrung, final boolean isHalbkugel) {
    int counter = 0;
    try {
      final SQLiteDatabase readableDatabase = getReadableDatabase();
      final Cursor cursor = readableDatabase.query(
          "Sippungsfolge", null,
          "reychnummer = ?",
          new String[]{"" + reychNr},
          null,
          null,
          "sippungsnummer ASC");
      while (cursor.moveToNext()) {
        final int jahr = cursor.getInt(cursor.getColumnIndex("jahr"));
        final int monat = cursor.getInt(cursor.getColumnIndex("monat"));
        final String titel = cursor.getString(cursor.getColumnIndex("titel"));
        final String sippungsnr = cursor.getString(cursor.getColumnIndex("sippungsnummer"));
        // The Jahrung is recomputed from the stored month and year rather than read from the
        // uhujahr column.
        if (!sippungsnr.isEmpty() && !titel.startsWith("¦") && Uhudatum.getUhuJahrung(monat, jahr, isHalbkugel) == jahrung) {
          counter++;
        }
      }
      cursor.close();
      readableDatabase.releaseReference();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return counter;
  }

  /**
   * Fills sippungen with every stored Sippung of the Reych across all years, adding to or
   * overwriting existing keys, and returns all stored Sippungsfolgen. On failure the database is
   * cleared.
   */
  public Sippungsfolge[] readSippungsfolgenWithSippungen(final int reychnummer, final HashMap<String, Sippung> sippungen) {
    Sippungsfolge[] sippungsfolges = new Sippungsfolge[0];
    try {
      sippungsfolges = readSippungsfolgen(reychnummer);
      readSippungen(sippungen, reychnummer);
    } catch (final Exception e) {
      clearDb();
    }
    return sippungsfolges;
  }

  /**
   * Returns the Sippungsfolge for the requested Uhu year, or null if the Reych is unknown or no
   * such year is stored. On success, hashMap ends up holding only the Sippungen of that Jahrung.
   * When the year is missing, it keeps every loaded Sippung of all years.
   */
  public Sippungsfolge readSippungsfolgeWithSippungen(final int reychnummer, final HashMap<String, Sippung> hashMap, final int uhujahr) {
    final Reych reych = AllSchlaraffia.getByReychNummer(reychnummer);
    if (reych != null) {
      final Sippungsfolge[] sippungsfolges = readSippungsfolgenWithSippungen(reychnummer, hashMap);
      for (final Sippungsfolge sippungsfolge : sippungsfolges) {
        if (sippungsfolge.getUhujahr() == uhujahr) {
          final HashMap<String, Sippung> sippungen = filter(reych, hashMap, uhujahr);
          // Clearing and refilling the caller's own map, instead of returning the filtered one,
          // lets callers keep their map reference.
          hashMap.clear();
          for (final String key : sippungen.keySet()) {
            hashMap.put(key, sippungen.get(key));
          }
          return sippungsfolge;
        }
      }
    }
    return null;
  }

  /**
   * Returns a new map with the Sippungen whose computed Jahrung equals jahrung, re-keyed by their
   * own day, month and year. The input map is not changed.
   */
  private HashMap<String, Sippung> filter(final Reych reych, final HashMap<String, Sippung> sippungen, final int jahrung) {
    final HashMap<String, Sippung> result = new HashMap<>();
    for (final Sippung sippung : sippungen.values()) {
      final int uhuJahrung = Uhudatum.getUhuJahrung(sippung.getUhuMonat(), sippung.getUhuJahr(), reych.isNordhalbkugel);
      if (sippung.getUhuJahr() > 164) {
        System.out.println("");
      }
      if (uhuJahrung == jahrung) {
        result.put(Sippungsfolge.getKey(sippung.getUhuTag(), sippung.getUhuMonat(), sippung.getUhuJahr()), sippung);
      }
    }
    return result;
  }

  private void readSippungen(final HashMap<String, Sippung> sippungen, final int reychnummer) {
    final SQLiteDatabase readableDatabase = getReadableDatabase();
    // The try-with-resources closes the cursor. An exception from the query or rows reaches the
    // callers, which clear the database.
    try (final Cursor cursor = readableDatabase.query(
        "Sippungsfolge", null,
        "reychnummer = ?",
        new String[]{"" + reychnummer},
        null,
        null,
        "reychnummer DESC")) {
      while (cursor.moveToNext()) {
        final int tag = cursor.getInt(cursor.getColumnIndex("tag"));
        final int monat = cursor.getInt(cursor.getColumnIndex("monat"));
        final int jahr = cursor.getInt(cursor.getColumnIndex("jahr"));
        final String vonBis = cursor.getString(cursor.getColumnIndex("von_bis"));
        final String sippungsnr = cursor.getString(cursor.getColumnIndex("sippungsnummer"));
        final String titel = cursor.getString(cursor.getColumnIndex("titel"));
        final String zusatz = cursor.getString(cursor.getColumnIndex("zusatz"));
        // Titles are passed on as stored, including any leading broken bar, and rows with the same
        // key replace earlier map entries.
        sippungen.put(
            Sippungsfolge.getKey(tag, monat, jahr),
            new Sippung(reychnummer, sippungsnr, tag, monat, jahr, vonBis, titel, zusatz, true));
      }
    }
    readableDatabase.releaseReference();
  }

  /**
   * When no row matches, keepNull chooses between null, which tells a missing row apart, and an
   * empty string.
   */
  public String readAllgemeines(final int uhujahr, final int reychnummer, final boolean keepNull) {
    final Sippungsfolge[] sippungsfolgen = readSippungsfolgen(reychnummer);
    for (final Sippungsfolge sippungsfolge : sippungsfolgen) {
      if (sippungsfolge != null && sippungsfolge.getUhujahr() == uhujahr) {
        return sippungsfolge.getAllgemeines();
      }
    }
    if (keepNull) {
      return null;
    }
    return "";
  }

  /**
   * The key must hold a two-digit day at positions 0–1, a two-digit month at 3–4 and a three-digit
   * year at 6–8; otherwise substring or parseInt throws. When no row matches, an empty Sippung is
   * returned with the flag false instead of true.
   */
  public Sippung getSippung(final int reychNr, final String key) {
    final int selectedTag = Integer.parseInt(key.substring(0, 2));
    final int selectedMonat = Integer.parseInt(key.substring(3, 5));
    final int selectedJahr = Integer.parseInt(key.substring(6, 9));
    final SQLiteDatabase readableDatabase = getReadableDatabase();
    final Cursor cursor = readableDatabase.query(
        "Sippungsfolge", null,
        "reychnummer = ? AND " +
        "tag = ? AND " +
        "monat = ? AND " +
        "jahr = ? ",
        new String[]{"" + reychNr, "" + selectedTag, "" + selectedMonat, "" + selectedJahr},
        null,
        null,
        "reychnummer DESC");
    Sippung sippung;
    if (cursor.moveToNext()) {
      final String sippungsnr = cursor.getString(cursor.getColumnIndex("sippungsnummer"));
      final String vonBis = cursor.getString(cursor.getColumnIndex("von_bis"));
      final String titel = cursor.getString(cursor.getColumnIndex("titel"));
      final String zusatz = cursor.getString(cursor.getColumnIndex("zusatz"));
      sippung = new Sippung(reychNr, sippungsnr, selectedTag, selectedMonat, selectedJahr, vonBis, titel, zusatz, true);
    } else {
      sippung = new Sippung(reychNr, "", selectedTag, selectedMonat, selectedJahr, "", "", "", false);
    }
    cursor.close();
    readableDatabase.close();
    return sippung;
  }
}
