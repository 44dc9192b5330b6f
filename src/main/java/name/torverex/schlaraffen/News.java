/*
 * Holds one news item: its id, year, title, date, message and image address. The image is fetched
 * from its address on the first getBitmap call and kept after that. getUnreadNews narrows an array
 * to items the saved properties do not mark as read. compareTo orders items by date and then by
 * id.
 */
package name.torverex.schlaraffen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class News implements Comparable<News> {
    private final int id;
    private final String title;
    private final Uhudatum uhudatum;
    private final String message;
    private final String imageUrl;
    private final int uhujahr;
    private Bitmap bitmap = null;

    public News(int id, int uhujahr, String title, String imageUrl, Uhudatum datum, String message) {
        this.id = id;
        this.uhujahr = uhujahr;
        this.title = title;
        this.uhudatum = datum;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public Uhudatum getUhudatum() {
        return uhudatum;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    private @Nullable Bitmap getBitmapFromUrl(String url) {
        Bitmap bmp;
        try {
            // Lifts StrictMode checks for the calling thread so the network read is not flagged on
            // whatever thread calls getBitmap.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            InputStream input = AppActivity.getInputStream(url);
            bmp = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            // Any failure while opening or decoding yields null.
            bmp = null;
        }
        return bmp;
    }

    public @Nullable Bitmap getBitmap() {
        if (bitmap == null)
            bitmap = getBitmapFromUrl(imageUrl);
        return bitmap;
    }

    public static News[] getUnreadNews(boolean showOnlyUnread, Properties properties, News[] news) {
        // Returns the same array untouched when not filtering; otherwise a new array of unread
        // items in the original order.
        if (!showOnlyUnread)
            return news;
        List<News> newsList = new ArrayList<>();
        for (News n : news) {
            if (!AppProperties.isNewsRead(properties, n))
                newsList.add(n);
        }
        News[] newsOut = new News[newsList.size()];
        newsList.toArray(newsOut);
        return  newsOut;
    }

    public int getUhujahr() {
        return uhujahr;
    }

    @Override
    public int compareTo(News other) {
        if (uhudatum.compareTo(other.uhudatum) == 0) {
            // Items on the same date go by ascending id: ids 3 and 5 give -2, so 3 comes first.
            return id - other.id;
        } else {
            return uhudatum.compareTo(other.uhudatum);
        }
    }
}
