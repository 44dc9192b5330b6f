/*
 * Binds a fixed array of News to RecyclerView rows built from a generated view binding.
 * onCreateViewHolder inflates a row once and gives its text a click movement from the NewsHandler;
 * onBindViewHolder fills the row for a position with title, date, linked text, read box and an
 * optional image. Images are scaled to the width the caller passes, with the height following the
 * bitmap's aspect ratio.
 */
package name.torverex.schlaraffen;

import android.graphics.Bitmap;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import name.torverex.schlaraffen.databinding.NewsListContentBinding;

/**
 * One row per news item: title, date, text with links, image and the read box.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final NewsHandler handler;
    private final News[] news;
    private final int imageWidth;
    private final boolean showOnlyUnread;

    /**
     * The array is indexed directly by adapter position, and its length is the item count. While
     * showOnlyUnread is set, every read box is shown unchecked.
     */
    public NewsAdapter(NewsHandler handler, News[] news, int imageWidth, boolean showOnlyUnread) {
        this.handler = handler;
        this.news = news;
        this.imageWidth = imageWidth;
        this.showOnlyUnread = showOnlyUnread;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NewsListContentBinding binding = NewsListContentBinding.inflate(
                LayoutInflater.from(handler.getContext()), parent, false);
        // Set once per created holder, not per bind, so a recycled row keeps its movement method.
        binding.newsLineContent.setMovementMethod(
                new TextViewClickMovement(handler.getMovementMethodListener(), handler.getContext()));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News item = news[position];
        NewsListContentBinding binding = holder.binding;
        binding.newsLineTitle.setText(item.getTitle());
        binding.newsLineDatetime.setText(item.getUhudatum().toString());
        binding.newsLineContent.setText(item.getMessage());
        // addLinks keeps the movement method set in onCreateViewHolder.
        Linkify.addLinks(binding.newsLineContent, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // NewsActivity.onNewsRead takes the news id from the box's view id.
        binding.newsLineRead.setId(item.getId());
        // Only unread items are listed while the filter is on.
        binding.newsLineRead.setChecked(!showOnlyUnread && AppProperties.isNewsRead(ItemListActivity.properties, item));

        Bitmap bitmap = item.getBitmap();
        if (bitmap != null) {
            // Integer arithmetic with the multiplication first keeps the aspect ratio. For
            // example, a 400×300 bitmap with imageWidth 800 gets a height of 300*800/400 = 600.
            int height = bitmap.getHeight() * imageWidth / bitmap.getWidth();
            binding.newsLineImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, imageWidth, height, true));
            binding.newsLineImage.setVisibility(View.VISIBLE);
        } else {
            // Hides any image left from an earlier item when a row is recycled, and the row takes
            // no space for it.
            binding.newsLineImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return news.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final NewsListContentBinding binding;

        ViewHolder(NewsListContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
