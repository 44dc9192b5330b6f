/*
 * Keeps the app's settings in a java.util.Properties object that is read from and written to
 * config.properties in the app's private "config" directory. It also keeps per-reych visit counts
 * in a separate CSV file under ItemListActivity.ROOT[0]. Simple setters such as setDeviceName,
 * setFavoriten or setNewsIsRead only change the Properties passed in, so callers must call
 * saveProperties to persist them; the sync-device and network helpers load or save on their own.
 * Every saveProperties call also rewrites the count file through saveEinrittAnzahl. Counts are
 * shared through ItemListActivity.anzahlEinritteTemp as the working list and anzahlEinritteStatic
 * as its sorted copy, and several helpers read the shared ItemListActivity.properties.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * Class used for all properties required by the app
 *
 */
class AppProperties {

    /**
     * Lives inside the directory returned by getDir("config"), which is private to the app.
     */
    private static final String FILENAME = "config.properties";

    // device name for device sync
    static final String PROP_DEVICE_NAME = "device_name";
    // letter scaling factor
    static final String PROP_FONT_SCALE = "font_scale";
    // bold font for the home reych
    static final String PROP_USE_BOLD_ON_HEIMATREYCH = "use_bold";
    // Start Reych
    static final String PROP_START_REYCH = "start_reych";
    // activate use of start reych
    static final String PROP_USE_START_REYCH = "use_start_reych";


    static final String DEFAULT_PORTRAIT_X = "200";

    static final String DEFAULT_PORTRAIT_Y = "200";

    static final String DEFAULT_LANDSCAPE_X = "200";

    static final String DEFAULT_LANDSCAPE_Y = "200";

    static final double DEFAULT_FONT_SCALE = 1;

    static final String PROP_POS_KEY_X_PORTRAIT = "position_x_portrait";

    static final String PROP_POS_KEY_Y_PORTRAIT = "position_y_portrait";

    static final String PROP_POS_KEY_X_LANDSCAPE = "position_x_landscape";

    static final String PROP_POS_KEY_Y_LANDSCAPE = "position_y_landscape";

    static final int DEFAULT_WAIT_TIME = 2500;


    static final String PROP_FAV_LISTE = "favoriten_liste";

    static final String PROP_IMAGE_SWITCH_WAIT_IN_MILLIS = "image_switch_wait";

    static final String PROP_SHOW_WAPPEN = "image_show_wappen";

    static final String PROP_SHOW_FLAGGEN = "image_show_flaggen";

    static final String PROP_USE_FAVORITEN = "use_favoriten";


    /**
     * Key prefix; the full key appends the Uhu year, "_" and the news id, e.g. news_read_166_7 for
     * news 7 in year 166.
     */
    static final String PROP_NEWS_READ = "news_read_";

    static final String PROP_LISTEN_ANSICHT = "listen_ansicht";

    static final String PROP_SHOW_ALL_ERLOSCHEN = "list_show_all_erloschen";

    static final String PROP_SHOW_ERLOSCHEN = "list_show_erloschen";

    static final String PROP_SHOW_NEWS = "show_news";

    /**
     * Key prefix followed by the network name; only the presence of the key marks a network as
     * active.
     */
    static final String PROP_SYNC_NET = "sync_net_";

    /**
     * Key prefix followed by the device name; the value has the form "pin;timestamp".
     */
    static final String PROP_SYNC_DEVICE = "sync_device_";

    static final String PROP_WAIT_SYNC = "wait_next_sync_index";

    /**
     * Each line of this file holds "reychNumber;count".
     */
    static final String STATIC_ANZAHL_FILE = "Anzahl Einritte.csv";


    // Persoenliche Angaben (e.g. for e-mail signature)
    static final String PROP_KNAPPE_DATUM = "knappe_datum";
    static final String PROP_JUNKER_DATUM = "junker_datum";
    static final String PROP_RITTER_DATUM = "ritter_datum";

    static final String PROP_KNAPPEN_NUMMER = "knappe_nummer";
    static final String PROP_JUNKER_NAME = "junker_name";
    static final String PROP_RITTER_NAME = "ritter_name";

    // text for e-mails
    static final String PROP_E_POST = "e_post_text";



    // prepare app properties
    static Properties loadProperties(Context context){
        // Permits disk access on the calling thread, so loading may run on the main thread without
        // StrictMode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Properties properties = new Properties();

        try {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            // getDir creates the directory if needed, so the branch below normally has nothing to
            // do.
            File directory = contextWrapper.getDir("config", Context.MODE_APPEND);

            if (!directory.exists()){
                directory.createNewFile();
                directory.mkdir();
            }
            File file = new File(directory, FILENAME);

            // On first run an empty file is created and an empty property set is written into it,
            // so the load below has a file to read; that save also rewrites the count file.
            if (!file.exists()) {
                file.createNewFile();

                saveProperties(properties, context);
            }
            FileReader reader = new FileReader(file);

            properties.load(reader);
            reader.close();

        } catch (Exception e) {
            // Failures are only printed; the caller then gets whatever was loaded, possibly an
            // empty set, but never null.
            e.printStackTrace();
        }

        return properties;
    }

    /**
     * Overwrites config.properties with the whole property set, then rewrites the visit-count
     * file; IOExceptions are printed and dropped.
     */
    static void saveProperties(Properties properties, Context context){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            File directory = contextWrapper.getDir("config", Context.MODE_APPEND);

            if (!directory.exists()){
                directory.createNewFile();
                directory.mkdir();
            }
            File file = new File(directory, FILENAME);

            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = new FileWriter(file);
            properties.store(writer, "");
            writer.close();

            // Because of this call, counts changed in memory reach the CSV file whenever settings
            // are saved.
            saveEinrittAnzahl();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing key counts as true only for the exact text "true", so "TRUE" or "1" give false;
     * the default is used only when the key is missing or properties is null.
     */
    static boolean isSet (Properties properties, String prop, boolean defaultBooleanValue) {
        if (properties != null && properties.containsKey(prop)) {
            Object obj = properties.get(prop);
            return obj != null && obj.toString().equals("true");
        }
        return defaultBooleanValue;
    }

    /**
     * The default is used only for a missing key or null properties; a stored value that is not a
     * number makes Double.parseDouble throw NumberFormatException to the caller.
     */
    static double getDouble (Properties properties, String prop, double defaultValue) {
        if (properties != null && properties.containsKey(prop)) {
            Object obj = properties.get(prop);
            if (obj != null) {
                return Double.parseDouble( obj.toString() );
            }
        }
        return defaultValue;
    }



    /**
     * Replaces the contents of list with the counts from the CSV file, e.g. the line "166;3"
     * becomes an entry for reych 166 with count 3. Reych numbers unknown to AllSchlaraffia are
     * skipped, counts of zero or less set the rewrite flag, and a missing file leaves list
     * untouched. A parse error ends reading silently, keeping the entries read so far.
     */
    static void loadEinrittAnzahl(ArrayList<AnzahlEinrittReych> list, AnzahlEinrittReych...toKeep) {
        // Enables the default policies, then relaxes the thread policy for disk reads and replaces
        // the VM policy with an empty one.
        StrictMode.enableDefaults();
        StrictMode.allowThreadDiskReads();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        File toRead = new File(ItemListActivity.ROOT[0], STATIC_ANZAHL_FILE);
        if (toRead.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(toRead))) {
                list.clear();
                String line;
                boolean rewrite = false;
                while( (line = reader.readLine()) != null) {
                    String[] aline = line.split(";");
                    int nr = Integer.parseInt(aline[0]);
                    int cnt = Integer.parseInt(aline[1]);
                    if (cnt <= 0) {
                        // entries without a count are dropped by rewriting the file
                        rewrite = true;
                    } else {
                        Reych reych = AllSchlaraffia.getByReychNummer(nr);
                        if (reych != null) {
                            list.add(new AnzahlEinrittReych(reych, cnt));
                        }
                    }
                }

                ItemListActivity.sort( AnzahlEinrittReych.getList(list) );


                if (rewrite) {
                    ItemListActivity.anzahlEinritteTemp.clear();
                    ItemListActivity.anzahlEinritteTemp.addAll(list);
                    saveEinrittAnzahl();
                }
            } catch (Exception e) {
            }
        }
    }




    /**
     * Merges entries of anzahlEinritteTemp that share a reych number by adding their counts, e.g.
     * (166, 2) and (166, 3) become (166, 5). It fills anzahlEinritteStatic with the merged entries
     * in their natural sort order and overwrites the CSV file with one line per merged entry. File
     * errors are swallowed.
     */
    static void saveEinrittAnzahl() {
        StrictMode.enableDefaults();
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        // merge entries of the same reych
        ArrayList<AnzahlEinrittReych> temp = new ArrayList<>();
        // The label lets a merged entry skip the outer add; the loop runs over a copy, so merged
        // entries can be removed from the list.
        one: for (AnzahlEinrittReych single : new ArrayList<>(ItemListActivity.anzahlEinritteTemp)) {
            for (AnzahlEinrittReych t : temp) {
                if (t.getReychNummer() == single.getReychNummer()) {
                    // Changing temp inside its own loop does not disturb the iteration because
                    // continue leaves this inner loop at once; the duplicate is also taken out of
                    // anzahlEinritteTemp.
                    temp.remove(t);
                    temp.add( new AnzahlEinrittReych(single, t.count + single.count) );
                    ItemListActivity.anzahlEinritteTemp.remove(single);
                    continue one;
                }
            }
            temp.add(single);
        }

        ItemListActivity.anzahlEinritteStatic.clear();

        // Each merge removes one element from anzahlEinritteTemp while temp keeps its size, so
        // both end with the same length and toArray fills this array completely.
        AnzahlEinrittReych[] sortiert = new AnzahlEinrittReych[ItemListActivity.anzahlEinritteTemp.size()];
        temp.toArray(sortiert);
        Arrays.sort(sortiert);

        Collections.addAll(ItemListActivity.anzahlEinritteStatic, sortiert);


        File toWrite = new File(ItemListActivity.ROOT[0], STATIC_ANZAHL_FILE);
        try {
            // The old file is deleted first so that createNewFile succeeds; if creation still
            // fails, nothing is written.
            if (toWrite.exists()) {
                toWrite.delete();
            }
            if (toWrite.createNewFile()) {
                BufferedWriter writer = new BufferedWriter(new FileWriter(toWrite));

                // Lines are written from temp, not from the sorted array, so the file keeps merge
                // order.
                for (int i=0; i<temp.size(); i++) {
                    int anzahl = temp.get(i).count;
                    writer.write(temp.get(i).getReychNummer() + ";" + anzahl);
                    writer.newLine();
                }
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored index, or 0 when the key is missing or not an integer.
     */
    public static int getWaitTimeIndex( Properties properties ) {
        String waitTimeS = properties.getProperty(PROP_WAIT_SYNC);

        if (waitTimeS != null) {
            try {
                return Integer.parseInt(waitTimeS);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Uses the stored name if present, else "<manufacturer> <model>". It trims it, keeps at most
     * the first 22 characters (a 30-character name is cut to 22), trims again in case the cut ends
     * on a space, and puts the result back into properties without saving.
     */
    public static String getDeviceName( Properties properties ) {
        String id = Build.MANUFACTURER + " " +  Build.MODEL;

        Object value = properties.get(PROP_DEVICE_NAME);
        if (value != null) {
            id = value.toString();
        }
        id = id.trim();

        if (id.length() > 21) {
            id = id.substring(0, 22);
        }
        id = id.trim();
        setDeviceName(properties, id);

        return id;
    }

    static void setDeviceName(Properties properties, String id) {
        properties.put(PROP_DEVICE_NAME, id);
    }

    /**
     * Newlines are stored as "<BR>" markers, so a stored "Gruss<BR>Rt X" comes back with a real
     * line break. Without a stored text, a default is built from the personal entries and the home
     * reych, but it is not stored.
     */
    public static String getEPostString(Properties properties, Resources resources) {
        if (properties == null || resources == null) {
            return "";
        }

        if (!properties.containsKey(PROP_E_POST)) {
            return getInitEPostText(properties, resources);
        } else {
            String text = properties.getProperty(PROP_E_POST);
            return text.replace("<BR>", "\n");
        }
    }

    public static void setEPostString(Properties properties, String text) {
        // Reverse of the conversion in getEPostString; a null text throws NullPointerException.
        properties.put(PROP_E_POST, text.replace("\n", "<BR>"));
    }

    /**
     * Only the highest rank whose date Uhudatum.fromString accepts is checked: a Ritter date needs
     * a Ritter name, else a Junker date needs a Junker name, else a Knappe date needs a Knappe
     * number. Without any accepted date, setup counts as incomplete.
     */
    public static boolean isInitComplete (Properties properties) {
        String knappeDatum = properties.getProperty(PROP_KNAPPE_DATUM, null);
        String junkerDatum = properties.getProperty(PROP_JUNKER_DATUM, null);
        String ritterDatum = properties.getProperty(PROP_RITTER_DATUM, null);

        if (Uhudatum.fromString(ritterDatum) != null) {
            return !properties.getProperty(PROP_RITTER_NAME, "").isEmpty();
        }
        if (Uhudatum.fromString(junkerDatum) != null) {
            return !properties.getProperty(PROP_JUNKER_NAME, "").isEmpty();
        }
        if (Uhudatum.fromString(knappeDatum) != null) {
            return !properties.getProperty(PROP_KNAPPEN_NUMMER, "").isEmpty();
        }
        return false;
    }

    /**
     * Starts from the teilnahme string resource and adds a rank prefix and name. The rank is
     * chosen by which date text is non-empty, checked Ritter, Junker, Knappe in that order. When
     * start_reych holds a known reych number, its number and name follow on the next line; a
     * non-numeric value is printed and skipped.
     */
    private static String getInitEPostText(Properties properties, Resources resources) {
        String ret = resources.getString(R.string.teilnahme);

        if (!properties.getProperty(PROP_RITTER_DATUM, "").isEmpty()) {
            ret += "Rt " + properties.getProperty(PROP_RITTER_NAME);
        } else
        if (!properties.getProperty(PROP_JUNKER_DATUM, "").isEmpty()) {
            ret += "Jk. " + properties.getProperty(PROP_JUNKER_NAME);
        } else {
            ret += "Kn. " + properties.getProperty(PROP_KNAPPEN_NUMMER);
        }
        ret += "\n";


        String homeReych = properties.getProperty(PROP_START_REYCH, null);
        if (homeReych != null) {
            try {
                Reych reych = AllSchlaraffia.getByReychNummer(Integer.parseInt(homeReych));
                if (reych != null) {
                    ret += reych.getReychNummer() + " - " + reych.getReychName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns this device's pin. When no entry is stored or its pin is empty, a new device from
     * SyncDevice.createNewSyncDevice is stored and saved first.
     */
    public static String getDevicePin(Properties properties) {
        String name = AppProperties.getDeviceName(properties);
        SyncDevice device = loadSyncDevice(name, properties);

        if (device != null){
            if (device.pin.isEmpty()) {
                device = SyncDevice.createNewSyncDevice(name);
                setSyncDevice(device, properties, true);
            }
            return device.pin;
        }
        device = SyncDevice.createNewSyncDevice(name);
        setSyncDevice(device, properties, true);

        return device.pin;
    }

    /**
     * A device without a timestamp takes the stored entry's timestamp, or the current time if
     * there is none. Enabled devices are stored as "pin;timestamp" under sync_device_<name>, and
     * disabling removes that key; either way all properties are saved with
     * ItemListActivity.getInstance() as context.
     */
    public static void setSyncDevice(SyncDevice device, Properties properties, boolean enable) {
        SyncDevice existing = loadSyncDevice(device.name, properties);

        if (device.getSyncTimestamp() == null) {
            if (existing != null && existing.getSyncTimestamp() != null) {
                device.setSyncTimestamp(existing.getSyncTimestamp());
            }

            if (existing == null || existing.getSyncTimestamp() == null) {
                device.setSyncTimestamp(System.currentTimeMillis());
            }
        }

        String key = PROP_SYNC_DEVICE + device.name;
        if (enable) {
            properties.setProperty(key, device.pin + ";" + device.getSyncTimestamp());
        } else {
            properties.remove(key);
        }

        saveProperties(properties, ItemListActivity.getInstance());
    }

    static boolean isSyncEnabled(String name, Properties properties) {
        return loadSyncDevice(name, properties) != null;
    }

    /**
     * Lists stored sync devices other than this one, skipping any whose pin is not exactly 17
     * characters long, and sorts them by SyncDevice's natural order.
     */
    public static synchronized SyncDevice[] getSyncDevices(Properties properties) {
        String myName = AppProperties.getDeviceName(properties);
        ArrayList<SyncDevice> deviceList = new ArrayList<>();


        // copy keyset -> otherwise concurrent modification exception!!!
        ArrayList<String> keys = new ArrayList<>();
        for ( Object obj : properties.keySet() )  {
            keys.add(obj.toString());
        }
        // Iterating the copy matters because loadSyncDevice removes and saves malformed entries
        // while this loop runs.
        for (String key : keys) {
            if (key.startsWith(PROP_SYNC_DEVICE)) {
                String name = key.substring(PROP_SYNC_DEVICE.length()).trim();

                if (!myName.equals(name)) {
                    SyncDevice device = loadSyncDevice(name, properties);
                    if (device != null) {
                        if (device.pin == null || device.pin.length() != 17) {
                            continue;
                        }
                        deviceList.add(device);
                    }
                }
            }
        }
        SyncDevice[] ret = new SyncDevice[deviceList.size()];
        deviceList.toArray(ret);
        Arrays.sort(ret);

        return ret;
    }

    /**
     * Parses "pin;timestamp", e.g. "ABC;1700" gives pin ABC and timestamp 1700. A value that does
     * not split into exactly two parts, such as "ABC;" whose empty tail split drops, is removed
     * from properties and saved, and null is returned. An unparseable timestamp is ignored; every
     * returned device is marked enabled.
     */
    public static SyncDevice loadSyncDevice(String name, Properties properties) {
        String key = PROP_SYNC_DEVICE + name;
        String value = properties.getProperty(key);

        if (value == null) {
            return null;
        }
        String[] aval = value.split(";");
        if (aval.length != 2) {
            properties.remove(key);
            saveProperties(properties, ItemListActivity.getInstance());

            return null;
        }

        SyncDevice ret = new SyncDevice(name, aval[0]);
        try {
            ret.setSyncTimestamp(Long.parseLong(aval[1]));
        } catch (Exception ignore) { }
        ret.enabled = true;

        return ret;
    }

    /**
     * Names come in the same sorted order as getSyncDevices.
     */
    public static String[] getDeviceNames(Properties properties) {
        SyncDevice[] devices = getSyncDevices(properties);
        String[] names = new String[devices.length];

        int i=0;
        for (SyncDevice d : devices) {
            names[i++] = d.name;
        }

        return names;
    }

    /**
     * Reads the properties fresh from disk and returns one active SyncNet per sync_net_ key.
     */
    public static SyncNet[] getActivatedNetworks(Context context) {
        Properties properties = AppProperties.loadProperties(context);

        String[] networks = getActivatedNetworks(properties);
        SyncNet[] ret = new SyncNet[networks.length];

        for (int i=0; i<networks.length; i++) {
            ret[i] = new SyncNet(networks[i]);
            ret[i].setActive(true);
        }

        return ret;
    }

    /**
     * Network names are the trimmed text after the prefix; their order follows the HashSet copy
     * and is not fixed.
     */
    private static String[] getActivatedNetworks(Properties properties) {
        ArrayList<String> networks = new ArrayList<>();

        HashSet<Object> copy = new HashSet<>( properties.keySet() );
        for (Object key : copy) {
            if (key.toString().startsWith(PROP_SYNC_NET)) {
                String network = key.toString().substring(PROP_SYNC_NET.length()).trim();
                networks.add( network );
            }
        }
        String[] ret = new String[networks.size()];
        networks.toArray(ret);

        return ret;
    }

    /**
     * Loads, changes and saves the properties in one step; the value "active" is never read back,
     * only the key's presence.
     */
    public static void setNetworkActivated(String name, Context context, boolean activated) {
        Properties properties = AppProperties.loadProperties(context);
        String key = PROP_SYNC_NET + name;

        if (activated) {
            properties.put(key, "active");
        } else {
            properties.remove(key);
        }
        saveProperties(properties, context);
    }

    public static boolean isNetworkActivated(String name, Context context) {
        // An empty name returns false without reading the file.
        if ("".equals(name)) {
            return false;
        }
        Properties properties = AppProperties.loadProperties(context);

        return isNetworkActivated(name, properties);
    }

    private static boolean isNetworkActivated(String name, Properties properties) {
        String key = PROP_SYNC_NET + name;

        return properties.containsKey(key);
    }

    /**
     * Reads from disk and returns null when no device entry with that name exists.
     */
    public static Long getTimestamp(String name, Context context) {
        Properties properties = AppProperties.loadProperties(context);

        SyncDevice device = loadSyncDevice(name, properties);

        if (device != null) {
            return device.getSyncTimestamp();
        }
        return null;
    }

    // Anzahl Einritte
    // Statistik!!
    public static int getEinrittAnzahl(int reychNummer) {
        // Reloads the count file into anzahlEinritteTemp on every call, then returns the first
        // matching count or 0.
        loadEinrittAnzahl(ItemListActivity.anzahlEinritteTemp);

        for (AnzahlEinrittReych anz : ItemListActivity.anzahlEinritteTemp) {
            if (anz.getReychNummer() == reychNummer) {
                return anz.count;
            }
        }

        return 0;
    }

    /**
     * Reloads the counts and removes the reych's existing entry; with anzahl 0 the file is saved
     * without it. Otherwise a new entry with anzahl is built on the removed entry, or on the reych
     * from AllSchlaraffia when none existed, and everything is saved.
     */
    public static void setEinrittAnzahl(int reychNummer, int anzahl) {
        loadEinrittAnzahl(ItemListActivity.anzahlEinritteTemp);

        Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
        for (AnzahlEinrittReych single : ItemListActivity.anzahlEinritteTemp) {
            if (single.getReychNummer() == reychNummer) {
                // Removing inside the for-each works only because the loop is left right after, by
                // return or break, before the iterator advances.
                ItemListActivity.anzahlEinritteTemp.remove(single);

                if (anzahl == 0) {
                    saveEinrittAnzahl();
                    return;
                }
                reych = single;

                break;
            }
        }
        ItemListActivity.anzahlEinritteTemp.add(new AnzahlEinrittReych(reych, anzahl));
        saveEinrittAnzahl();
    }




    // News
    // read state of messages...
    public static boolean isNewsRead(Properties properties, News news) {
      // Read state is the mere presence of the key; its value is not examined.
      String key = PROP_NEWS_READ + news.getUhujahr() + "_" + news.getId();
      return properties.getProperty(key) != null;
    }

    public static void setNewsIsRead(Properties properties, int newsId, boolean isRead) {
        // The year in the key comes from Uhudatum.jetzt(), not from a news item, so news 7 maps to
        // news_read_<current Uhu year>_7.
        String key = PROP_NEWS_READ + Uhudatum.jetzt().getJahr() + "_" + newsId;
        if (isRead) {
            properties.put(key, "1");
        } else {
            properties.remove(key);
        }
    }

    public static void setShowOnlyUnreadNews(Properties properties, boolean show) {
        // The flag is the presence of show_news; the stored "1" is never compared.
        if (show) {
            properties.put(PROP_SHOW_NEWS, "1");
        } else {
            properties.remove(PROP_SHOW_NEWS);
        }
    }

    public static boolean showOnlyUnreadNews(Properties properties) {
        if (properties == null) {
            return false;
        }
        return properties.containsKey(PROP_SHOW_NEWS);
    }
    // ...News


    public static void setListenAnsicht(Properties properties, boolean listenAnsicht) {

        // Stored as "1" or "0"; isListenAnsicht treats a missing key as "0".
        properties.setProperty(PROP_LISTEN_ANSICHT, listenAnsicht ? "1" : "0");
    }

    public static boolean isListenAnsicht(Properties properties) {
        if (properties == null) {
            return false;
        }
        return properties.getProperty(PROP_LISTEN_ANSICHT, "0").equals("1");
    }


    /**
     * Joins the reych numbers with ", ", e.g. {12, 5, 166} becomes "12, 5, 166"; an empty array
     * stores an empty string, which getFavoriten reads as no favourites.
     */
    public static void setFavoriten(Properties properties, int[] list) {
        StringBuilder builder = new StringBuilder();

        for (int i=0; i<list.length; i++) {
            if (i > 0) {
                builder.append( ", " );
            }
            builder.append(list[i]);
        }
        properties.setProperty(PROP_FAV_LISTE, builder.toString());
    }

    public static int[] getFavoriten(Properties properties) {
        if (properties == null) {
            return new int[0];
        }
        String liste = properties.getProperty(PROP_FAV_LISTE);
        if (liste == null || liste.isEmpty()) {
            return new int[0];
        }
        // Splits on the same ", " separator; a part that is not an integer throws
        // NumberFormatException.
        String[] parts = liste.split(", ");

        int[] ret = new int[parts.length];
        for (int i=0; i<ret.length; i++) {
            ret[i] = Integer.parseInt(parts[i]);
        }
        return ret;
    }



    public static boolean isHeimatReych(int reychNummer) {
        // Compares the number's decimal text with start_reych, so 166 matches only the exact
        // string "166".
        return String.valueOf(reychNummer).equals( ItemListActivity.properties.getProperty(PROP_START_REYCH) );
    }

    public static String getHeimatreychNummer() {
        return ItemListActivity.properties.getProperty(PROP_START_REYCH, null);
    }

    public static boolean showHeimatReychBold() {
        // Only the exact text "true" turns bold on; a missing key means false.
        return ItemListActivity.properties.getProperty(PROP_USE_BOLD_ON_HEIMATREYCH, "false").equals("true");
    }

    public static void setShowHeimatReychBold(boolean showHeimatReychBold) {
        ItemListActivity.properties.setProperty(PROP_USE_BOLD_ON_HEIMATREYCH, showHeimatReychBold ? "true" : "false");
    }

}
