/*
 * Tests the news count badge of NewsButton, the news screen's list, its read marks and unread-only
 * filter, the loading of the year's news files and a start with no server reachable.
 * NewsActivity's static state is reset by reflection before and after every test, and the badge
 * count is read by reflection too. Loading runs off the main thread, so checks go through waitFor,
 * which idles the main looper until a condition holds, or waitForBackground, which also lets the
 * AppActivity.mBackground queue finish.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * The news badge on the list screen and the news screen, with the news of this Uhu year of the web stand-in
 * (its dates follow the build's day: news 1, 2 and 4 began 42, 8 and 23 days ago and are current).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewsJobTest {
    /**
     * The current Uhu year, part of both the read-mark keys and the news file path.
     */
    private static final int JAHR = Uhudatum.jetzt().getJahr();

    /** No web server can be reached; the news files asked for are noted. */
    @Implements(AppActivity.class)
    public static class NoServer extends ShadowActivity {
        /**
         * Written from whatever thread loads the news and read by the test thread, hence a
         * copy-on-write list.
         */
        static final List<String> asked = new CopyOnWriteArrayList<>();

        @Implementation
        protected static InputStream getInputStream(String url) throws ConnectException {
            asked.add(url);
            // Failing every call with ConnectException makes each load act as if the server were
            // unreachable.
            throw new ConnectException(url);
        }
    }

    /** As in a fresh process: no news loaded, no news screen open. */
    @Before
    @After
    public void freshProcess() throws Exception {
        // cache gets an empty array, setterHelper and instance get null; running as both @Before
        // and @After keeps these statics from leaking between tests in the same JVM.
        for (String name : new String[]{"cache", "setterHelper", "instance"}) {
            Field field = NewsActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("cache") ? new News[0] : null);
        }
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
    }

    @Test
    public void badgeListReadAndFilter() throws Exception {
        NewsButton vorher = TestApp.start().findViewById(R.id.news_button);
        // The badge is awaited on the first screen before the second start.
        waitFor(() -> badge(vorher) == 3);
        // The main screen is made anew (the phone turned): the badge read from now on is the new screen's.
        NewsButton button = TestApp.start().findViewById(R.id.news_button);
        waitFor(() -> badge(button) == 3);
        button.performClick();
        NewsActivity news = openNews();
        RecyclerView list = news.findViewById(R.id.news_liste);
        // Three rows are awaited because the news load finishes asynchronously.
        waitFor(() -> list.getChildCount() == 3);
        assertArrayEquals(new String[]{"Neue Sippungsfolgen abrufbar", "Winterfest bei Reych 4", "Verzeichnis aktualisiert"},
                titles(list));
        View first = list.getChildAt(0);
        // The first row's date equals the Uhudatum 42 days back, the start of news 1.
        assertEquals(FavoritenJobTest.tag(-42).toString(), ((TextView) first.findViewById(R.id.news_line_datetime)).getText().toString());
        CharSequence text = ((TextView) first.findViewById(R.id.news_line_content)).getText();
        // The content text must carry a URLSpan with the Sippungsfolgen address.
        assertTrue(Arrays.stream(((Spanned) text).getSpans(0, text.length(), URLSpan.class))
                .anyMatch(link -> link.getURL().equals("https://www.apparillo.example/sippungsfolgen")));
        assertEquals(View.VISIBLE, first.findViewById(R.id.news_line_image).getVisibility());

        ((CheckBox) first.findViewById(1)).performClick();
        // A row's read checkbox has the news id as its view id (1 here, 4 and 2 below); ticking it
        // stores "1" under news_read_<year>_<id>.
        assertEquals("1", AppProperties.loadProperties(news).getProperty("news_read_" + JAHR + "_1"));
        // The badge drops from 3 to 2 while the list still shows all three rows, the first now
        // ticked.
        waitFor(() -> badge(button) == 2);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(1)).isChecked());
        assertEquals(3, list.getChildCount());

        CheckBox onlyUnread = news.findViewById(R.id.show_all_news);
        // The show_all_news checkbox, held as onlyUnread, switches to unread news only, leaving
        // news 4 and 2.
        onlyUnread.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertArrayEquals(new String[]{"Winterfest bei Reych 4", "Verzeichnis aktualisiert"}, titles(list));
        ((CheckBox) list.getChildAt(0).findViewById(4)).performClick();
        // Marking news 4 leaves one row, news 2, which is then marked as well.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(2)).performClick();
        // With no unread news left the list is hidden, all_read is shown and the badge reaches 0.
        View allRead = news.findViewById(R.id.all_read);
        waitFor(() -> allRead.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> badge(button) == 0);

        // Unticking shows all three news again; the filter state is not written under show_news.
        onlyUnread.performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        assertFalse(AppProperties.loadProperties(news).containsKey("show_news"));
    }

    @Test
    public void newsFilesOfTheYear() throws Exception {
        AtomicReference<News[]> loaded = new AtomicReference<>();
        // loadAllNewsFromUrl hands its array to the callback; the AtomicReference carries it to
        // the test thread.
        NewsActivity.loadAllNewsFromUrl(loaded::set);
        waitFor(() -> loaded.get() != null);
        News[] news = loaded.get();
        // After sorting, the order 1, 4, 2 follows the start dates 42, 23 and 8 days back.
        Arrays.sort(news);
        // 3 has ended, 5 starts in 7 days, 7 follows the missing 6
        assertEquals("[1, 4, 2]", Arrays.toString(Arrays.stream(news).mapToInt(News::getId).toArray()));
        // news[2] is news 2, so its date is 8 days back.
        assertEquals(FavoritenJobTest.tag(-8).toString(), news[2].getUhudatum().toString());
        assertEquals("Am 30.12.167 lädt Reych 4 zum Jahresausklang. Gäste aus allen Reychen sind willkommen.",
                news[1].getMessage());
        assertEquals(JAHR, news[1].getUhujahr());
        // News 4 comes with a decoded bitmap.
        assertNotNull(news[1].getBitmap());
    }

    @Test
    public void readStateIsKeptPerYear() {
        // A plain Properties object is enough: setNewsIsRead writes straight into it.
        Properties properties = new Properties();
        int jahr = Uhudatum.jetzt().getJahr();
        News now = new News(2, jahr, "a", "", Uhudatum.jetzt(), "");
        // The same id in the previous year is a separate news item with its own read key.
        News lastYear = new News(2, jahr - 1, "b", "", Uhudatum.jetzt(), "");
        News[] all = {now, lastYear};
        AppProperties.setNewsIsRead(properties, 2, true);
        assertEquals("1", properties.getProperty("news_read_" + jahr + "_2"));
        // With the filter on, only last year's news 2 stays unread, as the key written holds the
        // current year.
        assertArrayEquals(new News[]{lastYear}, News.getUnreadNews(true, properties, all));
        // With the filter off, the very same array instance comes back.
        assertSame(all, News.getUnreadNews(false, properties, all));
        AppProperties.setNewsIsRead(properties, 2, false);
        // Clearing the mark makes both unread again.
        assertEquals(2, News.getUnreadNews(true, properties, all).length);
    }

    @Test
    @Config(shadows = NoServer.class)
    public void startsWithoutServer() throws Exception {
        // asked is static, so it is emptied before this run.
        NoServer.asked.clear();
        NewsButton button = TestApp.start().findViewById(R.id.news_button);
        // The first request is made by starting the list screen; waiting for the background queue
        // too means that load is over before the badge is read.
        waitForBackground(() -> NoServer.asked.size() == 1);
        // A failed load leaves the badge at 0.
        assertEquals(0, badge(button));
        button.performClick();
        NewsActivity news = openNews();
        waitForBackground(() -> NoServer.asked.size() == 2);
        // Opening the news screen makes a second request, for news file 1 of the current year.
        assertTrue(NoServer.asked.get(1).endsWith("/Schlaraffen/News/" + JAHR + "/1.txt"));
        RecyclerView list = news.findViewById(R.id.news_liste);
        // No adapter or an empty one both count as no news shown, and the screen stays open.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
        assertFalse(news.isFinishing());
    }

    private static NewsActivity openNews() {
        // Builds the news screen from the intent FavoritenJobTest.started returns for
        // NewsActivity, then idles the main looper.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                FavoritenJobTest.started(NewsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return news;
    }

    private static String[] titles(RecyclerView list) {
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.news_line_title)).getText().toString();
        }
        return titles;
    }

    /**
     * newsCount is private to NewsButton, so it is read by reflection; a failure there fails the
     * test.
     */
    private static int badge(NewsButton button) {
        try {
            Field count = NewsButton.class.getDeclaredField("newsCount");
            count.setAccessible(true);
            return count.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the condition, then for the work queued on the background thread, then runs the main looper. */
    private static void waitForBackground(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        CountDownLatch done = new CountDownLatch(1);
        // A Handler runs its messages in posting order, so the latch counts down only after the
        // background work queued before it.
        AppActivity.mBackground.post(done::countDown);
        waitFor(() -> done.getCount() == 0);
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeps 20 ms between rounds so background threads get real time; the condition is
        // checked after each idle.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
