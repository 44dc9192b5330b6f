/*
 * Shows the main Reych list, which selectList rebuilds from the filters, search text and location
 * as a search view, an einritt list or an orden view. onCreate loads the properties and Reych
 * data, then calls Einrichtungsassistent.showSeite0 or runs continueOnCreate, which wires each
 * control to selectList; until it ends, the init flag keeps selectList idle. Einritte combine
 * EinrittDbHelper rows with the static counts in anzahlEinritteStatic and pass through CSV import
 * and export, a daily backup and requestEinritte. Sippungsfolge files load in ThreadGroup threads
 * that callers poll, and the config dialog edits a properties copy applied on save.
 */
package name.torverex.schlaraffen;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import name.torverex.schlaraffen.Reych.SORT_BY;
import name.torverex.schlaraffen.ordenchecker.ABenutzer;
import name.torverex.schlaraffen.ordenchecker.AOrdenChecker;
import name.torverex.schlaraffen.ordenchecker.OrdenCheckerFactory;
import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;
import name.torverex.tools.FileTool;

/**
 * Acts as its own sort holder, IActivity and item-selected listener. The sub-id and Sippungstag
 * spinners use the listener methods near the end of the class, which only call selectList.
 */
public class ItemListActivity extends AppActivity
        implements IAccessSortBy, IActivity, AdapterView.OnItemSelectedListener {

    /**
     * Both bases read the same system property schlaraffen.web with one shared default, so setting
     * it moves the Spenderliste download and the Sippungsfolge base together. Each ends with a
     * slash so a file name can be appended directly.
     */
    static final String
            WEB_SERVER_URL = System.getProperty("schlaraffen.web", "https://www.apparillo.example") + "/Schlaraffen/",
            SIFO_SERVER_URL = System.getProperty("schlaraffen.web", "https://www.apparillo.example") + "/APParillo/Sippungsfolgen/";
    /**
     * Year labels for the config dialog's von and bis spinners. createVonBis treats its upper
     * bound as exclusive, so this gives the 24 strings 146 to 169, and spinner position p holds
     * year 146 + p.
     */
    static final CharSequence[] VON_BIS = createVonBis(146, 170);
    /**
     * Column widths for number, name and Ort in the list header and rows. continueOnCreate
     * overwrites these defaults from the screen width before getHeader reads them, and being
     * static they are shared by every instance.
     */
    static final int[] cellWidth = new int[]{200, 400, 400};
    /**
     * CSV_HEADER1 names the five columns written when Sippung titles are exported, CSV_HEADER2 the
     * two plain columns. importCsv skips either header because it starts with a letter, not a
     * digit.
     */
    private static final String
            SPENDERLISTE = "Spenderliste.txt",
            CSV_HEADER1 = "Reychnummer;Uhudatum;Sippungsnummer;Sippungstitel;weitere Infos",
            CSV_HEADER2 = "Reychnummer;Uhudatum",
            CSV_SEPERATOR = ";";
    /**
     * Passed to requestLocationUpdates: at most one GPS update per 60,000 ms, i.e. one minute, and
     * per 2000 m of movement.
     */
    private static final long
            LOCATION_REFRESH_TIME = 1000 * 60,
            LOCATION_REFRESH_DISTANCE = 2000;
    public static final String ARG_MUTTERREYCH_NR = "mutter_reych_nr";
    /**
     * Count entries, each an AnzahlEinrittReych holding a Reych and a number, loaded in onCreate
     * and added to every total and einritt list. anzahlEinritteTemp is the staging list that the
     * config dialog, importCsv and storeStaticEinritt fill before AppProperties.saveEinrittAnzahl
     * is called.
     */
    public final static ArrayList<AnzahlEinrittReych> anzahlEinritteStatic = new ArrayList<>();
    static final ArrayList<AnzahlEinrittReych> anzahlEinritteTemp = new ArrayList<>();
    /**
     * Loaded in onCreate and shared by all code here; the config dialog's save replaces its
     * contents in place, so every holder of this reference sees the new values.
     */
    static Properties properties;
    static boolean useFlaggen = false;
    static boolean useWappen = false;
    static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    static final DecimalFormat noDecimalFormat = new DecimalFormat("0");
    /**
     * One-element holder for the app's external files directory, set by setRootDirectory in
     * onCreate. Every file path here (Spenderliste, both PDFs, the daily backup, shared CSV files)
     * is built from ROOT[0], so it must be set before any of them is used.
     */
    static final File[] ROOT = {null};
    /**
     * Current sort order shared by all instances; changeHeader toggles it and onResume resets it
     * to NUMMER_DESCENT before each rebuild.
     */
    public static SORT_BY order = SORT_BY.NUMMER_ASCENT;
    /**
     * True only while the config dialog is open: set just before the dialog is shown and cleared
     * by its dismiss listener.
     */
    static boolean showConfigDialog = false;
    /**
     * Orden names in the same order as the filter_einrittorden spinner's adapter, so a spinner
     * position can index this array directly, as the layout listener in continueOnCreate does.
     */
    private static final String[] ordenNamenListe = OrdenCheckerFactory.getNamenListe();
    /**
     * Image switchers animated by the timer task from setPeriodTimer, which calls callLoop on each
     * of them every tick.
     */
    static final ArrayList<AnimationImageSwitcher> lines = new ArrayList<>();
    /**
     * Last created activity, set in onCreate; the static setUmkreissuche does nothing while it is
     * null.
     */
    private static ItemListActivity instance;
    /**
     * True on the first creation and again after onRestart or certain back presses;
     * continueOnCreate consumes it so the start-Reych or favorites screen opens only once per
     * start.
     */
    private static final boolean[] justStarted = new boolean[]{true};

    private EinrittDbHelper einrittDbHelper;
    private SippungenDbHelper sippungenDbHelper;

    private View contentView;

    private static Timer timer;
    private Drawable checkbox_drawable2, checkbox_drawable_manual;
    private static final boolean OUTPUT_KN_UHUPOST = false;
    /**
     * Created once for the process and kept across activity instances: each onCreate registers it
     * for connectivity changes, onDestroy unregisters it, and openConfigDialog hands it the open
     * dialog.
     */
    private static WifiReceiver receiver = new WifiReceiver();

    private EinrittOrdenDbHelper einrittOrdenDbHelper;

    /**
     * Lines of the Spenderliste file as last read by readListFromFile; after a failed read it
     * holds only the kein_internet text.
     */
    private String[] spendMoneyList = new String[0];
    /**
     * Reyche of Landesverband 1 to 5, filled once in continueOnCreate by fillList. selectList uses
     * them for Landesverband spinner positions 1 to 5 in this same order.
     */
    private final ArrayList<Reych>
            AUSTRIA = new ArrayList<>(),
            DEUTSCHLAND = new ArrayList<>(),
            HELVETICA = new ArrayList<>(),
            NORDAMERIKA = new ArrayList<>(),
            LATEINAMERIKA = new ArrayList<>();
    boolean ignoreChange = false;
    private ImportExportCsvDialog dialog;
    private LocationManager mLocationManager;
    private LocationListener locationListener;
    /**
     * Fallback coordinates used until the first GPS update arrives. selectedDistance 0 means no
     * radius filter; any other value makes selectList call AllSchlaraffia.getByDistance.
     */
    private double
            lon = 13.368573,
            lat = 52.50241,
            selectedDistance = 0;
    /**
     * Reych number passed to getByDistance along with the coordinates; the spinner and GPS paths
     * here pass 0.
     */
    private int selectedReych;

    /**
     * normalSearchLayout mirrors the visibility of normal_search_layout and einrittOrdenLayout
     * whether an orden is chosen. selectList refreshes both, and onBackPressedExit decides from
     * them what a back press closes.
     */
    boolean normalSearchLayout = true, einrittOrdenLayout = false;
    /**
     * Name of the orden shown in the einritt view, empty otherwise. A non-empty value makes
     * selectList build the list through setSection instead of one plain section.
     */
    private String orden_name = "";
    /**
     * Mutter Reych whose Toechter are listed; 1 means no such filter. It is read from the
     * ARG_MUTTERREYCH_NR extra on a fresh start only.
     */
    private int mutterReych = 1;
    /**
     * init keeps selectList idle during setup; spend_money_view marks the spend layout for the
     * back handler; changeOrdenStufe guards the Stufe spinner listener against re-entry; longClick
     * tells the completion checkbox listener that a long press, not a tap, changed the box.
     */
    private boolean
            init = true,
            spend_money_view = false,
            changeOrdenStufe = false,
            longClick = false;

    /**
     * Returns the last activity created, or null before the first onCreate.
     */
    public static ItemListActivity getInstance() {
        return instance;
    }

    @Override
    public void setIgnoreChange(boolean ignoreChange) {
        this.ignoreChange = ignoreChange;
    }

    @Override
    public boolean isNormalSearchLayout() {
        return normalSearchLayout;
    }

    /**
     * The tapped view's grandparent is the header layout, which changeHeader searches for the
     * three sort arrows; here the number column is chosen.
     */
    public void onSortNummer(View v, IAccessSortBy activity) {
        changeHeader((View) v.getParent().getParent(), activity, true, false, false);
    }

    /**
     * Passes both name and ort as true, but changeHeader tests name before ort, so the name column
     * is the one sorted.
     */
    public void onSortName(View v, IAccessSortBy activity) {
        changeHeader((View) v.getParent().getParent(), activity, false, true, true);
    }

    public void onSortOrt(View v, IAccessSortBy activity) {
        changeHeader((View) v.getParent().getParent(), activity, false, false, true);
    }

    /**
     * Toggles the direction when the tapped column already sorts ascending and otherwise starts it
     * ascending, shows only that column's arrow, then rebuilds. Example: NUMMER_ASCENT and a tap
     * on the number give NUMMER_DESCENT; NAME_DESCENT and a tap on the number give NUMMER_ASCENT.
     */
    void changeHeader(View header, IAccessSortBy activity, boolean nr, boolean name, boolean ort) {
        View
                imgNr = header.findViewById(R.id.sort_nr),
                imgName = header.findViewById(R.id.sort_name),
                imgOrt = header.findViewById(R.id.sort_ort);

        Drawable
                ascent = ActivityCompat.getDrawable(this, R.drawable.baseline_sort_ascent),
                descent = ActivityCompat.getDrawable(this, R.drawable.baseline_sort_descent);

        SORT_BY sortBy = activity.getSortBy();
        if (nr) {
            if (sortBy == SORT_BY.NUMMER_ASCENT) {
                activity.setSortBy(SORT_BY.NUMMER_DESCENT);
                imgNr.setBackground(descent);
            } else {
                activity.setSortBy(SORT_BY.NUMMER_ASCENT);
                imgNr.setBackground(ascent);
            }
            imgNr.setVisibility(View.VISIBLE);
            imgName.setVisibility(View.GONE);
            imgOrt.setVisibility(View.GONE);
        } else if (name) {
            if (sortBy == SORT_BY.NAME_ASCENT) {
                activity.setSortBy(SORT_BY.NAME_DESCENT);
                imgName.setBackground(descent);
            } else {
                activity.setSortBy(SORT_BY.NAME_ASCENT);
                imgName.setBackground(ascent);
            }
            imgNr.setVisibility(View.GONE);
            imgName.setVisibility(View.VISIBLE);
            imgOrt.setVisibility(View.GONE);
        } else if (ort) {
            if (sortBy == SORT_BY.ORT_ASCENT) {
                activity.setSortBy(SORT_BY.ORT_DESCENT);
                imgOrt.setBackground(descent);
            } else {
                activity.setSortBy(SORT_BY.ORT_ASCENT);
                imgOrt.setBackground(ascent);
            }
            imgNr.setVisibility(View.GONE);
            imgName.setVisibility(View.GONE);
            imgOrt.setVisibility(View.VISIBLE);
        }
        // The header's own context, not the sort holder, receives selectList, so a header shown
        // inside another IActivity refreshes that activity's list.
        Context act = header.getContext();
        if (act instanceof IActivity) {
            ((IActivity) act).selectList(activity.getSortBy());
        }
    }

    /**
     * Shares a CSV file from ROOT whose name stands in the file_name TextView of the same row as
     * the tapped view; a view not inside a LinearLayout does nothing.
     */
    public void actionShareEinritte(View view) {
        if (view.getParent() instanceof LinearLayout) {
            LinearLayout line = (LinearLayout) view.getParent();
            TextView tv = line.findViewById(R.id.file_name);
            try {
                // FileProvider turns the file into a content URI under this authority, which must
                // match the provider declared for the app; any failure, such as a file outside the
                // provider's paths, is silently dropped.
                Uri csvUri = FileProvider.getUriForFile(ItemListActivity.this, "name.torverex.schlaraffen.provider",
                        new File(ROOT[0], tv.getText().toString()));
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/csv");
                emailIntent.putExtra(Intent.EXTRA_STREAM, csvUri);

                emailIntent.putExtra(Intent.EXTRA_MIME_TYPES, "text/comma-separated-values");
                startActivity(Intent.createChooser(emailIntent, "Teilen"));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Exceptions thrown by super.onStop are swallowed here.
     */
    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception ignore) {
        }
    }

    /**
     * Linear search of the static counts; returns the first matching count, or 0 when the Reych
     * has no static entry.
     */
    public static int getAnzahlEinritteStatic(int reychNummer) {
        for (int i = 0; i < anzahlEinritteStatic.size(); i++) {
            AnzahlEinrittReych reych = anzahlEinritteStatic.get(i);
            if (reychNummer == reych.getReychNummer()) {
                return reych.count;
            }
        }
        return 0;
    }

    /**
     * Returns a new array with result first and the static count entries after it, e.g. 3 database
     * einritte and 2 static entries give 5 elements. Copying the static list into an EinrittReych
     * array requires each entry to be an EinrittReych.
     */
    public static EinrittReych[] addStaticEinritte(EinrittReych[] result) {
        int size = anzahlEinritteStatic.size();
        EinrittReych[] einritteStaticReychs = new EinrittReych[size];
        anzahlEinritteStatic.toArray(einritteStaticReychs);

        EinrittReych[] allEinritte = new EinrittReych[result.length + size];
        System.arraycopy(result, 0, allEinritte, 0, result.length);
        System.arraycopy(einritteStaticReychs, 0, allEinritte, result.length, einritteStaticReychs.length);
        return allEinritte;
    }

    /**
     * Counts distinct Reyche with einritte: each static entry counts once, plus each database
     * Reych number not already static. Example: static 12 and 40 with database rows for 12, 12, 7
     * and 99 give 2 + 2 = 4. Numbers are compared as strings.
     */
    private int getAnzahlEinrittReyche() {
        int anzahlStaticReyche = anzahlEinritteStatic.size();
        ArrayList<String> alleReychnummern = new ArrayList<>();
        for (EinrittReych einritt : einrittDbHelper.getEinritte()) {
            String reychNummer = "" + einritt.getReychNummer();
            if (!alleReychnummern.contains(reychNummer)) {
                if (!anzahlEinritteStaticContains(reychNummer)) {
                    alleReychnummern.add(reychNummer);
                }
            }
        }
        return anzahlStaticReyche + alleReychnummern.size();
    }

    /**
     * Compares Reych numbers as strings, matching the string form getAnzahlEinrittReyche builds.
     */
    private boolean anzahlEinritteStaticContains(String reychNummer) {
        for (AnzahlEinrittReych staticReychs : anzahlEinritteStatic) {
            if (reychNummer.equals("" + staticReychs.getReychNummer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Total einritte: the sum of all static counts plus the database count. The overload below
     * does the same with a given list in place of the static one.
     */
    private int getAlleAnzahlEinritte() {
        int anzahl = 0;
        for (int i = 0; i < anzahlEinritteStatic.size(); i++) {
            anzahl += anzahlEinritteStatic.get(i).count;
        }
        return anzahl + einrittDbHelper.countAlleEinritte();
    }

    private int getAlleAnzahlEinritte(ArrayList<AnzahlEinrittReych> zwischenspeicher) {
        int anzahl = 0;
        for (int i = 0; i < zwischenspeicher.size(); i++) {
            anzahl += zwischenspeicher.get(i).count;
        }
        return anzahl + einrittDbHelper.countAlleEinritte();
    }

    @Override
    protected void onDestroy() {
        // The receiver stays for the next creation, which registers it again.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // locationListener is only set once requestLocation has registered GPS updates, so updates
        // are removed only in that case.
        if (locationListener != null) {
            mLocationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Order matters: properties and ROOT are set before the Spenderliste file and PDF are written,
     * and AllSchlaraffia.init runs before checkErloschen and before continueOnCreate fills its
     * lists. When setup is incomplete the orden database is cleared and
     * Einrichtungsassistent.showSeite0 takes over, so continueOnCreate and the initial sync
     * request are skipped here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Every back press goes to onBackPressedExit, which closes sub-views before finishing the
        // activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedExit();
            }
        };
        onBackPressedDispatcher.addCallback(callback);
        // Permitting everything on the main thread lets the file copies, database reads and the
        // downloads started from here run without StrictMode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        instance = this;
        properties = AppProperties.loadProperties(getBaseContext());
        AppProperties.setShowHeimatReychBold(true);
        setRootDirectory();
        AllSchlaraffia.init(getResources());
        // The static counts are loaded before continueOnCreate computes any totals or lists from
        // them.
        AppProperties.loadEinrittAnzahl(anzahlEinritteStatic);

        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        sippungenDbHelper = new SippungenDbHelper(this);
        einrittOrdenDbHelper = new EinrittOrdenDbHelper(this);
        einrittDbHelper = new EinrittDbHelper(this);
        AllSchlaraffia.checkErloschen(einrittDbHelper);
        // Called without an adapter: it only fills spendMoneyList and starts the web refresh.
        updateOrCreateSpendMoneyListe(null);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Copies the manual PDF into ROOT; the returned file is not needed at this point.
        getPdfFile();
        // The orden checkers are set up with the current user and both einritt databases before
        // any orden view can be shown.
        OrdenCheckerFactory.init(this, getBenutzer(), einrittOrdenDbHelper, einrittDbHelper);
        if (!AppProperties.isInitComplete(properties)) {
            einrittOrdenDbHelper.clearDb();
            Einrichtungsassistent.showSeite0(this, properties);
        } else {
            continueOnCreate(savedInstanceState);
            SyncCore.onRequestSync(this, null, properties);
        }
    }

    /**
     * Seeds the Spenderliste file from the R.array.liste resource only when it does not exist yet,
     * reads it at once, then asks updateFromWeb to replace it with the server copy and read it
     * again.
     */
    private void updateOrCreateSpendMoneyListe(AssistentenListeAdapter adapter) {
        try {
            File file = new File(ROOT[0], SPENDERLISTE);
            if (!file.exists()) {
                copy(getResources().getStringArray(R.array.liste), new FileOutputStream(file));
            }
        } catch (Exception ignore) {
        }
        // Runs even when seeding failed; readListFromFile then falls back to the kein_internet
        // text.
        readListFromFile(adapter);
        updateFromWeb(adapter);
    }

    /**
     * Writes each string as its own line and closes the writer, which also closes out.
     */
    private void copy(String[] textArray, OutputStream out) throws IOException {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.allowThreadDiskWrites();
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
        for (String text : textArray) {
            writer.write(text);
            writer.newLine();
        }
        writer.close();
    }

    /**
     * Runs on mBackground. The whole server file is read before the local file is opened for
     * writing, so a download that fails midway leaves the previous list intact; after a successful
     * write the list is read again and the adapter, if any, refreshed. Any failure, such as no
     * network, is ignored.
     */
    private void updateFromWeb(AssistentenListeAdapter adapter) {
        mBackground.post(() -> {
            final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.allowThreadDiskReads();
            StrictMode.allowThreadDiskWrites();
            File file = new File(ROOT[0], SPENDERLISTE);
            try {
                URL url = new URL(WEB_SERVER_URL + SPENDERLISTE);
                InputStream in = url.openStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();

                // The local copy is always written as UTF-8.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file), StandardCharsets.UTF_8));
                writer.write(builder.toString());
                writer.close();

                readListFromFile(adapter);
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Reads the Spenderliste file into spendMoneyList and, when an adapter is given, replaces its
     * data and notifies it in both the success and the failure case.
     */
    private void readListFromFile(AssistentenListeAdapter adapter) {
        try {
            File file = new File(ROOT[0], SPENDERLISTE);
            ArrayList<String> list = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new FileReader(file));

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // A literal backslash followed by n in the file becomes a line break plus a space,
                // so one stored line can show as several: the stored text A\nB shows as A and, on
                // the next line, an indented B.
                list.add(line.replace("\\n", "\n "));
            }
            reader.close();
            spendMoneyList = new String[list.size()];
            list.toArray(spendMoneyList);
            if (adapter != null) {
                adapter.mData.clear();
                Collections.addAll(adapter.mData, spendMoneyList);
            }
        } catch (Exception e) {
            // Any read failure, including a missing file, replaces the list with the single
            // kein_internet string.
            spendMoneyList = new String[]{getResources().getString(R.string.kein_internet)};
            if (adapter != null) {
                adapter.mData.clear();
                Collections.addAll(adapter.mData, spendMoneyList);
            }
        }
        if (adapter != null) {
            adapter.notifyListChanged();
        }
    }

    /**
     * A null order falls back to NUMMER_DESCENT.
     */
    @Override
    public void selectList(SORT_BY sortBy) {
        order = sortBy;
        if (sortBy == null) {
            order = SORT_BY.NUMMER_DESCENT;
        }
        selectList();
    }

    /**
     * From API 30 on, the window bounds minus the left and right system bar insets, counted even
     * while the bars are hidden; earlier versions use the display width. Example: bounds 1080 wide
     * with no side insets give 1080.
     */
    @Override
    public int getScreenWidth() {
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width()
                    - insets.left
                    - insets.right;
        } else {
            return getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Same as getScreenWidth for the height: e.g. 2400 minus an 80 px top and a 130 px bottom
     * inset gives 2190.
     */
    @Override
    public int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().height()
                    - insets.top
                    - insets.bottom;
        } else {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Builds the visible UI after onCreate: sizes the columns, wires every spinner, button and
     * search field to selectList, handles the start-screen and intent extras and, near the end,
     * clears init so selectList starts working.
     */
    protected void continueOnCreate(Bundle savedInstanceState) {
        String filename = null;
        // The FILENAME extra is read only on a fresh start, so a recreated activity does not offer
        // the same import again.
        if (savedInstanceState == null) {
            filename = getIntent().getStringExtra("FILENAME");
        }
        int screenHeight = getScreenHeight();
        int screenWidth = getScreenWidth();
        // Spaltenbreiten der Liste: Nummer, Name, Rest für den Ort
        int cellUnit = screenWidth / 5;
        // Example: a width of 1080 gives a unit of 216, so the columns are 154, 388 and 1080 - 154
        // - 388 = 538 pixels.
        cellWidth[0] = (int) (cellUnit / 1.4);
        cellWidth[1] = (int) (cellUnit * 1.8);
        cellWidth[2] = screenWidth - cellWidth[0] - cellWidth[1];
        checkbox_drawable2 = ActivityCompat.getDrawable(this, R.drawable.toggle_checkbox2);
        checkbox_drawable_manual = ActivityCompat.getDrawable(this, R.drawable.checkbox_manuel_checked);
        useFlaggen = AppProperties.isSet(properties, "image_show_flaggen", true);
        useWappen = AppProperties.isSet(properties, "image_show_wappen", true);
        setContentView(R.layout.activity_item_list);
        // contentView keeps the list layout's root so onBackPressedExit can restore it after the
        // spend view replaced it.
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ScrollView einrittOrdenScrollView = findViewById(R.id.einrittOrdenScrollView);
        if (einrittOrdenScrollView != null) {
            // The orden description area takes a fixed share of the height, e.g. 2190 / 3.5 gives
            // 625 pixels.
            int height = (int) (screenHeight / 3.5);
            einrittOrdenScrollView.getLayoutParams().height = height;
        }

        Spinner
                spinnerLandesverband = findViewById(R.id.filter_landesverband),
                spinnerSubId = findViewById(R.id.filter_sub_id),
                spinnerSippungstag = findViewById(R.id.filter_sippungstag),
                spinnerEntfernung = findViewById(R.id.filter_umkreissuche),
                spEinrittFilter = findViewById(R.id.filter_einrittliste),
                spinnerEinrittOrden = findViewById(R.id.filter_einrittorden),
                spinEinrittUhujahr = findViewById(R.id.filter_nie_gefehlt_uhujahrung),
                spinEinrittReyche = findViewById(R.id.filter_nie_gefehlt_reych);
        AutoCompleteTextView fullSearchTextView = findViewById(R.id.fullSearch);
        FloatingActionButton pdfButton = findViewById(R.id.pdf_button);
        FloatingActionButton spendButton = findViewById(R.id.spend_button);
        final NewsButton newsButton = findViewById(R.id.news_button);
        EditText ambtDatum = findViewById(R.id.ambt_datum);

        CheckBox ambtCheckBox = findViewById(R.id.ambt_checkBox);
        LinearLayout ordenInfoLayout = findViewById(R.id.orden_info_layout);

        // getAktuellesReych reads start_reych from the stored properties and falls back to 2.
        String reychNr = "" + getBenutzer().getAktuellesReych();
        // Reych 1 is left out of these choices.
        CharSequence[] reychnummernSpinner = getAlleReychsnummer(AllSchlaraffia.reychnummern);

        initNewsButton(newsButton);

        ReychArrayAdapter adapterReynr = new ReychArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                reychnummernSpinner,
                0);

        spinEinrittReyche.setAdapter(adapterReynr);
        // Preselects the user's Reych in the nie-gefehlt Reych spinner; without a match position 0
        // stays selected.
        for (int i = 0; i < adapterReynr.getCount(); i++) {
            Object item = adapterReynr.getItem(i);
            if (("" + item).equals(reychNr)) {
                spinEinrittReyche.setSelection(i);
                break;
            }
        }
        // These listeners fire during setup as well, but selectList returns at once while init is
        // true.
        spinEinrittReyche.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinEinrittUhujahr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The Uhujahrung labels depend on the hemisphere of the user's Reych; reychNr is built
        // from an int, so parseInt cannot fail.
        UhujahrungArrayAdapter uhujahrAdapter = new UhujahrungArrayAdapter(
                this,
                R.layout.uhujahr_spinner_item,
                AllSchlaraffia.isNordhalbkugel(Integer.parseInt(reychNr))
        );
        spinEinrittUhujahr.setAdapter(uhujahrAdapter);
        // Selects the last Uhujahrung entry.
        spinEinrittUhujahr.setSelection(spinEinrittUhujahr.getCount() - 1);
        // The document checkbox is disabled for the user; checkUhudatumEingabe sets it from the
        // typed date.
        ambtCheckBox.setEnabled(false);
        // Focusing the date field clears it for a fresh entry.
        ambtDatum.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ambtDatum.setText("");
            }
        });

        LinearLayout progressBarHolder = findViewById(R.id.progressBarHolder);
        // The progress overlay stays hidden until a Sippungsfolge download shows it.
        progressBarHolder.setVisibility(View.GONE);

        View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Detects that the user has finished typing the document date: it acts only while the
        // orden info is visible, the date is non-empty, the orden spinner's entry is the orden
        // currently shown and the keyboard looks closed, then validates the date. It runs on every
        // layout pass while those conditions hold.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                if (ordenInfoLayout.getVisibility() == View.VISIBLE) {
                    if (ambtDatum.getText().length() != 0) {
                        int position = spinnerEinrittOrden.getSelectedItemPosition();
                        if (position >= 0) {
                            String orden_name = ordenNamenListe[position];
                            if (ItemListActivity.this.orden_name.equals(orden_name)) {
                                // A root height exceeding the visible frame by at least 148 dp
                                // counts as an open keyboard. Example: at density 2.75 the limit
                                // is 407 px; a 2400 px root with a 1500 px visible frame differs
                                // by 900, so nothing is checked yet.
                                int softKeyboardHeight = 148;
                                int softKeyboardHeightDpToPix = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        softKeyboardHeight,
                                        activityRootView.getResources().getDisplayMetrics()
                                );
                                activityRootView.getWindowVisibleDisplayFrame(rect);
                                int heightDiff = activityRootView.getRootView().getHeight() - (rect.bottom - rect.top);
                                if (heightDiff >= softKeyboardHeightDpToPix) {
                                    return;
                                }
                                checkUhudatumEingabe(ambtCheckBox, ambtDatum, orden_name);
                            }
                        }
                    }

                }
            }
        });

        // getPdfFile copies the manual again on every tap before it is shown.
        pdfButton.setOnClickListener(v -> showPDF(getPdfFile()));

        spendButton.setOnClickListener(v -> showSpend());

        newsButton.setOnClickListener(v -> showNews(ItemListActivity.this));

        // Alphabetisch sortierte Reychnamen
        String[] reyche = new String[AllSchlaraffia.getAlleReyche().size()];
        int pos = 0;
        for (Reych r : AllSchlaraffia.getAlleReyche()) {
            reyche[pos] = r.getReychName();
            pos++;
        }
        Arrays.sort(reyche);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(),
                R.layout.search_list,
                reyche);
        fullSearchTextView.setAdapter(adapter);

        // Looks up the Reych by the text now in the field, i.e. the chosen suggestion; Reych 1
        // opens nothing, any other opens its detail screen and empties the field.
        fullSearchTextView.setOnItemClickListener((adapterView, view, i, l) -> {
            Reych reych = AllSchlaraffia.getByReychName(fullSearchTextView.getText().toString());
            if (reych != null) {
                int reychNummer = reych.getReychNummer();
                if (reychNummer != 1) {
                    showDetails(ItemListActivity.this, reych);
                    fullSearchTextView.setText("");
                }
            }
        });

        // Writes the daily backup before the list is built, only when the last one is outdated.
        createEinrittBackup(false);
        initEinrittOrdenSpinner();

        // getHeader stores the Ort header TextView in textViews[0]. The header height is 1.6 times
        // the text bounds of Üg, a sample with marks above a capital and a descender, e.g. 50 px
        // bounds give 80 px.
        TextView[] textViews = new TextView[1];
        View listHeader = getHeader(this, textViews, this);
        if (listHeader != null) {
            Rect rect = getTextBounds(textViews[0], "Üg");
            listHeader.getLayoutParams().height = (int) (rect.height() * 1.6);
            // Marks the number column; changeHeader flips the current order as for a tap, and its
            // selectList call is ignored while init is true.
            changeHeader(listHeader, this, true, false, false);
        }
        fillList(AUSTRIA, 1);
        fillList(DEUTSCHLAND, 2);
        fillList(HELVETICA, 3);
        fillList(NORDAMERIKA, 4);
        fillList(LATEINAMERIKA, 5);

        spEinrittFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Einritt filter position 3 hides the Reych spinner and resets it to position 0,
                // so that filter always spans all Reyche.
                if (pos == 3) {
                    Spinner filter_einrittreych = findViewById(R.id.filter_einrittreych);
                    filter_einrittreych.setSelection(0);
                    filter_einrittreych.setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.filter_einrittreych).setVisibility(View.VISIBLE);
                }
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerLandesverband.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only Landesverband position 2 shows the sub-id spinner, matching selectList,
                // which applies the sub id only for that position.
                if (pos != 2) {
                    spinnerSubId.setVisibility(View.GONE);
                } else {
                    spinnerSubId.setVisibility(View.VISIBLE);
                }
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerSubId.setOnItemSelectedListener(this);
        spinnerSippungstag.setOnItemSelectedListener(this);
        TextView VonTextView = findViewById(R.id.von_textView);
        VonTextView.setText(R.string.aktueller_standort);
        // Font size 15 is scaled by font_scale and truncated, e.g. 1.3 gives 19.
        double scale = AppProperties.getDouble(properties, "font_scale", 1);
        VonTextView.setTextSize((int) (15 * scale));

        spinnerEntfernung.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                TextView VonTextView = findViewById(R.id.von_textView);
                String von = VonTextView.getText().toString();
                // The selected distance and position go to setUmkreissuche with Reych 0; position
                // 0 means no radius and also restores the current-location label.
                setUmkreissuche(von,
                        0,
                        getSelectedDistance(spinnerEntfernung),
                        pos);
                if (pos == 0) {
                    VonTextView.setText(R.string.aktueller_standort);
                }
                setLocationVisible();
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle(R.string.app_name);
        FloatingActionButton configButton = findViewById(R.id.config_button);
        fullSearchTextView.setText("");

        // Every change of the search text rebuilds the list.
        final TextWatcher searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        fullSearchTextView.addTextChangedListener(searchTextWatcher);

        configButton.setOnClickListener(v -> openConfigDialog());
        FloatingActionButton fab = findViewById(R.id.favorite_button);
        fab.setOnClickListener(view -> showFavoriten());

        FloatingActionButton importButton = findViewById(R.id.import_button);
        // Both buttons open the CSV dialog with no preset file name.
        importButton.setOnClickListener(v -> openCsvDialog(ImportExportCsvDialog.IMPORT, ""));
        FloatingActionButton exportButton = findViewById(R.id.export_button);
        exportButton.setOnClickListener(v -> openCsvDialog(ImportExportCsvDialog.EXPORT, ""));
        initEinrittReychSpinner();

        // An initial list of all Reyche; selectList replaces this adapter on every rebuild.
        RecyclerView recyclerView = findViewById(R.id.item_list);
        SeparatedListAdapter sectionAdapter = new SeparatedListAdapter(this, false);
        sectionAdapter.addSection("", AllSchlaraffia.getAlleReyche());
        recyclerView.setAdapter(sectionAdapter);

        setPeriodTimer(properties);
        Button show_einrittliste_button = findViewById(R.id.show_einrittliste_button);
        // Switching layouts only changes visibility; selectList then reads normalSearchLayout from
        // that visibility.
        show_einrittliste_button.setOnClickListener(v -> {
            setVisible(true, R.id.einritt_search_layout);
            setVisible(false, R.id.normal_search_layout);
            selectList();
        });
        Button hide_einrittliste_button = findViewById(R.id.hide_einrittliste_button);
        hide_einrittliste_button.setOnClickListener(v -> {
            hideEinrittliste();
        });
        setViewScale();
        // Runs once per start and only without a FILENAME extra: the start Reych's details open if
        // use_start_reych is true, otherwise the favorites if use_favoriten is true. A start_reych
        // that is not a number or an unknown Reych opens nothing.
        if (justStarted[0]) {
            justStarted[0] = false;
            if (filename == null) {
                final String use_start_reych = "use_start_reych", false_str = "false";
                boolean isStartReych = properties.getProperty(use_start_reych, false_str).equals("true");
                final String use_favoriten = "use_favoriten";
                boolean isFavoriten = properties.getProperty(use_favoriten, false_str).equals("true");
                final String start_reych = "start_reych", one = "1";
                String wert = properties.getProperty(start_reych, one);
                if (isStartReych) {
                    try {
                        Reych reych = AllSchlaraffia.getByReychNummer(Integer.parseInt(wert));
                        if (reych != null) {
                            showDetails(ItemListActivity.this, reych);
                        }
                    } catch (Exception ignore) {
                    }
                } else if (isFavoriten) {
                    //Show Favoriten
                    Intent intent = new Intent(getBaseContext(), FavoritenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        setLocationVisible();
        // The mother filter is read only on a fresh start; a non-null extra also clears
        // justStarted, after the start block above has already run.
        if (savedInstanceState == null) {
            String mutterReych_str = getIntent().getStringExtra(ARG_MUTTERREYCH_NR);
            if (mutterReych_str == null) {
                mutterReych = 1;
            } else {
                mutterReych = Integer.parseInt(mutterReych_str);
                justStarted[0] = false;
            }
        }
        // An ARG_REYCH_NUMMER extra opens that Reych's details above the list on every creation
        // whose intent carries it.
        int arg_reych_nummer = getIntent().getIntExtra("ARG_REYCH_NUMMER", -1);
        if (arg_reych_nummer != -1) {
            Reych reych = AllSchlaraffia.getByReychNummer(arg_reych_nummer);
            if (reych != null) {
                showDetails(ItemListActivity.this, reych);
            }
        }

        // Setup is done, so selectList may now rebuild. requestLocation returns true only when it
        // had to ask for permission; a pending FILENAME import is posted to mForeground only when
        // permission was already granted, so it opens after the current setup finishes.
        init = false;
        if (!requestLocation()) {
            if (savedInstanceState == null) {
                if (filename != null) {
                    String finalFilename = filename;
                    mForeground.post(() -> openCsvDialog(ImportExportCsvDialog.IMPORT, finalFilename));
                }
            }
        }
    }

    /**
     * NEW_TASK is needed because the activity is started from the base context rather than from an
     * activity.
     */
    private void showFavoriten() {
        Intent intent = new Intent(getBaseContext(), FavoritenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseContext().startActivity(intent);
    }

    /**
     * Writes Taegliche Sicherung.csv in ROOT without Sippung titles, so no downloads start. With
     * delete the old file is removed first, which forces a fresh export.
     */
    public void createEinrittBackup(boolean delete) {
        File file = new File(ROOT[0], "Taegliche Sicherung.csv");
        if (delete) {
            FileTool.delete(file);
        }
        // höchstens einmal pro Tag
        if (FileTool.isCurrentFileOutdated(file, 86400000L)) {
            exportCsv(file, false);
        }
    }

    /**
     * Grows the title paint size from 25 in steps of 0.7 until the text reaches the width or
     * height limit or the size passes maxFontSize, then sets the toolbar's parent to twice the
     * last text height. Example: 1080 px and 440 dpi give limits of 490.9 by 125.7 and maxFontSize
     * (int) (sqrt(61706) / 5) = 49.
     */
    private void resizeTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Relies on the toolbar's first child being the title TextView.
            TextView textView = (TextView) toolbar.getChildAt(0);
            if (textView != null) {
                String title = textView.getText().toString();
                float width = (float) (getScreenWidth() / 2.2);
                float height = (float) (getResources().getConfiguration().densityDpi / 3.5);
                int maxFontSize = (int) (Math.sqrt(width * height) / 5);
                float baseFontSize = 25f, fontStep = 0.7f;

                TextPaint textPaint = textView.getPaint();
                int textWidth, textHeight;
                do {
                    textPaint.setTextSize(baseFontSize);
                    baseFontSize += fontStep;
                    textWidth = (int) textPaint.measureText(title, 0, title.length());
                    textHeight = textPaint.getFontMetricsInt().bottom - textPaint.getFontMetricsInt().top;
                } while (baseFontSize <= maxFontSize && textWidth < width && textHeight < height);

                ((LinearLayout) toolbar.getParent()).getLayoutParams().height = textHeight * 2;
            }
        }
    }

    /**
     * Loads the news asynchronously; the badge always counts all unread news, while the list given
     * to NewsActivity follows the only-unread setting. A null result leaves the button unchanged.
     */
    void initNewsButton(NewsButton newsButton) {
        if (newsButton == null) {
            return;
        }
        NewsActivity.loadAllNewsFromUrl((all_news) -> {
            if (all_news != null) {
                boolean showOnlyUnreadNews = AppProperties.showOnlyUnreadNews(properties);
                newsButton.setNewsCount(News.getUnreadNews(true, properties, all_news).length, getScale());
                NewsActivity.setNews(News.getUnreadNews(showOnlyUnreadNews, properties, all_news));
            }
        });
    }

    /**
     * Sets the header columns to the cellWidth values, makes each label and its arrow sort that
     * column, and puts the Ort label into textViews[0] for measuring; returns null when the
     * activity has no header.
     */
    protected View getHeader(IActivity activity, TextView[] textViews, IAccessSortBy sortBy) {
        View header = activity.findViewById(R.id.header);
        if (header != null) {
            TextView reychnummer = header.findViewById(R.id.reychnummer);
            reychnummer.setWidth(cellWidth[0]);
            reychnummer.setText(getResources().getText(R.string.reych));
            reychnummer.setTypeface(reychnummer.getTypeface(), Typeface.BOLD);
            reychnummer.setOnClickListener(v -> onSortNummer(v, sortBy));
            header.findViewById(R.id.sort_nr).setOnClickListener(v -> onSortNummer(v, sortBy));

            TextView reychname = header.findViewById(R.id.reychname);
            reychname.setWidth(cellWidth[1]);
            reychname.setTypeface(reychnummer.getTypeface(), Typeface.BOLD);
            reychname.setText(getResources().getText(R.string.reychname));
            reychname.setOnClickListener(v -> onSortName(v, sortBy));
            header.findViewById(R.id.sort_name).setOnClickListener(v -> onSortName(v, sortBy));

            TextView ort = header.findViewById(R.id.ort);
            ort.setWidth(cellWidth[2]);
            ort.setText(getResources().getText(R.string.ort));
            ort.setTypeface(reychnummer.getTypeface(), Typeface.BOLD);
            ort.setOnClickListener(v -> onSortOrt(v, sortBy));
            header.findViewById(R.id.sort_ort).setOnClickListener(v -> onSortOrt(v, sortBy));
            textViews[0] = ort;

            ImageSwitcher flaggeWappen = header.findViewById(R.id.flagge_wappen);
            // With flags shown the flag slot is INVISIBLE, keeping its space so the header columns
            // line up with rows that show a flag; otherwise GONE removes the space.
            if (useFlaggen) {
                flaggeWappen.setVisibility(View.INVISIBLE);
            } else {
                flaggeWappen.setVisibility(View.GONE);
            }
        }
        return header;
    }

    /**
     * newProperties is the copy the controls read and write; savedProperties is a second copy used
     * to test whether sync was enabled and to rebuild the properties without sync devices. Apart
     * from the two delete buttons, only the save button changes anything.
     */
    void openConfigDialog() {
        Dialog configDialog = new Dialog(this);
        if (receiver != null) {
            receiver.setDialog(configDialog);
        }
        configDialog.setOwnerActivity(this);
        Properties newProperties = AppProperties.loadProperties(this);
        Properties savedProperties = AppProperties.loadProperties(this);
        configDialog.setCancelable(true);
        configDialog.setContentView(R.layout.config);
        Spinner startReychSpinner = configDialog.findViewById(R.id.start_reych);
        ArrayList<Reych> alleReyche = AllSchlaraffia.getAlleReyche();
        ArrayList<String> startReychItems = new ArrayList<>();
        ArrayList<String> reychNummerItems = new ArrayList<>();
        reychNummerItems.add(getResources().getString(R.string.alle_reyche));
        int[] sifoReyche = new int[alleReyche.size()];
        int sifoCount = 0;
        // Only Reyche that are not erloschen and numbered below 1000 are offered; Reych 1 appears
        // in the start and number lists but not among the Sippungsfolge Reyche. sifoReyche is
        // sized for all Reyche and trimmed to sifoCount below.
        for (Reych reych : alleReyche) {
            if (!reych.isErloschen() && reych.getReychNummer() < 1000) {
                if (reych.getReychNummer() > 1) {
                    sifoReyche[sifoCount] = reych.getReychNummer();
                    sifoCount++;
                }
                startReychItems.add(reych.getReychNummer() + " - " + reych.getReychName());
                reychNummerItems.add(String.valueOf(reych.getReychNummer()));
            }
        }
        int[] sifoReycheNummern = new int[sifoCount];
        System.arraycopy(sifoReyche, 0, sifoReycheNummern, 0, sifoCount);
        CharSequence[] startReychArray = new CharSequence[startReychItems.size()];
        CharSequence[] reychNummerArray = new CharSequence[reychNummerItems.size()];
        startReychItems.toArray(startReychArray);
        reychNummerItems.toArray(reychNummerArray);

        RadioButton listenAnsicht = configDialog.findViewById(R.id.anzeige_sippungen_liste);
        RadioButton monatsAnsicht = configDialog.findViewById(R.id.anzeige_sippungen_monat);
        // changeState keeps the two view radio buttons mutually exclusive.
        if (AppProperties.isListenAnsicht(properties)) {
            changeState(listenAnsicht, monatsAnsicht);
        } else {
            changeState(monatsAnsicht, listenAnsicht);
        }
        listenAnsicht.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                changeState(listenAnsicht, monatsAnsicht);
            }
        });
        monatsAnsicht.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                changeState(monatsAnsicht, listenAnsicht);
            }
        });

        Spinner syncWaitTime = configDialog.findViewById(R.id.sync_wait_time);
        syncWaitTime.setAdapter(getSyncAdapter());
        syncWaitTime.setSelection(AppProperties.getWaitTimeIndex(newProperties));

        RecyclerView syncListe = configDialog.findViewById(R.id.sync_liste);
        SyncDeviceListAdapter syncDeviceAdapter = new SyncDeviceListAdapter(configDialog, newProperties);
        SyncCore.setSyncListAdapter(syncDeviceAdapter);
        syncListe.setAdapter(syncDeviceAdapter);
        // Sized for the stored device count, e.g. 3 devices give (3 + 2) * 65 = 325 px.
        syncListe.getLayoutParams().height = getRecyclerViewHeight(AppProperties.getDeviceNames(newProperties).length);

        RecyclerView syncNetworkListe = configDialog.findViewById(R.id.sync_network_liste);
        SyncNetListAdapter syncNetAdapter = new SyncNetListAdapter(configDialog);
        if (syncNetworkListe != null) {
            syncNetworkListe.setAdapter(syncNetAdapter);
            // The current Wi-Fi name is offered as a sync network when it is known.
            if (SyncCore.instance != null && SyncCore.instance.wifiHelper != null) {
                String ssid = SyncCore.instance.wifiHelper.getSSID();
                if (!"".equals(ssid)) {
                    syncNetAdapter.addNetName(ssid);
                }
            }
            syncNetworkListe.getLayoutParams().height =
                    getRecyclerViewHeight(AppProperties.getActivatedNetworks(configDialog.getContext()).length);
        }

        ArrayAdapter<CharSequence> startReychAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, startReychArray);
        ArrayAdapter<CharSequence> reychNummerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, reychNummerArray);
        startReychSpinner.setAdapter(startReychAdapter);
        startReychSpinner.setFitsSystemWindows(true);

        TextView versionName = configDialog.findViewById(R.id.version_name);
        LinearLayout moreSettings = configDialog.findViewById(R.id.more_settings);
        LinearLayout startReychLayout = configDialog.findViewById(R.id.select_start_reych_layout);
        CheckBox useStartReych = configDialog.findViewById(R.id.use_start_reych);
        CheckBox useFavoriten = configDialog.findViewById(R.id.use_favoriten);
        EditText ePostText = configDialog.findViewById(R.id.ePostText);
        ePostText.setText(AppProperties.getEPostString(newProperties, getResources()));
        TextView ePostLabel = configDialog.findViewById(R.id.ePostLabel);
        // A long press on the label resets the text to the teilnahme string.
        ePostLabel.setOnLongClickListener(v -> {
            ePostText.setText(R.string.teilnahme);
            return false;
        });

        EditText posXLandscape = moreSettings.findViewById(R.id.pos_x_landscape);
        EditText posYLandscape = moreSettings.findViewById(R.id.pos_y_landscape);
        EditText posXPortrait = moreSettings.findViewById(R.id.pos_x_portrait);
        EditText posYPortrait = moreSettings.findViewById(R.id.pos_y_portrait);
        EditText imageSwitchWait = configDialog.findViewById(R.id.image_switch_wait_time_in_millis);
        EditText fontScale = configDialog.findViewById(R.id.font_scale_editText);
        CheckBox showFlaggen = configDialog.findViewById(R.id.anzeige_flaggen_checkBox);
        CheckBox showWappen = configDialog.findViewById(R.id.anzeige_wappen_checkBox);
        CheckBox showAlleErloschen = configDialog.findViewById(R.id.anzeige_alle_reyche_checkBox);
        CheckBox showErloschen = configDialog.findViewById(R.id.anzeige_erloschene_reyche_checkBox);
        Button deleteSippungsfolgenDb = moreSettings.findViewById(R.id.button_delete_sippungsfolgen_db);
        WerdegangView werdegang = configDialog.findViewById(R.id.werdegang_layout);
        Spinner spinnerVon = configDialog.findViewById(R.id.spinner_von);
        Spinner spinnerBis = configDialog.findViewById(R.id.spinner_bis);
        Spinner spinnerReych = configDialog.findViewById(R.id.spinner_reych);
        Button getSifoButton = configDialog.findViewById(R.id.get_sifo_button);
        CheckBox syncReceive = configDialog.findViewById(R.id.sync_receive_checkbox);
        TextView syncText = configDialog.findViewById(R.id.sync_text);
        LinearLayout syncTable = configDialog.findViewById(R.id.sync_table_layout);
        EditText deviceNameText = configDialog.findViewById(R.id.sync_name_of_device);
        TextView networkTooBig = configDialog.findViewById(R.id.network_too_big);
        LinearLayout progressBarHolder = findViewById(R.id.progressBarHolder);
        networkTooBig.setTextColor(Color.RED);
        deviceNameText.setText(AppProperties.getDeviceName(properties));
        String deviceName = AppProperties.getDeviceName(properties);

        showAlleErloschen.setChecked(AppProperties.isSet(properties, "list_show_all_erloschen", false));
        // Listeners are attached before setChecked so the stored state also sets the visibility;
        // turning off erloschen Reyche also clears the show-all option.
        showErloschen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showAlleErloschen.setVisibility(View.VISIBLE);
            } else {
                showAlleErloschen.setVisibility(View.GONE);
                showAlleErloschen.setChecked(false);
            }
        });
        showErloschen.setChecked(AppProperties.isSet(properties, "list_show_erloschen", true));
        syncReceive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                syncTable.setVisibility(View.VISIBLE);
                syncText.setVisibility(View.VISIBLE);
            } else {
                syncTable.setVisibility(View.GONE);
                syncText.setVisibility(View.GONE);
            }
        });
        // Sync counts as enabled when the device name is registered in the saved properties.
        syncReceive.setChecked(AppProperties.isSyncEnabled(deviceName, savedProperties));

        ArrayAdapter<CharSequence> vonBisAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, VON_BIS);
        spinnerVon.setAdapter(vonBisAdapter);
        spinnerVon.setFitsSystemWindows(true);
        spinnerBis.setAdapter(vonBisAdapter);
        spinnerBis.setFitsSystemWindows(true);
        spinnerReych.setAdapter(reychNummerAdapter);
        spinnerReych.setFitsSystemWindows(true);

        // For one Reych the loader thread, not the UI thread, waits until every load in the group
        // is done, then hides the progress; for all Reyche getSifo hides it after the last start.
        getSifoButton.setOnClickListener(v -> runOnUiThread(() -> {
            configDialog.dismiss();
            progressBarHolder.setVisibility(View.VISIBLE);
            progressBarHolder.bringToFront();
            ThreadGroup group = new ThreadGroup("URL-Loads");
            new Thread(() -> {
                // bis gets +1 because getSifo treats its upper year as exclusive, e.g. 160 to 162
                // loads 160, 161 and 162. Reych position 0 is the alle_reyche entry and loads
                // every offered Reych.
                int von = Integer.parseInt(spinnerVon.getSelectedItem().toString());
                int bis = Integer.parseInt(spinnerBis.getSelectedItem().toString()) + 1;
                if (spinnerReych.getSelectedItemPosition() == 0) {
                    getSifo(von, bis, sifoReycheNummern, group);
                    return;
                }
                getSifo(von, bis, Integer.parseInt(spinnerReych.getSelectedItem().toString()), group,
                        progressBarHolder, (TextView) progressBarHolder.findViewById(R.id.wait_label));
                while (group.activeCount() > 0) {
                    sleep(200);
                }
                runOnUiThread(() -> progressBarHolder.setVisibility(View.INVISIBLE));
            }).start();
        }));

        int jahr = Uhudatum.jetzt().getJahr();
        // The default bis position is jahr - 145, the entry for the following year, e.g. 165 gives
        // position 20, label 166; past the end it falls back to the current year's entry.
        int bisPosition = jahr - 145;
        spinnerBis.setSelection(bisPosition > spinnerBis.getCount() ? jahr - 146 : bisPosition);
        werdegang.setValuesToEditText(properties);
        versionName.setText(R.string.app_version);

        // The count editor works on anzahlEinritteTemp, a copy of the static counts, not on the
        // static list itself.
        anzahlEinritteTemp.clear();
        anzahlEinritteTemp.addAll(anzahlEinritteStatic);
        AnzahlEinritteEingabeView anzahlEinritteView = configDialog.findViewById(R.id.anzahl_einritte_view);
        anzahlEinritteView.setItems(this);
        AnzahlEinritteRow newRow = configDialog.findViewById(R.id.add_new_line);
        anzahlEinritteView.setAddNewEinritteRow(newRow);
        newRow.setSpinnerAdapter(AnzahlEinritteEingabeView.spinnerArrayAdapter);
        newRow.findViewById(R.id.action_einritte_anzahl).setBackgroundResource(R.drawable.baseline_add_circle);
        ImageButton addButton = newRow.findViewById(R.id.action_einritte_anzahl);
        TextView newReychname = newRow.findViewById(R.id.reychname);
        EditText newAnzahl = newRow.findViewById(R.id.einritte_anzahl);
        Spinner newReychSpinner = newRow.findViewById(R.id.reych_spinner_anzahl);
        addButton.setOnClickListener(v -> {
            try {
                // Errors while storing a new row are ignored.
                newRow.temporaryStore(newAnzahl, newReychname, newReychSpinner);
            } catch (Exception ignore) {
            }
        });
        // Both delete buttons clear their database at once, independent of save or cancel.
        deleteSippungsfolgenDb.setOnClickListener(v -> new SippungenDbHelper(getBaseContext()).clearDb());
        Button deleteEinrittDb = moreSettings.findViewById(R.id.button_delete_einritt_db);
        deleteEinrittDb.setOnClickListener(v -> new EinrittDbHelper(getBaseContext()).clearDb());

        posXLandscape.setText(newProperties.getProperty("position_x_landscape", "200"));
        posYLandscape.setText(newProperties.getProperty("position_y_landscape", "200"));
        posXPortrait.setText(newProperties.getProperty("position_x_portrait", "200"));
        posYPortrait.setText(newProperties.getProperty("position_y_portrait", "200"));
        fontScale.setText(newProperties.getProperty("font_scale", "1.0"));
        // Selects the first entry whose text starts with the stored start_reych value, or position
        // 0.
        startReychSpinner.setSelection(getSelection(startReychAdapter,
                newProperties.getProperty("start_reych", "1 - Allmutter Praga")));
        int waitTime = AppProperties.DEFAULT_WAIT_TIME;
        try {
            // A stored wait that is not a number falls back to DEFAULT_WAIT_TIME.
            waitTime = Integer.parseInt(newProperties.getProperty("image_switch_wait", "2500"));
        } catch (Exception ignore) {
        }
        imageSwitchWait.setText(String.valueOf(waitTime));

        // Checking either start option unchecks the other, so at most one of use_start_reych and
        // use_favoriten is saved as true.
        CompoundButton.OnCheckedChangeListener startReychListener = (buttonView, isChecked) -> {
            if (isChecked) {
                useFavoriten.setChecked(false);
            }
        };
        useStartReych.setOnCheckedChangeListener(startReychListener);
        useFavoriten.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                useStartReych.setChecked(false);
            }
        });
        useStartReych.setChecked(newProperties.getProperty("use_start_reych", "false").equals("true"));
        useFavoriten.setChecked(newProperties.getProperty("use_favoriten", "false").equals("true"));
        startReychLayout.setVisibility(View.VISIBLE);
        // The static flag settings are reloaded when the dialog opens, before any save.
        useFlaggen = AppProperties.isSet(newProperties, "image_show_flaggen", true);
        useWappen = AppProperties.isSet(newProperties, "image_show_wappen", true);
        showFlaggen.setChecked(useFlaggen);
        showWappen.setChecked(useWappen);
        RadioButton showMoreSettings = configDialog.findViewById(R.id.show_more_settings_button);
        showMoreSettings.setOnClickListener(v -> moreSettings.setVisibility(View.VISIBLE));

        Button saveButton = configDialog.findViewById(R.id.button_save);
        saveButton.setOnClickListener(v -> {
            String startReych = startReychSpinner.getSelectedItem().toString();
            // Keeps the text before the first space, e.g. 12 - Name gives 12; an entry without a
            // space gives an empty string.
            String startReychNummer = startReych.substring(0, startReych.indexOf(" ") + 1).trim();
            newProperties.setProperty("position_x_landscape", posXLandscape.getText().toString());
            newProperties.setProperty("position_y_landscape", posYLandscape.getText().toString());
            newProperties.setProperty("position_x_portrait", posXPortrait.getText().toString());
            newProperties.setProperty("position_y_portrait", posYPortrait.getText().toString());
            newProperties.setProperty("start_reych", startReychNummer);
            newProperties.setProperty("use_start_reych", "" + useStartReych.isChecked());
            newProperties.setProperty("use_favoriten", "" + useFavoriten.isChecked());
            newProperties.setProperty("image_show_flaggen", "" + showFlaggen.isChecked());
            newProperties.setProperty("image_show_wappen", "" + showWappen.isChecked());
            newProperties.setProperty("list_show_all_erloschen", "" + showAlleErloschen.isChecked());
            newProperties.setProperty("list_show_erloschen", "" + showErloschen.isChecked());
            newProperties.setProperty("font_scale", fontScale.getText().toString());
            newProperties.setProperty("wait_next_sync_index", "" + syncWaitTime.getSelectedItemPosition());
            newProperties.setProperty("device_name", "" + deviceNameText.getText());
            newProperties.setProperty("listen_ansicht", listenAnsicht.isChecked() ? "1" : "0");
            AppProperties.setEPostString(newProperties, ePostText.getText().toString());
            // Each listed network is stored as sync_net_ plus its name with the value active, or
            // removed when inactive.
            for (int i = 0; i < syncNetAdapter.getItemCount(); i++) {
                SyncNet net = syncNetAdapter.getItem(i);
                if (net != null) {
                    String key = "sync_net_" + net.getName();
                    if (net.isActive()) {
                        newProperties.put(key, "active");
                    } else {
                        newProperties.remove(key);
                    }
                }
            }
            int wait = AppProperties.DEFAULT_WAIT_TIME;
            try {
                wait = Integer.parseInt(imageSwitchWait.getText().toString());
            } catch (Exception ignore) {
            }
            newProperties.setProperty("image_switch_wait", "" + wait);
            werdegang.setValuesFromEditText(newProperties);
            String newDeviceName = deviceNameText.getText().toString();
            boolean syncEnabled = syncReceive.isChecked();
            // Enabling sync for an unregistered device name registers a new sync device and stores
            // the name.
            if (!AppProperties.isSyncEnabled(newDeviceName, newProperties) && syncEnabled) {
                AppProperties.setSyncDevice(SyncDevice.createNewSyncDevice(newDeviceName), newProperties, true);
                AppProperties.setDeviceName(newProperties, newDeviceName);
            }
            if (syncEnabled) {
                for (int i = 0; i < syncDeviceAdapter.getItemCount(); i++) {
                    SyncDevice device = syncDeviceAdapter.getItem(i);
                    if (device != null) {
                        // Only devices with a 17-character pin keep their enabled flag; any other
                        // pin is stored disabled.
                        if (device.pin != null && device.pin.length() == 17) {
                            AppProperties.setSyncDevice(device, newProperties, device.enabled);
                        } else {
                            AppProperties.setSyncDevice(device, newProperties, false);
                        }
                    }
                }
                SyncCore.onRequestSync(this, syncDeviceAdapter, newProperties);
                SyncDeviceListAdapter.startAnimation();
            } else {
                // alle Sync-Geräte entfernen
                savedProperties.clear();
                // Keeps every key except those starting with sync_device_, then replaces
                // newProperties with that set.
                for (Object key : newProperties.keySet()) {
                    if (!key.toString().startsWith("sync_device_")) {
                        savedProperties.put(key, newProperties.getProperty(key.toString()));
                    }
                }
                newProperties.clear();
                newProperties.putAll(savedProperties);
                SyncDeviceListAdapter.clearList();
                SyncDeviceListAdapter.stopAnimation();
            }
            // The static properties are updated in place before saving, so code holding the same
            // object sees the change at once.
            properties.clear();
            properties.putAll(newProperties);
            savedProperties.clear();
            savedProperties.putAll(newProperties);
            AppProperties.saveProperties(newProperties, getBaseContext());
            if (syncEnabled) {
                SyncCore.setWifiActivated(true);
            }
            // Restarts the image timer with the possibly changed wait, then reapplies the flag
            // settings and scale and rebuilds the list.
            setPeriodTimer(newProperties);
            useFlaggen = AppProperties.isSet(newProperties, "image_show_flaggen", true);
            useWappen = AppProperties.isSet(newProperties, "image_show_wappen", true);
            setViewScale();
            configDialog.dismiss();
            selectList();
        });
        Button cancelButton = configDialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(v -> configDialog.dismiss());
        Button resetLandscape = configDialog.findViewById(R.id.button_reset_landscape);
        resetLandscape.setOnClickListener(v -> {
            posXLandscape.setText("200");
            posYLandscape.setText("200");
        });
        Button resetPortrait = configDialog.findViewById(R.id.button_reset_portrait);
        resetPortrait.setOnClickListener(v -> {
            posXPortrait.setText("200");
            posYPortrait.setText("200");
        });
        // Every way of closing the dialog runs closeConfigDialog.
        configDialog.setOnDismissListener(d -> closeConfigDialog());
        showConfigDialog = true;
        // onRequestSync is expected to create SyncCore.instance here; its network size decides
        // whether the sync section is offered, with more than 256 hiding it.
        if (SyncCore.instance == null) {
            SyncCore.onRequestSync(this, null, properties);
        }
        if (SyncCore.instance.wifiHelper.netsize > 256L) {
            networkTooBig.setVisibility(View.VISIBLE);
            syncTable.setVisibility(View.GONE);
            syncText.setVisibility(View.GONE);
            syncReceive.setVisibility(View.GONE);
        } else {
            networkTooBig.setVisibility(View.GONE);
            syncTable.setVisibility(View.VISIBLE);
            syncText.setVisibility(View.VISIBLE);
            syncReceive.setVisibility(View.VISIBLE);
        }
        configDialog.show();
        SyncCore.scanForServer();
    }

    /**
     * Spinner adapter for the sync wait times whose drop-down rows are forced visible and 100 px
     * high.
     */
    private ArrayAdapter<String> getSyncAdapter() {
        ArrayAdapter<String> syncAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.select_sync_time)) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View dropDownView = super.getDropDownView(position, convertView, parent);
                dropDownView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = dropDownView.getLayoutParams();
                layoutParams.height = 100;
                dropDownView.setLayoutParams(layoutParams);
                return dropDownView;
            }
        };
        syncAdapter.setDropDownViewResource(R.layout.spinner_item);
        return syncAdapter;
    }

    private void changeState(RadioButton checked, RadioButton unchecked) {
        checked.setChecked(true);
        unchecked.setChecked(false);
    }

    /**
     * Detaches the sync device list so SyncCore no longer updates the dismissed dialog.
     */
    private void closeConfigDialog() {
        showConfigDialog = false;
        SyncCore.setSyncListAdapter(null);
    }

    /**
     * Loads every given Reych in turn on the calling thread, then hides the progress.
     */
    private void getSifo(int von, int bis, int[] reychNummern, ThreadGroup group) {
        LinearLayout progressBarHolder = findViewById(R.id.progressBarHolder);
        TextView waitLabel = progressBarHolder.findViewById(R.id.wait_label);
        for (int reychNummer : reychNummern) {
            getSifo(von, bis, reychNummer, group, progressBarHolder, waitLabel);
        }
        runOnUiThread(() -> progressBarHolder.setVisibility(View.INVISIBLE));
    }

    /**
     * For each year from von up to but not including bis, starts a loader thread with its own map
     * and retry counter, shows the Reych and year in the progress label, and waits in 50 ms steps
     * while the group has more than 15 active threads. An unknown Reych number loads nothing.
     */
    private void getSifo(int von, int bis, int reychNummer, ThreadGroup group,
                         LinearLayout progressBarHolder, TextView waitLabel) {
        for (int uhuJahr = von; uhuJahr < bis; uhuJahr++) {
            Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
            if (reych != null) {
                loadSippungsfolge(uhuJahr, reych, new HashMap<>(), group, new int[]{0});
                int jahr = uhuJahr;
                mForeground.post(() -> {
                    progressBarHolder.setVisibility(View.VISIBLE);
                    progressBarHolder.bringToFront();
                    String info = reychNummer + " - " + reych.getReychName() + "\na.U. " + jahr;
                    waitLabel.setText(info);
                });
                // höchstens 15 parallele Ladevorgänge
                while (group.activeCount() > 15) {
                    sleep(50);
                }
            }
        }
    }

    /**
     * An interrupt just ends the sleep early.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * Returns the numbers as strings without Reych 1, keeping their order.
     */
    private CharSequence[] getAlleReychsnummer(int[] alleReychsnummern) {
        ArrayList<String> result = new ArrayList<>();
        for (int alleReychsnummer : alleReychsnummern) {
            if (alleReychsnummer != 1) {
                result.add("" + alleReychsnummer);
            }
        }

        CharSequence[] array = new CharSequence[result.size()];
        result.toArray(array);

        return array;
    }

    /**
     * A parsed date is written back in Uhudatum form without its last character, the keyboard
     * closes and the box is checked; the date is stored for Stufe 0 and, unless only the user may
     * check this orden, all checks rerun. A parse exception unchecks the box and empties the
     * field; a null parse result keeps the text and stores a null date.
     */
    private void checkUhudatumEingabe(CheckBox ambtCheckBox, EditText ambtDatum, String orden_name) {
        String dateText = ambtDatum.getText().toString().trim();
        try {
            Uhudatum uhudatum = Uhudatum.fromString(dateText);
            if (uhudatum != null) {
                String stringDatum = uhudatum.toString();
                dateText = stringDatum.substring(0, stringDatum.length() - 1);
            }
            ambtDatum.setText(dateText);
            InputMethodManager imm = (InputMethodManager) ambtDatum.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(ambtDatum.getWindowToken(), 0);
            }
            ambtCheckBox.setChecked(true);
            AOrdenChecker ordenChecker = OrdenCheckerFactory.getOrdenChecker(orden_name);
            if (ordenChecker != null) {
                setAmbtlichesDokumentVorhandenSeit(orden_name, uhudatum, 0);
                if (!ordenChecker.onlyUserCanCheck()) {
                    ordenChecker.checkAll();
                }
            }
        } catch (Exception e) {
            ambtCheckBox.setChecked(false);
            ambtDatum.setText("");
        }
    }

    /**
     * Returns to the normal search and resets the einritt Reych filter to all before rebuilding.
     */
    private void hideEinrittliste() {
        setVisible(true, R.id.normal_search_layout);
        setVisible(false, R.id.einritt_search_layout);
        ((Spinner) findViewById(R.id.filter_einrittreych)).setSelection(0);
        selectList();
    }

    /**
     * The title is resized once the activity is attached to its window, when the toolbar and its
     * title view exist.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resizeTitle();
    }

    /**
     * Posted to mForeground so it runs after the current setup; the listener is removed while the
     * adapter is replaced and attached again afterwards.
     */
    private void initEinrittOrdenSpinner() {
        Runnable runner = () -> {
            EinrittOrdenArrayAdapter adapterOrden = new EinrittOrdenArrayAdapter(this, ordenNamenListe);
            Spinner einrittspinnerOrden = findViewById(R.id.filter_einrittorden);
            einrittspinnerOrden.setOnItemSelectedListener(null);
            einrittspinnerOrden.setAdapter(adapterOrden);
            einrittspinnerOrden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    selectList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        };
        mForeground.post(runner);
    }

    /**
     * Positions 0 to 2 are the special filters all Reyche, only erloschen and nie gefehlt; Reych
     * numbers start at position 3, which is why selectList parses the entry as a number only for
     * positions above 2.
     */
    private void initEinrittReychSpinner() {
        Spinner einrittspinner = findViewById(R.id.filter_einrittreych);
        CharSequence[] reychnummernSpinner = getAlleReychsnummer(AllSchlaraffia.reychnummern);
        CharSequence[] myResArray = new CharSequence[reychnummernSpinner.length + 3];
        myResArray[0] = getResources().getText(R.string.alle_reyche);
        myResArray[1] = getResources().getText(R.string.nur_erloschene);
        myResArray[2] = getResources().getText(R.string.nie_gefehlt);
        System.arraycopy(reychnummernSpinner, 0, myResArray, 3, reychnummernSpinner.length);
        ReychArrayAdapter adapterReynr = new ReychArrayAdapter(ItemListActivity.this,
                myResArray,
                3);
        einrittspinner.setAdapter(adapterReynr);
        einrittspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Nie gefehlt replaces the einritt filter with its Uhujahrung and Reych spinners.
                if (2 == pos) {
                    findViewById(R.id.filter_nie_gefehlt).setVisibility(View.VISIBLE);
                    findViewById(R.id.filter_einrittliste).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.filter_nie_gefehlt).setVisibility(View.GONE);
                    findViewById(R.id.filter_einrittliste).setVisibility(View.VISIBLE);
                }
                selectList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void setViewScale() {
        setViewScale(getResources());
    }

    /**
     * Applies the stored font_scale to the given resources.
     */
    static void setViewScale(Resources res) {
        Configuration config = res.getConfiguration();
        setViewScale(config, res);
    }


    private static void setViewScale(Configuration config, Resources res) {
        setViewScale(config, res, AppProperties.getDouble(properties, "font_scale", 1));
    }

    /**
     * Integer division of screenWidthDp by densityDpi gives a small width number, using the height
     * in landscape. When it exceeds 4 and (screenLayout & 3) is 0, densityDpi becomes scale × 350;
     * otherwise fontScale becomes scale. Example: 411 dp at 420 dpi gives 0, so a scale of 1.2
     * sets fontScale 1.2.
     */
    private static void setViewScale(Configuration config, Resources res, double scale) {
        boolean xlarge = (config.screenLayout & 3) != 0;
        int short_width = config.screenWidthDp / config.densityDpi;
        boolean landscape = config.screenWidthDp > config.screenHeightDp;
        int width = landscape ? config.screenHeightDp / config.densityDpi : short_width;
        xlarge = width > 4 && !xlarge;
        if (xlarge) {
            config.densityDpi = (int) (scale * 350);
        } else {
            config.fontScale = (float) scale;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Points ROOT at the app's external files directory and creates it if missing; a failure only
     * shows a toast.
     */
    private void setRootDirectory() {
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        ROOT[0] = getBaseContext().getExternalFilesDir(null);
        if (!ROOT[0].exists()) {
            if (!ROOT[0].mkdirs()) {
                Toast.makeText(getBaseContext(), "Can't create " + ROOT[0].toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each return to the screen sorts by descending number and rebuilds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        order = SORT_BY.NUMMER_DESCENT;
        selectList();
    }

    /**
     * Scale handed to the news badge: 1.3 divided by the display density, e.g. 0.65 at density 2.
     */
    private double getScale() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return 1.3 / metrics.density;
    }

    /**
     * For import the action stays disabled until a file is chosen, unless a file name is passed
     * in. The action runs the export or import synchronously on the UI thread, closes the dialog
     * and forces a fresh daily backup.
     */
    private void openCsvDialog(int aktion, String filename) {
        dialog = new ImportExportCsvDialog(this, aktion, filename);
        dialog.setOnDismissListener(dialog -> {
            this.dialog.dismiss();
        });
        Button cancel_button = dialog.findViewById(R.id.button_cancel_csv);
        cancel_button.setOnClickListener((v) -> dialog.dismiss());

        CheckBox checkBox = dialog.findViewById(R.id.import_export_checkBox);
        Toolbar title = dialog.findViewById(R.id.import_export_title);

        LinearLayout progressBarLayout = dialog.getProgressBarLayout();
        progressBarLayout.setVisibility(View.INVISIBLE);
        checkBox.setChecked(true);
        // 2 = Export, sonst Import
        if (aktion == ImportExportCsvDialog.EXPORT) {
            dialog.setActionText(R.string.button_save_and_close);
            title.setTitle(R.string.title_csv_export);
            checkBox.setChecked(true);
            checkBox.setText(R.string.text_csv_export_check_an);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    checkBox.setText(R.string.text_csv_export_check_an);
                } else {
                    checkBox.setText(R.string.text_csv_export_check_aus);
                }
            });
        } else {
            dialog.setActionText(R.string.button_load_and_close);
            dialog.setActionEnabled(false);
            title.setTitle(R.string.title_csv_import);
            EditText filenameTextView = dialog.findViewById(R.id.file_name_editText);
            filenameTextView.setEnabled(false);
            filenameTextView.setText(filename);
            filenameTextView.setTextColor(ActivityCompat.getColor(this, R.color.colorTextDark));
            checkBox.setText(R.string.text_csv_import_check);
        }
        dialog.setOnActionClickListener((v) -> {
            progressBarLayout.setVisibility(View.VISIBLE);
            if (aktion == ImportExportCsvDialog.EXPORT) {
                exportCsv(dialog.getSelectedFile(), dialog.isChecked());
            } else {
                importCsv(dialog.getSelectedFile(), dialog.isChecked());
            }
            dialog.dismiss();
            createEinrittBackup(true);
        });
        if (!filename.isEmpty()) {
            dialog.setActionEnabled(true);
        }
        dialog.show();
    }

    /**
     * With titles, Sippungen already stored are taken from the database and the missing Reych and
     * year pairs are downloaded first, so rows can carry number, title and extra text; without
     * titles only number and date are written. Static count rows follow the database rows. Any
     * exception ends the export without a message.
     */
    private void exportCsv(File file, boolean withSippungstitel) {
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    Toast.makeText(getBaseContext(), "Can't create " + file, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));

            EinrittReych[] einritten = einrittDbHelper.getEinritte();
            HashMap<String, Sippung> sippungen = new HashMap<>();
            if (withSippungstitel) {
                /*
                 * Sortierung der Ausgabe nach:
                 *  Reych ; Uhudatum
                 *   Sippungsnr ; Sippungstitel ; weitere Infos
                 */
                ArrayList<String> reychUhujahrTemp = new ArrayList<>();

                for (EinrittReych einritt : einritten) {
                    int uhujahr = einritt.getUhuJahrung();
                    int reychnummer = einritt.getReychNummer();
                    String prefix = "";
                    // Padding the number with spaces to three characters makes the string sort
                    // numeric, e.g. two spaces and 7 sort before one space and 42, which sorts
                    // before 123.
                    if (reychnummer < 10) {
                        prefix += " ";
                    }
                    if (reychnummer < 100) {
                        prefix += " ";
                    }
                    prefix += reychnummer;
                    String data = prefix + CSV_SEPERATOR + uhujahr;
                    if (!reychUhujahrTemp.contains(data)) {
                        // A pair whose general entry is stored takes the einritt's Sippung from
                        // the database; otherwise the pair is queued for download once.
                        String allgemeinesItem = sippungenDbHelper.readAllgemeines(uhujahr, reychnummer, true);
                        if (allgemeinesItem == null) {
                            reychUhujahrTemp.add(data);
                        } else {
                            sippungen.put("" + reychnummer + CSV_SEPERATOR + einritt.datum, sippungenDbHelper.getSippung(reychnummer, einritt.datum));
                        }
                    }
                }

                String[] reychUhujahr = new String[reychUhujahrTemp.size()];
                reychUhujahrTemp.toArray(reychUhujahr);
                Arrays.sort(reychUhujahr);

                Reych lastReych = null;
                ThreadGroup group = new ThreadGroup("URL-Loads");
                StringBuilder part = new StringBuilder();
                for (String entry : reychUhujahr) {
                    if (entry != null) {
                        String[] zeile = entry.split(CSV_SEPERATOR);
                        int uhujahr = Integer.parseInt(zeile[1]);
                        int reychnummer = Integer.parseInt(zeile[0].trim());
                        if (lastReych == null || lastReych.getReychNummer() != reychnummer) {
                            lastReych = AllSchlaraffia.getByReychNummer(reychnummer);
                            if (lastReych != null) {
                                part = new StringBuilder("\nReych " + reychnummer + " - " + lastReych.getReychName() + " : ");
                            }
                        }
                        part.append(uhujahr).append(", ");
                        if (dialog != null && lastReych != null) {
                            String infoText = reychnummer + " - " + lastReych.getReychName()
                                    + "\na.U." + uhujahr;
                            dialog.setInfoText(infoText);
                        }
                        // Each queued pair gets its own loader thread sharing the sippungen map;
                        // sleeping 200 ms per active thread throttles the start rate, e.g. 4
                        // active threads give 800 ms.
                        loadSippungsfolge(uhujahr, lastReych, sippungen, group, new int[]{0});
                        sleep(group.activeCount() * 200);
                    }
                }

                // warten, bis alle Ladevorgänge fertig sind oder sich 10 Sekunden nichts mehr tut
                int old_count = group.activeCount();
                int timeout = 10;
                int countDown = timeout;
                // countDown resets whenever the active count changes and drops by one per
                // unchanged second, so the wait ends when the group is empty or after 11 unchanged
                // checks. On timeout ThreadGroup.list prints the remaining threads to standard
                // output.
                for (int i = old_count; i > 0; ) {
                    i = group.activeCount();
                    if (i == old_count) {
                        sleep(1000);
                        countDown--;
                    } else {
                        countDown = timeout;
                    }
                    old_count = i;
                    if (countDown < 0) {
                        break;
                    }
                }
                if (countDown < 0)
                    group.list();

                writer.write(CSV_HEADER1);
            } else {
                writer.write(CSV_HEADER2);
            }
            writer.newLine();
            if (withSippungstitel) {

                for (EinrittReych einritt : einritten) {
                    // A missing Sippung leaves three empty columns, so every row still has five.
                    Sippung sippung = sippungen.get("" + einritt.getReychNummer() + CSV_SEPERATOR + einritt.datum);
                    String zeile;
                    zeile = einritt.getReychNummer() + CSV_SEPERATOR + einritt.datum;
                    if (sippung != null) {
                        String titel = replace(sippung.getTitel());
                        String zusatz = replace(sippung.getZusatz());
                        zeile += CSV_SEPERATOR + sippung.getSippungsNr() + CSV_SEPERATOR + titel + CSV_SEPERATOR + zusatz;
                    } else {
                        zeile += CSV_SEPERATOR + "" + CSV_SEPERATOR + "" + CSV_SEPERATOR + "";
                    }
                    writer.write(zeile);
                    writer.newLine();
                }
            } else {
                for (EinrittReych einritt : einritten) {
                    writer.write(einritt.getReychNummer() + CSV_SEPERATOR + einritt.datum);
                    writer.newLine();
                }

            }
            // Static count entries are appended in both formats; with titles three extra
            // separators keep five columns per row.
            for (AnzahlEinrittReych einritt : anzahlEinritteStatic) {
                if (withSippungstitel) {
                    writer.write("" + einritt.getReychNummer() + CSV_SEPERATOR + einritt.datum + CSV_SEPERATOR + CSV_SEPERATOR + CSV_SEPERATOR);
                } else {
                    writer.write("" + einritt.getReychNummer() + CSV_SEPERATOR + einritt.datum);
                }
                writer.newLine();

            }
            writer.close();
        } catch (Exception ignore) {
        }
    }


    /**
     * Reads the first line, optionally clears the database, then handles every line including the
     * first. Count entries collect in result, which starts from the stored counts unless the
     * import replaces everything; dated rows of active Reyche go straight to the database. A bad
     * line stops the import and shows that line with the stack trace in a toast; rows stored
     * before it remain.
     */
    private void importCsv(File file, boolean clearBeforeImport) {
        String csvSeperator = CSV_SEPERATOR;
        String line = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader
                (new FileInputStream(file), StandardCharsets.UTF_8))) {
            line = readLine(reader);
            if (clearBeforeImport) {
                einrittDbHelper.clearDb();
            }
            // The separator is chosen from the first line only: ; if present, else a comma, else a
            // tab, else ; again.
            if (!line.contains(CSV_SEPERATOR)) {
                if (line.contains(",")) {
                    csvSeperator = ",";
                } else if (line.contains("\t")) {
                    csvSeperator = "\t";
                } else {
                    csvSeperator = ";";
                }
            }
            ArrayList<AnzahlEinrittReych> result = new ArrayList<>();
            if (!clearBeforeImport) {
                AppProperties.loadEinrittAnzahl(result);
            }
            while (line != null) {

                String[] cols = line.split(csvSeperator);
                String stringUhujahr = cols.length > 1 ? cols[1] : "";
                Uhudatum uhudatum = Uhudatum.fromString(stringUhujahr);

                // Lines that start with a non-digit, such as the header, and lines with fewer than
                // two columns, such as an empty one, are skipped.
                if (cols.length > 1 && !line.matches("^[^\\d].*")) {
                    int reychnummer = Integer.parseInt(cols[0]);
                    boolean erloschen = AllSchlaraffia.isErloschen(reychnummer);
                    // A second column such as 3x is a count: for an erloschen Reych it is added to
                    // any existing entry, for an active Reych a new entry is appended. Example:
                    // erloschen Reych 12 with count 2 and a row 12;3x gives 5.
                    if (stringUhujahr.contains("x")) {
                        int anzahl = Integer.parseInt(stringUhujahr.substring(0, stringUhujahr.indexOf("x")));
                        if (erloschen) {
                            checkAndAdd(result, reychnummer, anzahl);
                        } else {
                            Reych reych = AllSchlaraffia.getByReychNummer(reychnummer);
                            if (reych != null) {
                                result.add(new AnzahlEinrittReych(reych, anzahl));
                            }
                        }
                    } else {
                        // A dated row of an erloschen Reych only raises its count by one; for an
                        // active Reych an unparseable date is skipped.
                        if (erloschen) {
                            checkAndAdd(result, reychnummer, 1);
                        } else {
                            if (uhudatum != null) {
                                einrittDbHelper.storeEinritt(reychnummer, uhudatum.toString(), true);
                            }
                        }
                    }
                }
                line = readLine(reader);
            }
            // With no count entries the stored counts are left untouched.
            if (!result.isEmpty()) {
                anzahlEinritteTemp.clear();
                anzahlEinritteTemp.addAll(result);
                AppProperties.saveEinrittAnzahl();
            }
            // Posted to mForeground so the rebuild and the sync request run after the current
            // click handling.
            mForeground.post(() -> {
                        selectList();
                        SyncCore.onRequestSync(this, null, properties);
                    }
            );
        } catch (Exception e) {
            if (line != null) {
                line = line + "\n" + Log.getStackTraceString(e);
            } else {
                line = Log.getStackTraceString(e);
            }
            String fehler = line;
            mForeground.post(() -> Toast.makeText(getBaseContext(), fehler, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Replaces a matching entry with a new one holding the sum, which moves it to the end of the
     * list; the method returns right after the removal, so iteration does not continue over the
     * changed list. An unknown Reych number adds nothing.
     */
    private void checkAndAdd(ArrayList<AnzahlEinrittReych> result, int reychnummer, int anzahl) {
        for (AnzahlEinrittReych einrittReychNr : result) {
            if (einrittReychNr.getReychNummer() == reychnummer) {
                AnzahlEinrittReych modifiedItem = new AnzahlEinrittReych(einrittReychNr,
                        einrittReychNr.count + anzahl);
                result.remove(einrittReychNr);
                result.add(modifiedItem);
                return;
            }
        }
        Reych reych = AllSchlaraffia.getByReychNummer(reychnummer);
        if (reych != null) {
            result.add(new AnzahlEinrittReych(reych, anzahl));
        }
    }

    /**
     * Returns null at end of input; a line such as 12;160 enclosed in double quotes comes back as
     * 12;160.
     */
    private String readLine(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        if (line.startsWith("\"") && line.endsWith("\"")) {
            // umschließende Anführungszeichen entfernen
            line = line.substring(1, line.length() - 1);
        }
        return line;
    }

    /**
     * GONE, not INVISIBLE, so the hidden layout takes no space.
     */
    private void setVisible(boolean visible, int id) {
        View viewById = findViewById(id);
        if (visible) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * Without fine-location permission it asks for fine location and phone calls together under
     * request code 0xffff and returns true; onRequestPermissionsResult calls it again once
     * granted. With permission it registers GPS updates, keeps the listener for onDestroy and
     * returns false; registration errors are ignored.
     */
    private boolean requestLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE}, 0xffff);
            return true;
        }
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_REFRESH_TIME,
                    LOCATION_REFRESH_DISTANCE, locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // Each update stores the coordinates and reapplies the current radius
                            // with Reych 0, which rebuilds the list unless no radius is selected.
                            TextView VonTextView = findViewById(R.id.von_textView);
                            if (VonTextView != null) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                                setUmkreissuche(VonTextView.getText().toString(),
                                        0,
                                        getSelectedDistance(getUmkreissuche()),
                                        getSelectedUmkreissuchePosition());
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    });
        } catch (Exception ignore) {
        }
        return false;
    }

    private Spinner getUmkreissuche() {
        return findViewById(R.id.filter_umkreissuche);
    }

    /**
     * An empty result, as when the request is cancelled, only updates the location controls; when
     * the first permission, fine location, was granted, GPS updates are registered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            setLocationVisible();
            return;
        }
        switch (requestCode) {
            case 0xffff:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                }
                setLocationVisible();
                break;
        }
    }

    /**
     * Hides the location label and radius spinner only while the label still reads
     * aktueller_standort and there is no permission or GPS is off; with any other place name they
     * stay visible.
     */
    private void setLocationVisible() {
        TextView textViewVon = findViewById(R.id.von_textView);
        Spinner spinnerUmkreis = findViewById(R.id.filter_umkreissuche);
        if (textViewVon == null || spinnerUmkreis == null) {
            return;
        }
        String vonText = textViewVon.getText().toString();
        final boolean showYourLocation = getResources().getString(R.string.aktueller_standort).equals(vonText);
        boolean hasLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        hasLocation = hasLocation && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (showYourLocation && !hasLocation) {
            textViewVon.setVisibility(View.GONE);
            spinnerUmkreis.setVisibility(View.GONE);
        } else {
            textViewVon.setVisibility(View.VISIBLE);
            spinnerUmkreis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside the normal search a back press closes the innermost view: the spend view by
     * restoring the saved content view, an orden by resetting the orden spinner to position 0, an
     * open cancelable CSV dialog by dismissing it, and otherwise the einritt list. Only the last
     * two paths set justStarted again.
     */
    public void onBackPressedExit() {
        if (normalSearchLayout) {
            finish();
        } else {
            if (spend_money_view) {
                spend_money_view = false;
                setContentView(contentView);
                return;
            } else if (einrittOrdenLayout) {
                Spinner spEinrittFilter = findViewById(R.id.filter_einrittorden);
                spEinrittFilter.setSelection(0);
                return;
            } else if (this.dialog == null) {
                hideEinrittliste();
            } else if (!this.dialog.isShowing()) {
                hideEinrittliste();
            } else if (this.dialog.isCancelable()) {
                this.dialog.dismiss();
            } else {
                hideEinrittliste();
            }
            justStarted[0] = true;
        }
    }

    /**
     * A restart counts as a new start, so the next continueOnCreate may open the start screen
     * again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        justStarted[0] = true;
    }

    /**
     * Methode für die Standortabfrage
     */
    public static void setUmkreissuche(String von, int reychNummer, Spinner umkreis, double longitude, double latitude) {
        // Stores the coordinates on the current activity and applies the spinner's distance and
        // position; does nothing before an activity exists.
        if (instance != null) {
            instance.lon = longitude;
            instance.lat = latitude;
            instance.setUmkreissuche(von, reychNummer, getSelectedDistance(umkreis), umkreis.getSelectedItemPosition());
        }
    }

    /**
     * A non-empty von replaces the location label. Position 0 turns the radius filter off without
     * rebuilding; other positions keep the distance and rebuild, e.g. an entry 50 km gives 50.
     */
    private void setUmkreissuche(String von, int reychNummer, double distance, int pos) {
        if (!von.isEmpty()) {
            TextView VonTextView = findViewById(R.id.von_textView);
            VonTextView.setText(von);
        }
        setLocationVisible();
        selectedDistance = distance;
        selectedReych = reychNummer;
        Spinner umkreis = findViewById(R.id.filter_umkreissuche);
        umkreis.setSelection(pos);
        if (pos == 0) {
            selectedDistance = 0;
        } else {
            selectList();
        }
    }

    /**
     * Only one timer runs at a time: the old one is cancelled before a new one fires at once and
     * then every wait period. Each tick runs on the timer's own thread. A wait that is not a
     * number uses DEFAULT_WAIT_TIME.
     */
    private void setPeriodTimer(Properties properties) {
        String image_switch_time_key = "image_switch_wait";
        int timeout = AppProperties.DEFAULT_WAIT_TIME;
        try {
            timeout = Integer.parseInt(properties.getProperty(image_switch_time_key, "" + timeout));
        } catch (Exception ignore) {
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    for (AnimationImageSwitcher line : lines) {
                        line.callLoop();
                    }
                } catch (Exception ignore) {
                }
                // Each counter pos[i] steps through 0 to i + 1 and wraps, e.g. pos[0] alternates 0
                // and 1 while pos[2] cycles 0, 1, 2, 3.
                for (int i = 0; i < AnimationImageSwitcher.pos.length; i++) {
                    AnimationImageSwitcher.pos[i]++;
                    if (AnimationImageSwitcher.pos[i] > i + 1)
                        AnimationImageSwitcher.pos[i] = 0;
                }
            }
        }, 0, timeout);
    }

    public static void showNews(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Erloschen Reyche other than 1 open the erloschen detail screen; all others open
     * ItemDetailActivity with the Reych number and, for einritt entries, a date: the first date of
     * an EinrittOrdenReych, tested first, or the EinrittReych's own date.
     */
    public static void showDetails(Context context, Reych reych) {
        if (reych.getReychNummer() != 1) {
            if (AllSchlaraffia.isErloschen(reych.getReychNummer())) {
                Intent intent = new Intent(context, ItemErloschenDetailActivity.class);
                intent.putExtra("ARG_REYCH_NUMMER", reych.getReychNummer());
                context.startActivity(intent);
                return;
            }
        }
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("ARG_REYCH_NUMMER", reych.getReychNummer());
        if (reych instanceof EinrittOrdenReych) {
            String[] datum = ((EinrittOrdenReych) reych).datum;
            if (datum.length > 0) {
                intent.putExtra("ARG_ITEM_DATE", datum[0]);
            }
        } else if (reych instanceof EinrittReych) {
            intent.putExtra("ARG_ITEM_DATE", ((EinrittReych) reych).datum);
        }
        context.startActivity(intent);

    }

    /**
     * Index of the first entry starting with the given text; 0 when none matches.
     */
    private int getSelection(ArrayAdapter<CharSequence> adapter, String starterReych) {
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence item = adapter.getItem(i);
            if (item != null) {
                if (item.toString().startsWith(starterReych)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectList();
    }

    /**
     * Central rebuild. The normal branch filters the Reyche by search text, Landesverband, sub id,
     * Mutter Reych, Sippungstag and radius; the einritt branch shows either an orden's Reyche
     * through its checker or the einritte chosen by the Reych and einritt filters, with a summary
     * text. Finally the result is sorted by order and placed in a new adapter.
     */
    public void selectList() {
        if (init) {
            return;
        }
        LinearLayout groupLayout;
        // The orden info is hidden on every rebuild and shown again only by the orden branch;
        // without that layout, e.g. while the spend view is shown, nothing is rebuilt.
        if ((groupLayout = findViewById(R.id.orden_info_layout)) != null) {
            groupLayout.setVisibility(View.GONE);
        } else {
            return;
        }
        if (AllSchlaraffia.getAlleReyche().isEmpty()) {
            AllSchlaraffia.init(getResources());
        }
        normalSearchLayout = findViewById(R.id.normal_search_layout).getVisibility() == View.VISIBLE;
        Spinner spEinrittFilter = getEinrittsfilter();

        Spinner spReychEinritt = findViewById(R.id.filter_einrittreych);
        final Spinner spEinrittFilterOrden = findViewById(R.id.filter_einrittorden);
        // Orden position 0 means no orden, so einrittOrdenLayout is true for any other position.
        int ordenPos = spEinrittFilterOrden.getSelectedItemPosition();
        einrittOrdenLayout = ordenPos > 0;

        if (spReychEinritt == null) {
            return;
        }
        int pos = spReychEinritt.getSelectedItemPosition();
        if (spReychEinritt.getAdapter() == null) {
            return;
        }
        // name is the chosen entry of the einritt Reych spinner; only positions above 2 hold a
        // Reych number.
        String name = spReychEinritt.getAdapter().getItem(pos).toString();
        String reychName = "";
        if (pos > 2) {
            reychName = AllSchlaraffia.getReychName(Integer.parseInt(name));
        }
        Reych[] rechs = {};
        boolean einritt = false;
        if (normalSearchLayout) {
            EditText fullSearch = findViewById(R.id.fullSearch);
            String searchText = fullSearch.getText().toString();
            ArrayList<Reych> reyche;
            // Without search text the list depends on the erloschen settings: show-all passes the
            // fixed Uhudatum 10, 10, 0 to getReycheActiveAfter, otherwise the user's
            // Beitrittsdatum; with erloschen Reyche off only active ones are listed.
            if (searchText.isEmpty()) {
                if (AppProperties.isSet(properties, "list_show_erloschen", true)) {
                    Uhudatum beitrittsdatum;
                    if (AppProperties.isSet(properties, "list_show_all_erloschen", false)) {
                        beitrittsdatum = new Uhudatum(10, 10, 0);
                    } else {
                        beitrittsdatum = getBenutzer().getBeitrittsdatum();
                    }
                    reyche = AllSchlaraffia.getReycheActiveAfter(beitrittsdatum);
                } else {
                    reyche = AllSchlaraffia.getOnlyActiveReyche();
                }
            } else {
                ArrayList<Reych> alleReyche = AllSchlaraffia.getAlleReyche();
                Reych[] reychlist = new Reych[alleReyche.size()];
                alleReyche.toArray(reychlist);

                // Any search text searches all Reyche, ignoring the erloschen settings.
                reyche = Reych.search(reychlist, searchText, false);
            }

            TextView header_reychnummer = findViewById(R.id.header).findViewById(R.id.reychnummer);
            header_reychnummer.setText(R.string.reych);
            int landesverbandPosition = getSelectedLandesverbandPosition();
            int subid = getSelectedSubIdPosition();
            // Positions 1 to 5 keep only Reyche of the matching list filled in continueOnCreate;
            // position 0 keeps all.
            switch (landesverbandPosition) {
                case 1:
                    reyche = filterLandesverband(reyche, AUSTRIA);
                    break;
                case 2:
                    reyche = filterLandesverband(reyche, DEUTSCHLAND);
                    break;
                case 3:
                    reyche = filterLandesverband(reyche, HELVETICA);
                    break;
                case 4:
                    reyche = filterLandesverband(reyche, NORDAMERIKA);
                    break;
                case 5:
                    reyche = filterLandesverband(reyche, LATEINAMERIKA);
                    break;
            }
            if (landesverbandPosition == 2) {
                // Sub id 0 means no sub filter.
                if (subid != 0) {
                    ArrayList<Reych> reyche2 = new ArrayList<>();
                    for (Reych reych : reyche) {
                        if (reych.getSubId() == subid) {
                            reyche2.add(reych);
                        }
                    }
                    reyche = reyche2;
                }
            }

            // A Mutter Reych filter applies only without a radius; it also changes the header to
            // Toechter.
            if (mutterReych == 1) {
                findViewById(R.id.table_sub_name).setVisibility(View.GONE);
            } else if (selectedDistance == 0) {
                Reych mutterReychItem = AllSchlaraffia.getByReychNummer(mutterReych);
                TextView table_sub_name = findViewById(R.id.table_sub_name);
                if (mutterReychItem != null) {
                    table_sub_name.setText(getResources().getText(R.string.mutterreych) + " " + mutterReychItem.getReychName());
                }
                table_sub_name.setVisibility(View.VISIBLE);
                setLocationVisible();
                header_reychnummer.setText(R.string.toechter);
                reyche = AllSchlaraffia.getToechter(reyche, mutterReych);
            }
            int selectedSippungstag = getSelectedSippungstagPosition();
            if (selectedSippungstag != 0) {
                String selectedSippungstagItem = getSelectedSippungstag();
                // After the Sippungstag filter the first Reych of the full list is appended again.
                reyche = Reych.filterSippungstag(reyche, selectedSippungstagItem);
                reyche.add(AllSchlaraffia.getAlleReyche().get(0));
            }
            // With a radius the header shows the distance and getByDistance returns the array
            // directly.
            if (selectedDistance != 0) {
                header_reychnummer.setText(R.string.entfernung);
                setLocationVisible();
                rechs = AllSchlaraffia.getByDistance(reyche, selectedReych, selectedDistance, lon, lat);
            } else {
                rechs = new Reych[reyche.size()];
                reyche.toArray(rechs);
            }
        } else {
            // orden_name is cleared first so a rebuild without an orden uses one plain section.
            orden_name = "";
            EinrittReych[] einritte = einrittDbHelper.getEinritte();
            ScrollView scrollView = findViewById(R.id.einrittOrdenScrollView);
            SplitView divider = findViewById(R.id.divider);
            // The divider stays hidden unless an orden is chosen.
            divider.setVisibility(View.GONE);
            View header = findViewById(R.id.header);
            if (ordenPos != 0) {
                orden_name = spEinrittFilterOrden.getAdapter().getItem(ordenPos).toString();
                findViewById(R.id.einritt_filter_info_view).setVisibility(View.GONE);
                TextView orden_anzahl_text = header.findViewById(R.id.reychnummer);
                orden_anzahl_text.setText(R.string.anzahl_eingeritten);
                scrollView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // Dragging the divider sets the description height to the touch y minus the scroll
                // view's top, clamped at 0, e.g. y 900 and top 300 give 600.
                divider.setOnSplitViewListener(((sourceView, x, y) -> {
                    int height = y - (int) scrollView.getY();
                    if (height < 0) {
                        height = 0;
                    }
                    scrollView.getLayoutParams().height = height;
                    scrollView.setMinimumHeight(height);
                    scrollView.invalidate();
                    ((View) scrollView.getParentForAccessibility()).invalidate();
                    return true;
                }));
                // The checker runs its checks first; an automatically finished orden is then
                // stored as complete for Stufe 0.
                AOrdenChecker check = OrdenCheckerFactory.getOrdenChecker(orden_name);
                if (check != null) {
                    check.checkAll();
                }
                Spinner spinnerOrdenStufen = findViewById(R.id.orden_stufe_spinner);
                CheckBox complete = findViewById(R.id.einrittorden_fertig_checkBox);
                complete.setEnabled(true);

                if (check != null) {
                    if (check.isAbgeschlossen()) {
                        einrittOrdenDbHelper.setOrdenComplete(0, orden_name, true);
                    }
                }

                // Completion marked by hand is stored under Stufe -1 and overrides the automatic
                // result; the checkbox picture shows manual or automatic completion.
                boolean completeOrden = einrittOrdenDbHelper.isOrdenComplete(0, orden_name);
                if (einrittOrdenDbHelper.isOrdenComplete(-1, orden_name)) {
                    complete.setButtonDrawable(checkbox_drawable_manual);
                    completeOrden = true;
                } else {
                    complete.setButtonDrawable(checkbox_drawable2);
                }
                if (check != null) {
                    boolean onlyUserCanCheck = check.onlyUserCanCheck();
                    complete.setChecked(completeOrden);
                    findViewById(R.id.orden_info_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.orden_stufe_layout).setVisibility(View.GONE);
                    if (check.getAnzahlOrdenStufen() > 1) {
                        findViewById(R.id.orden_stufe_layout).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.ambt_layout).setVisibility(View.GONE);
                    CheckBox showOrdenProperties = findViewById(R.id.showOrdenProperties);
                    showOrdenProperties.setVisibility(View.GONE);

                    final Uhudatum[] ambtlichesDokumentVorhandenSeit = new Uhudatum[1];
                    rechs = check.getFilterReyche();
                    sort(rechs, order);
                    // The listener is attached before setChecked(true), so the Stufe and document
                    // rows appear according to the checker.
                    showOrdenProperties.setOnCheckedChangeListener((_s, state) -> {
                        findViewById(R.id.orden_stufe_layout).setVisibility(View.GONE);
                        findViewById(R.id.ambt_layout).setVisibility(View.GONE);
                        if (state) {
                            if (check.ambtlichesDokumentErforderlich()) {
                                findViewById(R.id.ambt_layout).setVisibility(View.VISIBLE);
                            }
                            if (check.getAnzahlOrdenStufen() > 1) {
                                findViewById(R.id.orden_stufe_layout).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    showOrdenProperties.setChecked(true);
                    int stufeSpinnerCount = check.getAnzahlOrdenStufen();

                    ambtlichesDokumentVorhandenSeit[0] = check.ambtlichesDokumentVorhandenSeit();
                    if (check.ambtlichesDokumentErforderlich()) {
                        CheckBox ambtDokumentCheckbox = findViewById(R.id.ambt_checkBox);

                        ambtDokumentCheckbox.setChecked(
                                check.isAmbtlichesDokumentVorhanden());
                        showOrdenProperties.setVisibility(View.VISIBLE);
                        ambtDokumentCheckbox.setButtonDrawable(R.drawable.toggle_checkbox2);
                        ambtDokumentCheckbox.setText(
                                check.ambtlichesDokumentBezeichnung() + " "
                                        + getResources().getString(R.string.vorhanden_seit)
                        );
                        EditText ambtdokumentDatum = findViewById(R.id.ambt_datum);
                        ambtdokumentDatum.setText("");
                        // The stored date is shown without its last character, as
                        // checkUhudatumEingabe writes it, and setListener formats further typing.
                        Uhudatum uhudatum = ambtlichesDokumentVorhandenSeit[0];
                        if (uhudatum != null) {
                            String stringDatum = uhudatum.toString();
                            ambtdokumentDatum.setText(stringDatum.substring(0, stringDatum.length() - 1));
                        }
                        setListener(ambtdokumentDatum);
                        findViewById(R.id.ambt_layout).setVisibility(View.VISIBLE);
                    } else {
                        ambtlichesDokumentVorhandenSeit[0] = null;
                    }
                    // With more than one Stufe the spinner lists their names; otherwise it has no
                    // adapter and getSelectedOrdenStufe gives 0.
                    if (stufeSpinnerCount > 1) {
                        String[] stufenNamen = new String[stufeSpinnerCount];
                        for (int i = 0; i < stufeSpinnerCount; i++) {
                            stufenNamen[i] = check.getOrdenStufenName(i);
                        }
                        findViewById(R.id.orden_stufe_layout).setVisibility(View.VISIBLE);
                        showOrdenProperties.setVisibility(View.VISIBLE);
                        spinnerOrdenStufen.setAdapter(getSpinnerArrayAdapter(stufenNamen, check));
                    } else {
                        spinnerOrdenStufen.setAdapter(null);
                    }

                    spinnerOrdenStufen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Guards against re-entry, since setSelection inside this handler can
                            // fire the listener again.
                            if (changeOrdenStufe) {
                                return;
                            }
                            changeOrdenStufe = true;
                            RecyclerView listView = findViewById(R.id.item_list);
                            if (listView != null) {
                                // Shows that Stufe's completion and rebuilds its sections from a
                                // fresh, sorted copy of the checker's Reyche.
                                complete.setChecked(check.isAbgeschlossen(pos));
                                ArrayList<Reych> rechs = new ArrayList<>(Arrays.asList(check.getFilterReyche()));
                                sort(rechs, order);

                                spinnerOrdenStufen.setSelection(pos);
                                setSection(complete, orden_name, rechs, pos);
                            }
                            changeOrdenStufe = false;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    ArrayList<Reych> rechsORG = new ArrayList<>(Arrays.asList(check.getFilterReyche()));
                    sort(rechsORG, order);
                    // A plain tap must not change completion: without a long press the box is
                    // reset to the stored state. During a long press the change rebuilds the
                    // sections for the selected Stufe.
                    complete.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        int pos2 = spinnerOrdenStufen.getSelectedItemPosition();
                        if (!longClick) {
                            complete.setChecked(isOrdenComplete(pos2, orden_name));
                            return;
                        }
                        setSection(complete, orden_name, rechsORG, getSelectedOrdenStufe());
                    });
                    // A long press toggles completion by hand. The manual mark for Stufe s is
                    // stored under -(s + 1), e.g. Stufe 0 under -1 and Stufe 2 under -3. If only
                    // the user can check the orden, the mark is set or cleared; an automatic box
                    // being checked gets both marks; otherwise the manual row at -1 is deleted and
                    // the automatic result restored.
                    complete.setOnLongClickListener((v) -> {
                        longClick = true;
                        boolean isChecked = !complete.isChecked();
                        int stufePos = spinnerOrdenStufen.getSelectedItemPosition();
                        if (stufePos == -1) {
                            stufePos = 0;
                        }
                        if (check.onlyUserCanCheck()) {
                            complete.setButtonDrawable(checkbox_drawable_manual);
                            einrittOrdenDbHelper.setOrdenComplete(-(stufePos + 1), orden_name, isChecked);
                            complete.setChecked(isChecked);
                        } else if (complete.getButtonDrawable() == checkbox_drawable2 && isChecked) {
                            // The marks are stored before the box changes, since its listener
                            // rebuilds the sections from the database.
                            einrittOrdenDbHelper.setOrdenComplete(-(stufePos + 1), orden_name, true);
                            einrittOrdenDbHelper.setOrdenComplete(stufePos, orden_name, true);
                            complete.setButtonDrawable(checkbox_drawable_manual);
                            complete.setChecked(true);
                        } else {
                            einrittOrdenDbHelper.deleteRow(orden_name, -1);
                            isChecked = check.isAbgeschlossen(stufePos);
                            einrittOrdenDbHelper.setOrdenComplete(stufePos, orden_name, isChecked);
                            complete.setButtonDrawable(checkbox_drawable2);
                            complete.setChecked(isChecked);
                        }
                        longClick = false;
                        return true;
                    });
                    // Orden that only the user can check never show the document row.
                    if (onlyUserCanCheck) {
                        findViewById(R.id.ambt_layout).setVisibility(View.GONE);
                    }
                    setEinrittOrden(check);
                } else {
                    // Without a checker all database einritte are listed.
                    rechs = einritte;
                }
            } else {
                findViewById(R.id.einritt_filter_info_view).setVisibility(View.VISIBLE);
                findViewById(R.id.einrittOrdenScrollView).setVisibility(View.GONE);
                EinrittReych[] einritten;
                // Einritt filter 0 lists the database rows; 3 uses getByEinrittWithFilter with
                // true; 1 and 2 sort ascending or descending by number before filtering with
                // false.
                if (spEinrittFilter.getSelectedItemPosition() == 0) {
                    einritten = einrittDbHelper.getEinritte();
                } else if (spEinrittFilter.getSelectedItemPosition() == 3) {
                    einritten = AllSchlaraffia.getByEinrittWithFilter(einritte, true);
                } else if (spEinrittFilter.getSelectedItemPosition() == 1) {
                    EinrittReych.sort(einritte, SORT_BY.NUMMER_ASCENT);
                    einritten = AllSchlaraffia.getByEinrittWithFilter(einritte, false);
                } else {
                    EinrittReych.sort(einritte, SORT_BY.NUMMER_DESCENT);
                    einritten = AllSchlaraffia.getByEinrittWithFilter(einritte, false);
                }
                TextView anzahl_einritte_textView = findViewById(R.id.gesamt_einritte);
                int anzahl_einritte;
                if (pos == 1) {
                    // AUSNAHME BEI NUR ERLOSCHENEN REYCHEN
                    ArrayList<AnzahlEinrittReych> staticItems = new ArrayList<>();
                    // Only static entries of erloschen Reyche are shown and summed, e.g. counts 2,
                    // 5 and 1 give 8 Einritte in 3 Reychen.
                    int alle_anzahl = 0, reyche_anzahl = 0;
                    for (AnzahlEinrittReych item : anzahlEinritteStatic) {
                        if (AllSchlaraffia.isErloschen(item.getReychNummer())) {
                            alle_anzahl += item.count;
                            staticItems.add(item);
                            reyche_anzahl++;
                        }
                    }
                    String alle_einritte_output = alle_anzahl + " Einritte in ";
                    if (reyche_anzahl == 0) {
                        alle_einritte_output += "keinen Reych.";
                    } else if (reyche_anzahl == 1) {
                        alle_einritte_output += "einem Reych.";
                    } else {
                        alle_einritte_output += reyche_anzahl + " Reychen.";
                    }
                    anzahl_einritte_textView.setText(alle_einritte_output);

                    rechs = new Reych[staticItems.size()];
                    staticItems.toArray(rechs);
                    Arrays.sort(rechs);
                } else if (pos == 2) {
                    Spinner nie_gefehlt_spinnerUhujahr = findViewById(R.id.filter_nie_gefehlt_uhujahrung);
                    Spinner nie_gefehlt_spinnerReych = findViewById(R.id.filter_nie_gefehlt_reych);
                    int reychNr = Integer.parseInt("" + nie_gefehlt_spinnerReych.getSelectedItem());
                    Reych reych = AllSchlaraffia.getByReychNummer(reychNr);
                    ArrayList<EinrittReych> nieGefehltReyche = new ArrayList<>();
                    if (reych != null) {
                        // The Uhujahrung is the spinner position plus one; the chosen Reych's
                        // einritte dated in that year plus its static count are set against the
                        // Sippungen stored for it, e.g. 10 dated and 2 static give 12 von 40. An
                        // unknown Reych leaves the unfiltered list.
                        int nie_gefehlt_uhujahr = nie_gefehlt_spinnerUhujahr.getSelectedItemPosition() + 1;
                        int alleMoeglichenEinritte = sippungenDbHelper.countSippungen(reychNr, nie_gefehlt_uhujahr, reych.isNordhalbkugel);
                        for (EinrittReych einrittItem : einritten) {
                            if (reychNr == einrittItem.getReychNummer()) {
                                Uhudatum einrittUhudatum = Uhudatum.fromString(einrittItem.datum);
                                if (einrittUhudatum != null) {
                                    int einrittUhujahr = Uhudatum.getUhuJahrung(einrittUhudatum, reych.isNordhalbkugel);
                                    if (einrittUhujahr == nie_gefehlt_uhujahr) {
                                        nieGefehltReyche.add(einrittItem);
                                    }
                                }
                            }
                        }
                        int anzahlSippungStatic = getAnzahlEinritteStatic(reychNr);
                        anzahl_einritte = anzahlSippungStatic + nieGefehltReyche.size();
                        anzahl_einritte_textView.setText(" " + anzahl_einritte + " von " + alleMoeglichenEinritte + " " +
                                getResources().getString(R.string.moeglichen_einritten));
                        einritten = new EinrittReych[nieGefehltReyche.size()];
                        nieGefehltReyche.toArray(einritten);
                    }
                    rechs = einritten;
                    einritt = true;
                } else if (pos <= 2) {
                    anzahl_einritte = getAlleAnzahlEinritte();

                    String alle_einritte_output = anzahl_einritte + " (" +
                            ((anzahl_einritte -
                                    einrittDbHelper.countEinritte(getBenutzer().getAktuellesReych()))) +
                            ") Einritte in ";
                    int einrittReyche = getAnzahlEinrittReyche();
                    if (einrittReyche == 0) {
                        alle_einritte_output += "keinen Reych.";
                    } else if (einrittReyche == 1) {
                        alle_einritte_output += "einem Reych.";
                    } else {
                        alle_einritte_output += einrittReyche + " Reychen.";
                    }
                    anzahl_einritte_textView.setText(alle_einritte_output);
                    einritt = true;
                    rechs = einritten;
                } else {
                    // A single Reych: keeps its einritte and adds its static count to the shown
                    // total.
                    ArrayList<Reych> einritteTempList = new ArrayList<>();
                    for (Reych einr : einritten) {
                        if (name.equals("" + einr.getReychNummer())) {
                            einritteTempList.add(einr);
                        }
                    }

                    rechs = new EinrittReych[einritteTempList.size()];
                    einritteTempList.toArray(rechs);
                    anzahl_einritte = rechs.length + getAnzahlEinritteStatic(Integer.parseInt(name));
                    String alle_einritte_output = anzahl_einritte
                            + " " + getResources().getString(R.string.einritt_reych)
                            + " " + reychName;
                    anzahl_einritte_textView.setText(alle_einritte_output);
                    einritt = true;
                }
                // In the einritt list the number column shows the einritt date.
                TextView reychnummer = header.findViewById(R.id.reychnummer);
                reychnummer.setText(R.string.eingeritten_am);
                TextView ort = header.findViewById(R.id.ort);
                ort.setText(R.string.ort);
            }
        }

        sort(rechs, order);
        ArrayList<Reych> reyche = new ArrayList<>(Arrays.asList(rechs));
        // Static count entries are added to einritt lists: filter 3 instead drops einritte of
        // Reyche that have a static entry; position 0 adds all of them when list_show_erloschen is
        // set, else only those of active Reyche; other positions add the chosen Reych's entry, and
        // for position 2 name is a label, so none matches.
        if (einritt) {

            // füge nun noch alle static einritte hinzu
            ArrayList<AnzahlEinrittReych> einrittMap = anzahlEinritteStatic;
            Reych[] einrittStatic = new Reych[einrittMap.size()];
            einrittMap.toArray(einrittStatic);
            Arrays.sort(einrittStatic);
            if (spEinrittFilter.getSelectedItemPosition() != 3) {
                if (pos == 0) {
                    if (AppProperties.isSet(properties, "list_show_erloschen", false)) {
                        reyche.addAll(Arrays.asList(einrittStatic));
                    } else {
                        for (int i = 0; i < einrittStatic.length; i++) {
                            Reych reych = einrittStatic[i];
                            if (!reych.isErloschen()) {
                                reyche.add(reych);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < einrittStatic.length; i++) {
                        Reych reych = einrittStatic[i];
                        if (("" + reych.getReychNummer()).equals(name)) {
                            reyche.add(reych);
                        }
                    }
                }
            } else {
                reyche = removeAll(einrittStatic, rechs);
            }
        }

        // A new adapter is built each time; with an orden chosen, setSection fills it with the
        // checker's sections for the selected Stufe.
        RecyclerView recyclerView = findViewById(R.id.item_list);
        if (recyclerView != null) {
            sort(reyche, order);
            SeparatedListAdapter sectionAdapter;
            // set up the RecyclerView
            sectionAdapter = new SeparatedListAdapter(this, false);
            if (orden_name.isEmpty()) {
                sectionAdapter.addSection("", reyche);
            } else {
                CheckBox orden_check = findViewById(R.id.einrittorden_fertig_checkBox);
                setSection(orden_check, sectionAdapter, orden_name, reyche, getSelectedOrdenStufe());
            }

            recyclerView.setAdapter(sectionAdapter);
        }
        findViewById(R.id.main_layout).invalidate();
    }

    /**
     * Each drop-down row is inflated anew and shows a checked or unchecked box from the stored
     * completion of that Stufe.
     */
    private ArrayAdapter<String> getSpinnerArrayAdapter(String[] stufenNamen, AOrdenChecker check) {
        ArrayAdapter<String> stufenAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item_dark, stufenNamen) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row;
                row = getLayoutInflater().inflate(R.layout.checked_spinner_item, null);
                ImageView icon = row.findViewById(R.id.imageView);
                icon.setVisibility(View.VISIBLE);
                if (einrittOrdenDbHelper.isOrdenComplete(position, check.getName())) {
                    icon.setImageResource(R.drawable.checkbox2_checked);
                } else {
                    icon.setImageResource(R.drawable.checkbox_unchecked);
                }
                TextView txtTitle = row.findViewById(R.id.text_label);
                txtTitle.setTextColor(Color.WHITE);
                txtTitle.setText(stufenNamen[position]);

                return row;
            }
        };
        stufenAdapter.setDropDownViewResource(R.layout.checked_spinner_item);
        return stufenAdapter;

    }

    /**
     * Rebuilds the sections into a fresh adapter.
     */
    private void setSection(Checkable checkView, String orden_name, ArrayList<Reych> rechsORG, int selectedPos) {
        setSection(checkView, new SeparatedListAdapter(this, false), orden_name, rechsORG, selectedPos);
    }

    /**
     * Recomputes and stores completion for selectedPos, clears the choice when a required document
     * has no date, converts to sum entries when the checker uses a sum, and installs the sections
     * only if selectedPos is the Stufe now selected; for another Stufe only the stored completion
     * changes.
     */
    private void setSection(Checkable checkView, SeparatedListAdapter sectionAdapter, String orden_name, ArrayList<Reych> rechsORG, int selectedPos) {
        AOrdenChecker check = OrdenCheckerFactory.getOrdenChecker(orden_name);
        if (check != null) {
            boolean isChecked = check.isAbgeschlossen(selectedPos);
            einrittOrdenDbHelper.setOrdenComplete(selectedPos, orden_name, isChecked);
            if (check.ambtlichesDokumentErforderlich() &&
                    check.ambtlichesDokumentVorhandenSeit() == null) {
                rechsORG = AOrdenChecker.clearChoice(rechsORG);
            }
            ArrayList<Reych> rechs = rechsORG;
            if (check.useSumme()) {
                rechs = check.asEinrittOrdenReychList(rechsORG);
            }
            if (selectedPos == getSelectedOrdenStufe()) {
                sort(rechs, order);
                check.setSections(checkView, sectionAdapter, rechs, selectedPos, check.getSectionNames());
                checkView.setChecked(isChecked);
                RecyclerView listView = findViewById(R.id.item_list);
                if (listView != null) {
                    listView.setAdapter(sectionAdapter);
                    listView.buildLayer();
                    listView.postInvalidate();
                }
            }
        }
    }

    /**
     * Keeps each Reych of reyche whose number occurs in landesverband, in reyche's order.
     */
    private ArrayList<Reych> filterLandesverband(ArrayList<Reych> reyche, ArrayList<Reych> landesverband) {
        ArrayList<Reych> list = new ArrayList<>();
        for (Reych reych1 : reyche) {
            for (Reych reych2 : landesverband) {
                if (reych1.getReychNummer() == reych2.getReychNummer()) {
                    list.add(reych1);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Formats a date typed as day and month: a lone digit with a dot gets a leading zero (5.
     * becomes 05.), 05.7. becomes 05.07., and a positive two-digit day or month gets its dot (12
     * becomes 12., 05.11 becomes 05.11.), each time with the cursor after the dot. The setText
     * calls re-enter this watcher, which then finds nothing to change.
     */
    public static void setListener(EditText ambtdokumentDatum) {
        final EditText editText = ambtdokumentDatum;
        ambtdokumentDatum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString();
                String add = ".";
                if (text.endsWith(add)) {
                    if (text.length() == 2) {
                        text = "0" + text;
                        editText.setText(text);
                        editText.setSelection(3);
                        return;
                    } else if (text.length() == 5) {
                        char lastChar = text.charAt(3);
                        text = text.substring(0, 3) + "0" + lastChar + ".";
                        editText.setText(text);
                        editText.setSelection(6);
                        return;
                    }
                } else if (text.length() == 2) {
                    // No dot is added when the change replaced exactly as many characters as the
                    // text now holds.
                    if (before != 2) {
                        text += add;
                        try {
                            int versuch = Integer.parseInt(editText.getText().toString());
                            if (versuch > 0) {
                                editText.setText(text);
                                editText.setSelection(3);
                            }
                        } catch (Exception ignore) {

                        }
                    }
                } else if (text.length() == 5) {
                    if (before != 5) {
                        text += add;
                        try {
                            int versuch = Integer.parseInt(editText.getText().toString().substring(3));
                            if (versuch > 0) {
                                editText.setText(text);
                                editText.setSelection(6);
                            }
                        } catch (Exception ignore) {

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A new object per call that reads the stored properties again each time, not the static copy.
     * getBeitrittsdatum returns the first set of the Knappe, Junker and Ritter dates, or Uhudatum
     * 10, 10, 0; getAktuellesReych parses start_reych and falls back to 2.
     */
    ABenutzer getBenutzer() {
        return new ABenutzer() {
            @Override
            public Uhudatum getErnennungsdatum(Stufe stufe) {
                Uhudatum datum;
                Properties properties = AppProperties.loadProperties(getBaseContext());
                if (stufe == Stufe.Knappe) {
                    datum = Uhudatum.fromString(properties.getProperty("knappe_datum"));
                } else if (stufe == Stufe.Junker) {
                    datum = Uhudatum.fromString(properties.getProperty("junker_datum"));
                } else {
                    datum = Uhudatum.fromString(properties.getProperty("ritter_datum"));
                }
                return datum;
            }

            @Override
            public Uhudatum getBeitrittsdatum() {
                Uhudatum datum = getErnennungsdatum(Stufe.Knappe);
                if (datum != null) {
                    return datum;
                }
                datum = getErnennungsdatum(Stufe.Junker);
                if (datum != null) {
                    return datum;
                }
                datum = getErnennungsdatum(Stufe.Ritter);
                if (datum != null) {
                    return datum;
                }
                return new Uhudatum(10, 10, 0);
            }

            @Override
            public int getAktuellesReych() {
                int reych = 2;
                try {
                    Properties properties = AppProperties.loadProperties(getBaseContext());
                    reych = Integer.parseInt(properties.getProperty("start_reych"));
                } catch (Exception ignore) {
                }
                return reych;
            }
        };
    }

    /**
     * Passes an array copy to the array sort below with NUMMER_ASCENT and refills the list from
     * that array.
     */
    static void sort(ArrayList<Reych> list) {
        Reych[] rechsTemp = new Reych[list.size()];
        list.toArray(rechsTemp);
        sort(rechsTemp, SORT_BY.NUMMER_ASCENT);
        list.clear();
        list.addAll(Arrays.asList(rechsTemp));
    }

    /**
     * Sorts an array copy with Reych.sort and refills the list in the new order.
     */
    static void sort(ArrayList<Reych> list, SORT_BY sortBy) {
        Reych[] rechsTemp = new Reych[list.size()];
        list.toArray(rechsTemp);
        list.clear();
        Reych.sort(rechsTemp, sortBy);
        list.addAll(Arrays.asList(rechsTemp));
    }

    /**
     * Chooses the sorter by the array's runtime type, so an array created as Reych[] takes the
     * last branch even when it holds einritte. An EinrittReych array whose elements are all
     * EinrittOrdenReych uses EinrittOrdenReych.sort, otherwise EinrittReych.sort; GpsReych arrays
     * use GpsReych.sort; any other array is reduced to one element per Reych number, the first
     * seen, and that new array is sorted.
     */
    private static void sort(Reych[] rechsTemp, SORT_BY sortBy) {
        if (rechsTemp instanceof EinrittReych[]) {
            int length = rechsTemp.length;
            EinrittOrdenReych[] reyche = new EinrittOrdenReych[length];
            int count = 0;
            for (Reych reych : rechsTemp) {
                if (reych instanceof EinrittOrdenReych) {
                    reyche[count] = (EinrittOrdenReych) reych;
                    count++;
                } else {
                    break;
                }
            }
            if (count != length) {
                EinrittReych.sort((EinrittReych[]) rechsTemp, sortBy);
            } else {
                int newPos = 0;
                for (int oldPos = 0; oldPos < length; oldPos++, newPos++) {
                    rechsTemp[newPos] = reyche[oldPos];
                }
                EinrittOrdenReych.sort(rechsTemp, sortBy);
            }
        } else if (rechsTemp instanceof GpsReych[]) {
            GpsReych.sort((GpsReych[]) rechsTemp, sortBy);
        } else {
            HashMap<Integer, Reych> reyche = new HashMap<>();
            for (Reych reych : rechsTemp) {
                if (!reyche.containsKey(reych.getReychNummer())) {
                    reyche.put(reych.getReychNummer(), reych);
                }
            }
            Reych[] reyche_array = new Reych[reyche.size()];
            reyche.values().toArray(reyche_array);
            Reych.sort(reyche_array, sortBy);
        }
    }

    /**
     * The description's first line is the title, enlarged 1.3 times, the rest 1.1 times. Each
     * title word of two or more characters gets a red first letter, 1.4 times if upper case, else
     * 1.2; shorter words are skipped but still advance the position, which assumes single spaces.
     * Example: Orden der X marks O larger than d. Without a checker the orden spinner returns to
     * position 0.
     */
    private void setEinrittOrden(AOrdenChecker check) {
        TextView tv = findViewById(R.id.reyterOrdenInfo);
        if (check != null) {
            ScrollView scrollView = findViewById(R.id.einrittOrdenScrollView);
            scrollView.scrollTo(0, 0);
            String text = check.getBeschreibung();
            String titel = text.substring(0, text.indexOf("\n"));
            SpannableString content = new SpannableString(text);
            String[] worte = titel.split(" ");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
            content.setSpan(sizeSpan, 0, titel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sizeSpan = new RelativeSizeSpan(1.1f);
            content.setSpan(sizeSpan, titel.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Anfangsbuchstaben der Titelworte hervorheben
            int pos = 0;
            for (String teil : worte) {
                if (teil.trim().length() < 2) {
                    pos += teil.length() + 1;
                } else {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                    content.setSpan(fcs, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (text.charAt(pos) == text.toUpperCase().charAt(pos)) {
                        sizeSpan = new RelativeSizeSpan(1.4f);
                        content.setSpan(sizeSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sizeSpan = new RelativeSizeSpan(1.2f);
                        content.setSpan(sizeSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    pos += teil.length() + 1;
                }
            }
            tv.setText(content);
        } else {
            Spinner spEinrittFilter = findViewById(R.id.filter_einrittorden);
            spEinrittFilter.setSelection(0);
        }
    }

    /**
     * Returns the elements of rechs whose number is not in einrittStatic, in their order.
     */
    private ArrayList<Reych> removeAll(Reych[] einrittStatic, Reych[] rechs) {
        ArrayList<Reych> result = new ArrayList<>();
        for (Reych reych : rechs) {
            if (!contains(einrittStatic, reych)) {
                result.add(reych);
            }
        }
        return result;
    }

    private boolean contains(Reych[] einrittStatic, Reych reych) {
        for (Reych reych2 : einrittStatic) {
            if (reych2.getReychNummer() == reych.getReychNummer()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position 0 means no limit and gives Double.MAX_VALUE; otherwise the number before the first
     * space, e.g. 25 km gives 25.0.
     */
    private static double getSelectedDistance(Spinner spinner) {
        double distance;
        int i = spinner.getSelectedItemPosition();
        if (i == 0) {
            return Double.MAX_VALUE;
        }
        String item = "" + spinner.getSelectedItem();
        distance = Double.parseDouble(item.substring(0, item.indexOf(" ")));
        return distance;
    }

    /**
     * Adds each known Reych of the Landesverband; unknown numbers are skipped.
     */
    private void fillList(ArrayList<Reych> list, int landesverband) {
        int[] reychsnummerByLandesverband = AllSchlaraffia.getAllReychsnummerByLandesverband(landesverband);
        for (int reychnummer : reychsnummerByLandesverband) {
            Reych reych = AllSchlaraffia.getByReychNummer(reychnummer);
            if (reych != null) {
                list.add(reych);
            }
        }
    }

    private int getSelectedSubIdPosition() {
        return ((Spinner) findViewById(R.id.filter_sub_id)).getSelectedItemPosition();
    }

    private int getSelectedLandesverbandPosition() {
        return ((Spinner) findViewById(R.id.filter_landesverband)).getSelectedItemPosition();
    }

    private int getSelectedSippungstagPosition() {
        return ((Spinner) findViewById(R.id.filter_sippungstag)).getSelectedItemPosition();
    }

    private int getSelectedUmkreissuchePosition() {
        return ((Spinner) findViewById(R.id.filter_umkreissuche)).getSelectedItemPosition();
    }

    private Spinner getEinrittsfilter() {
        return findViewById(R.id.filter_einrittliste);
    }

    private String getSelectedSippungstag() {
        return ((Spinner) findViewById(R.id.filter_sippungstag)).getSelectedItem().toString();
    }

    /**
     * A missing spinner and no selection (-1) both give Stufe 0.
     */
    @Override
    public int getSelectedOrdenStufe() {
        Spinner spEinrittOrdenStufe = findViewById(R.id.orden_stufe_spinner);
        if (spEinrittOrdenStufe == null) {
            return 0;
        }
        return Math.max(spEinrittOrdenStufe.getSelectedItemPosition(), 0);
    }

    /**
     * Pixel bounds of the text in the view's current paint.
     */
    public static Rect getTextBounds(TextView tv, String text) {
        TextPaint p = tv.getPaint();
        final Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return bounds;

    }

    public static Rect getTextBounds(TextView tv) {
        return getTextBounds(tv, tv.getText().toString());
    }

    /**
     * Prepares Sippung text for one CSV field: commas removed, semicolons turned into colons, one
     * pass of double spaces shortened, straight quotes into typographic ones, tabs into spaces and
     * line breaks into a literal backslash-n. Example: Titel; Teil 1, "X" becomes Titel: Teil 1
     * “X“.
     */
    private static String replace(String text) {
        return text
                .replace(",", "")
                .replace(";", ":")
                .replace("  ", " ")
                .replace("\"", "“")
                .replace("\t", " ")
                .replace("\n", "\\n");
    }

    /**
     * Starts the load inside threadGroup so callers can poll its active count; each thread gets
     * its own map for general entries.
     */
    private void loadSippungsfolge(final int uhupost_jahr, final Reych reych, final HashMap<String, Sippung> map,
                                   final ThreadGroup threadGroup, final int[] retries) {
        new Thread(threadGroup, () -> loadSippungsfolge(uhupost_jahr, reych, map, retries, new HashMap<String, Sippung>())).start();
    }

    /**
     * Parses the Sippungsfolge file into a Sippungsfolge and general entries, copies each entry
     * into the shared map under its Reych and date and writes both to the database. On any failure
     * it calls itself again on the same thread, without delay and with the same maps, counting in
     * retries[0].
     */
    private void loadSippungsfolge(int uhupost_jahr, Reych reych, HashMap<String, Sippung> map, int[] retries, HashMap<String, Sippung> allgemeines) {
        try {
            StrictMode.enableDefaults();
            StrictMode.allowThreadDiskReads();
            StrictMode.allowThreadDiskWrites();
            final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            InputStream in = getInputStream(ItemDetailFragment.getSippungsfolgeName(reych.getReychNummer(), uhupost_jahr));
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            Sippungsfolge sippungsfolge = ItemDetailView.loadSippungenFromStream(allgemeines, reader, reych, uhupost_jahr);
            in.close();
            reader.close();

            if (sippungsfolge != null) {
                for (Sippung sippung : allgemeines.values()) {
                    // The key "reych;uhudatum" must match the key exportCsv uses to look up a
                    // Sippung for each einritt. The loader threads of one export share the map.
                    synchronized (map) {
                        map.put(reych.getReychNummer() + ";" + sippung.getUhuDatum(), sippung);
                    }
                }
                sippungenDbHelper.writeSippungsfolge(sippungsfolge, allgemeines, uhupost_jahr);
            }
            in.close();
            reader.close();
        } catch (Exception ignore) {
            // bis zu 6 weitere Versuche
            if (retries[0] <= 5) {
                retries[0]++;
                loadSippungsfolge(uhupost_jahr, reych, map, retries, allgemeines);
            }
        }

    }

    public boolean isOrdenComplete(int stufe, String orden_name) {
        return einrittOrdenDbHelper.isOrdenComplete(stufe, orden_name);
    }

    public void setAmbtlichesDokumentVorhandenSeit(String orden_name, Uhudatum date, int min_orden_stufe) {
        einrittOrdenDbHelper.setAmbtlichesDokumentVorhandenSeit(orden_name, date, min_orden_stufe);
    }

    /**
     * Copies the raw spend resource into ROOT in 4 KB chunks on every call, overwriting any
     * earlier copy; a copy error is ignored and the path returned anyway. The VM policy is
     * replaced by one built with no checks.
     */
    public File getSpendPdfFile() {
        StrictMode.enableDefaults();
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        File file = new File(ROOT[0] + File.separator + "Unterstützung des APParillo.pdf");
        try {
            InputStream ins = getResources().openRawResource(R.raw.spend);
            OutputStream out = new FileOutputStream(file);

            byte[] buff = new byte[4 * 1024]; // 4k buffer
            int read;
            while ((read = ins.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            out.close();
            ins.close();
        } catch (IOException ignore) {
        }
        return file;
    }

    /**
     * Same copying as getSpendPdfFile, for the manual.
     */
    public File getPdfFile() {
        StrictMode.enableDefaults();
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        File file = new File(ROOT[0], "APParillo Handbuch.pdf");
        try {
            InputStream ins = getResources().openRawResource(R.raw.handbuch);
            OutputStream out = new FileOutputStream(file);

            byte[] buff = new byte[4 * 1024]; // 4k buffer
            int read;
            while ((read = ins.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            out.close();
            ins.close();
        } catch (IOException ignore) {
        }
        return file;
    }

    /**
     * Replaces the content view with the spend layout; back restores the saved contentView, while
     * the close button starts a new ItemListActivity instead. Window insets become margins for the
     * status and navigation bars and are consumed.
     */
    public void showSpend() {
        setContentView(R.layout.spend_money_view);

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, windowInsets) -> {
            androidx.core.graphics.Insets statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            androidx.core.graphics.Insets navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            setMargins(v, 0, statusBarInsets.top, 0, navigationBarInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        spend_money_view = true;
        AppCompatImageButton closeButton = findViewById(R.id.close_spend_view_button);
        closeButton.setOnClickListener(v -> {
            startActivity(new Intent(ItemListActivity.this, ItemListActivity.class));
        });
        View showPdfButton = findViewById(R.id.spend_show_pdf);
        showPdfButton.setOnClickListener(view -> showPDF(getSpendPdfFile()));
    }

    /**
     * Opens the PDF through a content URI with read permission; when no app can show PDFs, it
     * opens a store search for a viewer, first through the market scheme and, if no app handles
     * that, through the store's web page.
     */
    public void showPDF(File pdfFile) {
        PackageManager packageManager = getBaseContext().getPackageManager();
        Uri path = FileProvider.getUriForFile(ItemListActivity.this, "name.torverex.schlaraffen.provider", pdfFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf%20viewer&c=apps")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/search?q=pdf%20viewer&c=apps")));
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * The checker is chosen by the orden now shown, this.orden_name, and the parameter is passed
     * on to it; without a checker the result is two zeros.
     */
    @Override
    public int[] getReadyFrom(String orden_name) {
        AOrdenChecker check = OrdenCheckerFactory.getOrdenChecker(this.orden_name);
        return check != null ? check.getReadyFrom(orden_name) : new int[2];
    }

    /**
     * Shows the current list at once, then rereads the file and starts the web refresh, which
     * updates the adapter again.
     */
    public void fillSpendMoneyList(AssistentenListeAdapter mAdapter) {
        mAdapter.mData.clear();
        Collections.addAll(mAdapter.mData, spendMoneyList);
        updateOrCreateSpendMoneyListe(mAdapter);
    }

    /**
     * max is exclusive: 146 and 170 give 24 entries, 146 to 169.
     */
    private static CharSequence[] createVonBis(int min, int max) {
        CharSequence[] result = new CharSequence[max - min];
        for (int i = min, j = 0; i < max; j++, i++) {
            result[j] = String.valueOf(i);
        }
        return result;
    }

    /**
     * Expects reych;value, e.g. 12;3x. A value that parses as an Uhudatum is stored as a dated
     * einritt, anything else as a static count.
     */
    void storeEinrittFromBle(String einritt) {
        String[] data = einritt.split(";");
        storeFromBle(Integer.parseInt(data[0]), data[1]);
    }

    private void storeFromBle(int reychnummer, String einritt) {
        Uhudatum uhudatum = Uhudatum.fromString(einritt);
        if (uhudatum != null) {
            einrittDbHelper.storeEinritt(reychnummer, einritt, true);
        } else {
            storeStaticEinritt(reychnummer, einritt);
        }
    }

    /**
     * Only values such as 3x are handled: the Reych's existing static entry is removed, the new
     * count staged in anzahlEinritteTemp and saveEinrittAnzahl called. Null, unknown Reyche and
     * other text change nothing.
     */
    private void storeStaticEinritt(int reychnummer, String anzahl_einritt) {
        if (anzahl_einritt != null) {
            Reych reych = AllSchlaraffia.getByReychNummer(reychnummer);
            if (reych != null) {
                if (anzahl_einritt.contains("x")) {
                    int anzahl = Integer.parseInt(anzahl_einritt.substring(0, anzahl_einritt.indexOf("x")));
                    for (AnzahlEinrittReych einrittReychNr : anzahlEinritteStatic) {
                        if (einrittReychNr.getReychNummer() == reych.getReychNummer()) {
                            anzahlEinritteStatic.remove(einrittReychNr);
                            break;
                        }
                    }
                    anzahlEinritteTemp.add(new AnzahlEinrittReych(reych, anzahl));
                    AppProperties.saveEinrittAnzahl();
                }
            }
        }
    }

    /**
     * The static entries are copied on the calling thread, the database is read on the UI thread,
     * and the callback receives database entries first and static ones after on a new thread.
     */
    public void requestEinritte(EinrittReych.Callback callback) {
        ArrayList<AnzahlEinrittReych> einritten = anzahlEinritteStatic;
        EinrittReych[] einrittStatic = new EinrittReych[einritten.size()];
        einritten.toArray(einrittStatic);
        runOnUiThread(() -> requestEinritte(callback, einrittDbHelper.getEinritte(), einrittStatic));
    }

    private void requestEinritte(EinrittReych.Callback callback, EinrittReych[] einrittDb, EinrittReych[] einrittStatic) {
        EinrittReych[] einritten = new EinrittReych[einrittDb.length + einrittStatic.length];
        System.arraycopy(einrittDb, 0, einritten, 0, einrittDb.length);
        System.arraycopy(einrittStatic, 0, einritten, einrittDb.length, einrittStatic.length);
        new Thread(() -> callback.handleEinritteChanged(einritten)).start();
    }

    @Override
    public SORT_BY getSortBy() {
        return order;
    }

    @Override
    public void setSortBy(SORT_BY sortBy) {
        order = sortBy;
    }

    @Override
    public View getMainView() {
        return findViewById(R.id.main_layout);
    }

    /**
     * Adds two rows to the count at 65 px each, e.g. 0 rows give 130 px.
     */
    public static int getRecyclerViewHeight(int rows) {
        return (rows + 2) * 65;
    }
}
