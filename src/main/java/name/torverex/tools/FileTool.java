/*
 * Copies text line by line between readers, streams and files, writes a string to a file, checks a
 * file's age and deletes files. The stream and file copy overloads open buffered readers and
 * writers and pass them to the reader/writer copy, which closes both. Copy errors are only logged,
 * while save reports failure by returning false.
 */
package name.torverex.tools;

import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileTool {
    private static final String LOG_TAG = "FileTool";
    /**
     * 1000·60·60·24 = 86,400,000, which fits in int arithmetic before widening to long.
     */
    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    public static void copy(BufferedReader brIn, BufferedWriter brOut, String nameIn, String nameOut) {
        try (brIn; brOut) {
            // Allow disk access on the calling thread
            StrictMode.ThreadPolicy newPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The permissive policy replaces the calling thread's policy and stays in effect after
            // this method returns.
            StrictMode.setThreadPolicy(newPolicy);
            StrictMode.allowThreadDiskReads();
            StrictMode.allowThreadDiskWrites();

            String line;
            // readLine drops line terminators, and newLine writes the platform separator, so the
            // output always ends with one; empty input yields an empty file.
            while((line = brIn.readLine()) != null) {
                brOut.write(line);
                brOut.newLine();
            }
            // Both streams are closed, also when reading or writing throws; the exception is only
            // logged.
            brIn.close();
            brOut.close();
            Log.d(LOG_TAG, "Kopieren erfolgreich: " + nameIn + " " + nameOut);
        } catch(Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    public static void copy(InputStream isIn, File fOut, String nameIn) {
        try {
            String nameOut = fOut.getAbsolutePath();
            BufferedReader brIn = new BufferedReader(new InputStreamReader(isIn));
            // FileWriter creates or truncates fOut, and both sides use the platform default
            // charset.
            BufferedWriter brOut = new BufferedWriter(new FileWriter(fOut));
            copy(brIn, brOut, nameIn, nameOut);
        } catch(Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    public static void copy(File fIn, File fOut) {
        try {
            // If the target neither exists nor can be created, nothing is copied and nothing is
            // logged.
            if(fOut.exists() || fOut.createNewFile()) {
                // The inner copy already closes these, so closing them again here has no effect.
                try (BufferedReader brIn = new BufferedReader(new FileReader(fIn));
                     BufferedWriter brOut = new BufferedWriter(new FileWriter(fOut))) {
                    copy(brIn, brOut, fIn.getAbsolutePath(), fOut.getAbsolutePath());
                }
            }
        } catch(Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }

    }

    public static boolean isCurrentFileOutdated(File file, long millis) {
        if(!file.exists()) {
            return true;
        } else {
            // A file modified exactly one day ago is not outdated with ONE_DAY_MILLIS; 25 hours
            // ago it is.
            return (System.currentTimeMillis() - file.lastModified()) > millis;
        }
    }

    public static boolean save(String nameFile, String content) {
        // Defaults the target directory to the public Downloads folder.
        File fileRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return save(fileRoot, nameFile, content);
    }

    /**
     * @return false when the content could not be written
     */
    public static boolean save(File fileRoot, String nameFile, String content) {
        File fileOut = new File(fileRoot, nameFile);
        try {
            if(!fileOut.exists()) {
                fileOut.createNewFile();
            }
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileOut))) {
                bw.write(content);
            }
            return true;
        } catch(Exception e){
            return false;
        }
    }

    public static boolean delete(File fileTarget) {
        if(fileTarget.exists()) {
            return fileTarget.delete();
        } else {
            // A missing file and a failed delete both return false.
            return false;
        }
    }
}
