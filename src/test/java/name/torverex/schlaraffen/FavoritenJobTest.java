/*
 * Robolectric tests of FavoritenActivity: choosing Reyche, keeping the choice in AppProperties
 * under "favoriten_liste", and the list of coming Sippungen built from Sippungsfolgen stored with
 * SippungenDbHelper. The helpers read the screen back. nummern gives the Reych numbers of a list's
 * adapter, termine turns the date rows into strings, and select clicks a row by its number. The
 * app's screen changes are found with started, which works through the application's queue of
 * started intents, and each screen is then built with Robolectric from the intent found. Dates are
 * made with tag relative to today and compared with the current Jahrung.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

/**
 * The favourites screen and the coming Sippungen of the favourites (Reych 13 of the web stand-in, with a Sippung
 * on the last day of the current Jahrung).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FavoritenJobTest {
    /**
     * Set once when the class loads, from today's date with the flag true, and used to build the
     * expected headings.
     */
    private static final int JAHRUNG = Uhudatum.getUhuJahrung(Uhudatum.jetzt(), true);

    @Test
    public void addFavouriteAndOpenItsSippung() {
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        FavoritenActivity favoriten = open();
        View auswahl = favoriten.findViewById(R.id.expand_layout);
        // The selection panel stays hidden until the label is clicked, and the same click hides it
        // again.
        assertEquals(View.GONE, auswahl.getVisibility());
        favoriten.findViewById(R.id.expandLabel).performClick();
        assertEquals(View.VISIBLE, auswahl.getVisibility());
        // a chosen row in an odd place, bound anew as after scrolling, keeps a dark mark
        RecyclerView alle = favoriten.findViewById(R.id.alle_reyche_view);
        // Idling lets the RecyclerView lay out its rows before children are read.
        ShadowLooper.idleMainLooper();
        alle.getChildAt(1).performClick();
        alle.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // Only checks that the colour is not that value; the mark's exact colour is not fixed
        // here.
        assertNotEquals(0xFFCCCCCC, ((ColorDrawable) alle.getChildAt(1).getBackground()).getColor());
        select(favoriten, R.id.alle_reyche_view, 13);
        favoriten.findViewById(R.id.button_add).performClick();
        ShadowLooper.idleMainLooper();
        // Reych 13 moves from the full list to the favourites and is saved as the text "13".
        assertEquals("[13]", nummern(favoriten, R.id.favoriten_reyche_view));
        assertFalse(nummern(favoriten, R.id.alle_reyche_view).contains(" 13,"));
        assertEquals("13", AppProperties.loadProperties(favoriten).getProperty("favoriten_liste"));

        List<String> termine = termine(favoriten);
        // With JAHRUNG 168 the heading reads "Sippungsfolge a.U.167/168" and the next row
        // "30.09.168 13".
        assertEquals("Sippungsfolge a.U." + (JAHRUNG - 1) + "/" + JAHRUNG, termine.get(0));
        assertEquals("30.09." + JAHRUNG + " 13", termine.get(1));
        // Showing the dates has stored Reych 13's Sippungsfolge in the database.
        assertNotNull(new SippungenDbHelper(favoriten).readSippungsfolgeWithSippungen(13, new HashMap<>(), JAHRUNG));

        RecyclerView liste = favoriten.findViewById(R.id.termin_liste);
        // Row 1 is the first Sippung after the heading; clicking it opens ItemDetailActivity for
        // its Reych and date.
        liste.getChildAt(1).performClick();
        Intent detail = started(ItemDetailActivity.class);
        assertEquals(13, detail.getIntExtra("ARG_REYCH_NUMMER", -1));
        // The row text is the date extra followed by " 13".
        assertEquals(termine.get(1), detail.getStringExtra("ARG_ITEM_DATE") + " 13");

        favoriten.findViewById(R.id.expandLabel).performClick();
        assertEquals(View.GONE, auswahl.getVisibility());
        favoriten.findViewById(R.id.close_button).performClick();
        // The close button finishes the favourites screen.
        assertTrue(favoriten.isFinishing());
    }

    @Test
    public void startsOnSavedFavourites() throws Exception {
        // use_favoriten true and the list "4, 5" are saved before the app starts.
        Properties properties = properties();
        properties.setProperty("use_favoriten", "true");
        properties.setProperty("favoriten_liste", "4, 5");
        AppProperties.saveProperties(properties, RuntimeEnvironment.getApplication());
        // as in a fresh process
        Field justStarted = ItemListActivity.class.getDeclaredField("justStarted");
        justStarted.setAccessible(true);
        ((boolean[]) justStarted.get(null))[0] = true;
        TestApp.start();
        // The list screen opens the favourites by itself; Robolectric only records that intent, so
        // the screen is built from it here.
        FavoritenActivity favoriten = Robolectric.buildActivity(FavoritenActivity.class,
                started(FavoritenActivity.class)).setup().get();
        // 5 is extinct
        assertEquals("[4]", nummern(favoriten, R.id.favoriten_reyche_view));
    }

    /** Which Sippungen count as coming and their order, from Sippungsfolgen stored in Sippungsfolge.db. */
    @Test
    public void comingSippungenInOrder() {
        Properties properties = properties();
        // Reych 2 gets yesterday, today and tomorrow, Reych 3 today and Reych 11 a date one year
        // ahead.
        properties.setProperty("favoriten_liste", "2, 3, 11");
        AppProperties.saveProperties(properties, RuntimeEnvironment.getApplication());
        Uhudatum gestern = tag(-1), heute = tag(0), morgen = tag(1), naechstesJahr = heute.nextYear();
        SippungenDbHelper db = new SippungenDbHelper(RuntimeEnvironment.getApplication());
        speichere(db, 2, gestern, heute, morgen);
        speichere(db, 3, heute);
        speichere(db, 11, naechstesJahr);

        FavoritenActivity favoriten = open();
        String folge = "Sippungsfolge a.U.";
        // Yesterday is dropped and today counts as coming; on one day Reych 2 comes before 3, and
        // each Jahrung has a heading above its rows.
        assertEquals(Arrays.asList(folge + (JAHRUNG - 1) + "/" + JAHRUNG, datum(heute) + " 2", datum(heute) + " 3",
                        datum(morgen) + " 2", folge + JAHRUNG + "/" + (JAHRUNG + 1), datum(naechstesJahr) + " 11"),
                termine(favoriten));

        favoriten.findViewById(R.id.expandLabel).performClick();
        // Each removal is followed by idling, so the list is rebound before the next row is looked
        // up.
        for (int nr : new int[]{2, 3}) {
            select(favoriten, R.id.favoriten_reyche_view, nr);
            favoriten.findViewById(R.id.button_remove).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Only Reych 11 is left in the saved list.
        assertEquals("11", AppProperties.loadProperties(favoriten).getProperty("favoriten_liste"));
        // no Sippung left in this Jahrung: its heading goes
        assertEquals(Arrays.asList(folge + JAHRUNG + "/" + (JAHRUNG + 1), datum(naechstesJahr) + " 11"),
                termine(favoriten));
    }

    private static Properties properties() {
        // Setup runs first, so the properties are read in the state it leaves.
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        return AppProperties.loadProperties(RuntimeEnvironment.getApplication());
    }

    /** Starts the app and taps the favourites button. */
    private static FavoritenActivity open() {
        // The favourites screen is built from the intent the button started, then idled so its
        // lists are laid out.
        TestApp.start().findViewById(R.id.favorite_button).performClick();
        FavoritenActivity favoriten = Robolectric.buildActivity(FavoritenActivity.class,
                started(FavoritenActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return favoriten;
    }

    /** The next intent started that opens the given screen (the location permission request may come first). */
    static Intent started(Class<?> screen) {
        // Intents for other screens are taken off the queue and dropped; if the queue runs out,
        // the test fails.
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static Uhudatum tag(int tage) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so -1 on the 1st of a month gives the last day
        // of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, tage);
        return Uhudatum.fromCalendar(calendar);
    }

    private static String datum(Uhudatum uhudatum) {
        // Day and month have two digits and the year none added: day 5, month 3, year 168 gives
        // "05.03.168".
        return String.format("%02d.%02d.%d", uhudatum.getTag(), uhudatum.getMonat(), uhudatum.getJahr());
    }

    private static void speichere(SippungenDbHelper db, int reych, Uhudatum... tage) {
        // Days are grouped by Jahrung, so each Jahrung is written once with all its Sippungen,
        // keyed by their date text.
        HashMap<Integer, HashMap<String, Sippung>> jahrungen = new HashMap<>();
        for (Uhudatum tag : tage) {
            jahrungen.computeIfAbsent(Uhudatum.getUhuJahrung(tag, true), j -> new HashMap<>())
                    .put(datum(tag), new Sippung(reych, "1", tag.getTag(), tag.getMonat(), tag.getJahr(), "", "Sippung", "", true));
        }
        jahrungen.forEach((jahrung, sippungen) ->
                db.writeSippungsfolge(new Sippungsfolge(jahrung, reych, "", ""), sippungen, jahrung));
    }

    private static void select(FavoritenActivity favoriten, int liste, int nr) {
        ShadowLooper.idleMainLooper();
        RecyclerView reyche = favoriten.findViewById(liste);
        // Only rows laid out at present are searched; the test fails when none shows the number.
        for (int i = 0; i < reyche.getChildCount(); i++) {
            View row = reyche.getChildAt(i);
            if (((TextView) row.findViewById(R.id.reych_nr_row)).getText().toString().equals("" + nr)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + nr);
    }

    private static String nummern(FavoritenActivity favoriten, int liste) {
        // Reads the adapter's Reych array, so the numbers do not depend on which rows are laid
        // out.
        Reych[] reyche = ((ReychListeAdapter) ((RecyclerView) favoriten.findViewById(liste)).getAdapter()).getReyche();
        return Arrays.toString(Arrays.stream(reyche).mapToInt(Reych::getReychNummer).toArray());
    }

    /** The rows of the date list: a Jahrung heading, or "date Reych number". */
    private static List<String> termine(FavoritenActivity favoriten) {
        RecyclerView liste = favoriten.findViewById(R.id.termin_liste);
        List<String> termine = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            View row = liste.getChildAt(i);
            String spalte3 = ((TextView) row.findViewById(R.id.line1_column3)).getText().toString();
            TextView datum = row.findViewById(R.id.line1_column2);
            // A row with a visible date gives "date number", taking the last word of column 3; a
            // heading row gives column 3 as it is.
            termine.add(datum.getVisibility() == View.VISIBLE
                    ? datum.getText() + " " + spalte3.substring(spalte3.lastIndexOf(' ') + 1) : spalte3);
        }
        return termine;
    }
}
