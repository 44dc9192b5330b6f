/*
 * Binds the activity_item_detail layout, whose root is a CoordinatorLayout, to six typed child
 * views. inflate builds the view unattached, adds it to a parent on request, and passes it to
 * bind; bind looks each child up by id in a fixed order and builds the instance only when all are
 * found, otherwise throwing with the first missing id.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import name.torverex.schlaraffen.MovableFloatingActionButton;
import name.torverex.schlaraffen.R;

public final class ActivityItemDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MovableFloatingActionButton createCalendarEntryButton;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final NestedScrollView itemDetailContainer;

  @NonNull
  public final ImageButton showStammrolle;

  @NonNull
  public final LinearLayout topDetailLayout;

  private ActivityItemDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull MovableFloatingActionButton createCalendarEntryButton,
      @NonNull TextView detailTitle, @NonNull NestedScrollView itemDetailContainer,
      @NonNull ImageButton showStammrolle, @NonNull LinearLayout topDetailLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.createCalendarEntryButton = createCalendarEntryButton;
    this.detailTitle = detailTitle;
    this.itemDetailContainer = itemDetailContainer;
    this.showStammrolle = showStammrolle;
    this.topDetailLayout = topDetailLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent throws at addView; with false the parent, if
    // any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: app_bar is checked
      // first, top_detail_layout last.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.create_calendar_entry_button;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-id exception.
      MovableFloatingActionButton createCalendarEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (createCalendarEntryButton == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.item_detail_container;
      NestedScrollView itemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContainer == null) {
        break missingId;
      }

      id = R.id.showStammrolle;
      ImageButton showStammrolle = ViewBindings.findChildViewById(rootView, id);
      if (showStammrolle == null) {
        break missingId;
      }

      id = R.id.top_detail_layout;
      LinearLayout topDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (topDetailLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a CoordinatorLayout fails
      // here after all children were found.
      return new ActivityItemDetailBinding((CoordinatorLayout) rootView, appBar,
          createCalendarEntryButton, detailTitle, itemDetailContainer, showStammrolle,
          topDetailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message for an absent title: Missing required view with ID:
    // name.torverex.schlaraffen:id/detail_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
