/*
 * Binds the activity_news layout. inflate builds the tree, and bind checks for the all_read,
 * news_liste, news_title and show_all_news children. It returns an instance holding them together
 * with the LinearLayout root, and throws on the first id not found.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allRead;

  @NonNull
  public final LinearLayout newsLayout;

  @NonNull
  public final RecyclerView newsListe;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final CheckBox showAllNews;

  /**
   * newsLayout and rootView receive the same object from bind, so both fields point to the root
   * LinearLayout.
   */
  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView allRead,
      @NonNull LinearLayout newsLayout, @NonNull RecyclerView newsListe,
      @NonNull TextView newsTitle, @NonNull CheckBox showAllNews) {
    this.rootView = rootView;
    this.allRead = allRead;
    this.newsLayout = newsLayout;
    this.newsListe = newsListe;
    this.newsTitle = newsTitle;
    this.showAllNews = showAllNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is handed to bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_read;
      TextView allRead = ViewBindings.findChildViewById(rootView, id);
      if (allRead == null) {
        break missingId;
      }

      // The root view itself is the news layout
      LinearLayout newsLayout = (LinearLayout) rootView;

      // The cast above throws ClassCastException if rootView is not a LinearLayout. That happens
      // before the later lookups run and does not go through the missing-view path.
      id = R.id.news_liste;
      RecyclerView newsListe = ViewBindings.findChildViewById(rootView, id);
      if (newsListe == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.show_all_news;
      CheckBox showAllNews = ViewBindings.findChildViewById(rootView, id);
      if (showAllNews == null) {
        break missingId;
      }

      return new ActivityNewsBinding((LinearLayout) rootView, allRead, newsLayout, newsListe,
          newsTitle, showAllNews);
    }
    // id still holds the lookup that failed, for example news_liste when only the RecyclerView is
    // absent, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
