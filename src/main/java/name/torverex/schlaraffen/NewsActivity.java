/*
 * Loads this year's news from numbered text files on a web server and shows them in a list. A load
 * chain reads file 1, 2, 3 and so on, one file per task on the background handler. Each hit goes
 * to a collecting callback, and the chain ends when a file fails or carries the wrong index. The
 * static cache keeps the last result for reuse, and setNews posts its display to the main thread
 * once a screen has resumed. setValue sorts the items and, if only unread items are wanted, hides
 * the read ones.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class NewsActivity extends AppCompatActivity implements NewsSetter, TextViewClickMovement.OnTextViewClickMovementListener {

    /**
     * The base address can be overridden by the system property "schlaraffen.web"; files sit under
     * it by year and number.
     */
    private static final String urlStr = System.getProperty("schlaraffen.web", "https://schlaraffen-news.example") + "/Schlaraffen/News/";
    private static News[] cache = {};
    private static NewsSetter setterHelper;

    /**
     * A null argument keeps the old cache but still redraws the screen.
     */
    public static void setNews(News[] news) {
        if (news != null)
            cache = news;
        if (instance != null)
            ItemListActivity.mForeground.post(NewsActivity::showCachedNews);
    }

    private static void showCachedNews() {
        instance.setValue(cache);
    }

    private static NewsActivity instance = null;

    @Override
    protected void onResume() {
        super.onResume();
        // instance is set only here, so setNews does nothing until a news screen has resumed.
        instance = this;
    }

    public static void loadAllNewsFromUrl(NewsSetter setter) {
        AppActivity.mBackground.post(() -> {
            // A filled cache is returned without loading; setShowNews and onNewsRead empty it so
            // the next call reloads.
            if (cache.length > 0) {
                setter.setValue(cache);
                return;
            }
            Map<Integer,News> news = new HashMap<>();
            // One-slot counter shared with the loader, which advances it after each file it reads.
            int[] counter = new int[] {1};
            Uhudatum today = Uhudatum.jetzt();
            // Each call makes its own helper with its own map, date and setter; the last one made
            // stays in setterHelper for onCreate.
            NewsSetter[] helper = new NewsSetter[1];
            // A non-null batch adds each item whose id is new and whose date is today or earlier,
            // then asks for the next file. A null batch marks the end and hands all collected
            // items to the caller's setter.
            setterHelper = helper[0] = curNews -> {
                if (curNews != null) {
                    for (News nextNews : curNews) {
                        Log.d("NEWS",nextNews.getId() + " " + nextNews.getTitle());
                        if (!news.containsKey(nextNews.getId()) && nextNews.getUhudatum().compareTo(today) <= 0)
                            news.put(nextNews.getId(), nextNews);
                    }
                    loadNewsFromUrl(counter, helper[0]);
                } else {
                    News[] newsOut = new News[news.size()];
                    news.values().toArray(newsOut);
                    setter.setValue(newsOut);
                }
            };
            loadNewsFromUrl(counter,helper[0]);
        });
    }


    public synchronized static void loadNewsFromUrl(int[] curIndex, NewsSetter setter) {
        // The new thread only posts the work, so loading runs on the mBackground handler's thread.
        new Thread(() -> AppActivity.mBackground.post(() -> loadNewsFromUrlInBackground(curIndex, setter))).start();
    }

    /**
     * Fixed once, when the class loads.
     */
    public static final int uhujahr = Uhudatum.jetzt().getJahr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        CheckBox checkBox = findViewById(R.id.show_all_news);
        checkBox.setChecked(AppProperties.showOnlyUnreadNews(ItemListActivity.properties));
        TextView title = findViewById(R.id.news_title);
        title.setText(getResources().getString(R.string.news_title) + " " + uhujahr);
        RecyclerView newsList = findViewById(R.id.news_liste);
        newsList.setLayoutManager(new LinearLayoutManager(this));

        if (cache.length == 0)
            loadNewsFromUrl(new int[]{1},setterHelper);
        else
            setValue(cache);
    }

    public void setShowNews(View view) {
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            boolean isUnreadChecked = checkBox.isChecked();
            AppProperties.setShowOnlyUnreadNews(ItemListActivity.properties, isUnreadChecked);
            AppProperties.saveProperties(ItemListActivity.properties, this);
            // Turning the filter off empties the cache so all items are reloaded. Turning it on
            // keeps the cache, which setValue then filters.
            if (!isUnreadChecked)
                cache = new News[0];
            loadAllNewsFromUrl(NewsActivity::setNews);
        }
    }

    public void onNewsRead(View view) {
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            AppProperties.setNewsIsRead(ItemListActivity.properties,checkBox.getId(),checkBox.isChecked());
            AppProperties.saveProperties(ItemListActivity.properties,this);
            cache = new News[0];
            // The main screen's loader sets its badge and hands the news on to this screen.
            ItemListActivity main = ItemListActivity.getInstance();
            main.initNewsButton(main.findViewById(R.id.news_button));
        }
    }

    @Override
    public void setValue(News[] news) {
        RecyclerView newsList = findViewById(R.id.news_liste);
        TextView allRead = findViewById(R.id.all_read);
        // True means only unread items are shown.
        boolean checked = AppProperties.showOnlyUnreadNews(ItemListActivity.properties);
        newsList.setVisibility(View.VISIBLE);
        allRead.setVisibility(View.GONE);
        if (news != null) {
            // Sorts the passed array in place, by date and then id.
            Arrays.sort(news);
            boolean allNewsRead = true;
            List<News> filteredNews = new ArrayList<>();
            for (News nextNews : news) {
                boolean isRead = AppProperties.isNewsRead(ItemListActivity.properties, nextNews);
                if (!checked || !isRead) {
                    filteredNews.add(nextNews);
                    allNewsRead = false;
                }
            }
            News[] shownNews = new News[filteredNews.size()];
            filteredNews.toArray(shownNews);
            newsList.setAdapter(new NewsAdapter(new NewsHandler() {
                @Override
                public Context getContext() {
                    return NewsActivity.this;
                }

                @Override
                public TextViewClickMovement.OnTextViewClickMovementListener getMovementMethodListener() {
                    return NewsActivity.this;
                }
            }, shownNews, (int) (getScreenWidth() / 3.0), checked));
            newsList.setLayoutManager(new LinearLayoutManager(this));
            // allNewsRead stays true when nothing passed the filter, including an empty array, so
            // the "all read" text replaces the list.
            if (allNewsRead) {
                newsList.setVisibility(View.GONE);
                allRead.setVisibility(View.VISIBLE);
            }
        }
    }

    private synchronized static void loadNewsFromUrlInBackground(int[] curIndex, NewsSetter setter) {
        // With counter 3 the file read is "<year>/3.txt" under the base address.
        String url = urlStr + uhujahr + "/" + curIndex[0] + ".txt";
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try (InputStream input = AppActivity.getInputStream(url);
             BufferedReader br = new BufferedReader(new InputStreamReader(input))) {
            // The file holds its index, a date or a "start - end" range, the title and the image
            // file name, one per line. The message lines follow and are joined without line
            // breaks.
            int index = Integer.parseInt(br.readLine());
            String datum = br.readLine();
            String[] arr = datum.split(" - ");
            if (arr.length == 1)
                arr = new String[]{arr[0],Uhudatum.jetzt().toString()};
            Uhudatum start = Uhudatum.fromString(arr[0]);
            Uhudatum end = Uhudatum.fromString(arr[1]);
            // A file whose first line does not match the requested number ends the chain with
            // null.
            if (index != curIndex[0]) {
                setter.setValue(null);
                return;
            }
            String title = br.readLine();
            String imageUrl = urlStr + uhujahr + "/" + br.readLine();
            String line;
            StringBuilder message = new StringBuilder();
            while ((line = br.readLine()) != null) {
                message.append(line);
            }
            Uhudatum today = Uhudatum.jetzt();
            // The counter is advanced before the date check, so the item's id is the number of the
            // file just read.
            curIndex[0]++;
            // Only an item whose range includes today, ends inclusive, is delivered. Otherwise the
            // next file is read at once in the same task.
            if (today.compareTo(start) >= 0 && today.compareTo(end) <= 0) {
                setter.setValue(new News[]{new News(curIndex[0] - 1, uhujahr, title, imageUrl, start, message.toString())});
            } else {
                loadNewsFromUrlInBackground(curIndex,setter);
            }
        } catch (Exception exception) {
            // A missing file, bad number or missing line ends the chain with null, which the
            // collecting callback treats as the end.
            setter.setValue(null);
        }
    }

    public int getScreenWidth() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            final android.view.WindowMetrics metrics = this.getWindowManager().getCurrentWindowMetrics();
            final android.graphics.Insets windowInsets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars());

            final int insetsWidth = windowInsets.right + windowInsets.left;

            final android.graphics.Rect bounds = metrics.getBounds();
            return bounds.width() - insetsWidth;
        } else {
            return getResources().getDisplayMetrics().widthPixels;
        }

    }

    @Override
    public void onLinkClicked(String string, TextViewClickMovement.LinkType linkType) {
        // Links in news text are only logged.
        Log.e("News Link","Unbekannt -> " + string);
    }

    @Override
    public void onLongClick(String string) {
        Log.e("News Link","Unbekannt -> " + string);
    }
}
