/*
 * Base for the app's database helpers: both database getters first lift StrictMode limits so that
 * disk access may run on the calling thread, and writable opens are counted. The count rises with
 * each getWritableDatabase call and falls only through close(db) on a database that is not
 * read-only.
 */
package name.torverex.schlaraffen.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.StrictMode;

public abstract class SQLiteHelper
    extends SQLiteOpenHelper
{
    /**
     * Counts writable handles not yet returned through close(db); a handle closed with db.close()
     * directly stays counted.
     */
    private int connections = 0;

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler)
    {
        super(context, name, factory, version, errorHandler);
    }

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        this(context, name, factory, version, null);
    }

    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        // An empty builder installs a VM policy with no checks enabled, replacing any policy set
        // before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.allowThreadDiskReads(); // allow disk access on the calling thread
        StrictMode.allowThreadDiskWrites();
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        connections++;
        return super.getWritableDatabase();
    }

    public void close(SQLiteDatabase db)
    {
        if (!db.isReadOnly()) {
            connections--;
        }
        db.close();
    }

    public boolean isLowMemory()
    {
        // Reports true from 31 outstanding writable opens upward.
        return connections > 30;
    }
}
