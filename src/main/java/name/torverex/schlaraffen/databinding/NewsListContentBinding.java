/*
 * Binds the news_list_content layout: a LinearLayout root holding content, datetime and title
 * TextViews, an ImageView and a CheckBox. Either inflate overload inflates the layout and passes
 * the root to bind, which finds the five children by id in a fixed order. A missing child ends the
 * labelled block early, and a NullPointerException names that child's resource. newsTableLine is
 * the root view itself rather than a child that was looked up.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class NewsListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsLineContent;

  @NonNull
  public final TextView newsLineDatetime;

  @NonNull
  public final ImageView newsLineImage;

  @NonNull
  public final CheckBox newsLineRead;

  @NonNull
  public final TextView newsLineTitle;

  /**
   * This is the same object as the private root, exposed under its own public name.
   */
  @NonNull
  public final LinearLayout newsTableLine;

  private NewsListContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newsLineContent, @NonNull TextView newsLineDatetime,
      @NonNull ImageView newsLineImage, @NonNull CheckBox newsLineRead,
      @NonNull TextView newsLineTitle, @NonNull LinearLayout newsTableLine) {
    this.rootView = rootView;
    this.newsLineContent = newsLineContent;
    this.newsLineDatetime = newsLineDatetime;
    this.newsLineImage = newsLineImage;
    this.newsLineRead = newsLineRead;
    this.newsLineTitle = newsLineTitle;
    this.newsTableLine = newsTableLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the returned view is the layout root. Adding it to the parent
    // afterwards keeps that true even when attachToParent is set, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.news_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.news_line_content;
      TextView newsLineContent = ViewBindings.findChildViewById(rootView, id);
      if (newsLineContent == null) {
        break missingId;
      }

      id = R.id.news_line_datetime;
      TextView newsLineDatetime = ViewBindings.findChildViewById(rootView, id);
      if (newsLineDatetime == null) {
        break missingId;
      }

      id = R.id.news_line_image;
      // A view with this id that is not an ImageView raises ClassCastException at this assignment
      // instead of taking the null path.
      ImageView newsLineImage = ViewBindings.findChildViewById(rootView, id);
      if (newsLineImage == null) {
        break missingId;
      }

      id = R.id.news_line_read;
      CheckBox newsLineRead = ViewBindings.findChildViewById(rootView, id);
      if (newsLineRead == null) {
        break missingId;
      }

      id = R.id.news_line_title;
      TextView newsLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsLineTitle == null) {
        break missingId;
      }

      // The row container needs no lookup; it is the root cast to LinearLayout.
      LinearLayout newsTableLine = (LinearLayout) rootView;

      return new NewsListContentBinding((LinearLayout) rootView, newsLineContent,
          newsLineDatetime, newsLineImage, newsLineRead, newsLineTitle, newsTableLine);
    }
    // If news_line_image is missing, the first two lookups succeed, id holds R.id.news_line_image,
    // and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
