/*
 * Gives an activity typed access to the views of the activity_uebersicht layout. inflate either
 * creates the view tree and passes it to bind, or bind is called directly on a tree that already
 * exists. bind resolves nine child views by id and calls the private constructor only after every
 * lookup has succeeded, so no public field of a returned instance is null. The root must be a
 * CoordinatorLayout because bind casts it, and getRoot returns that same root view.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import name.torverex.schlaraffen.FavoritenLayout;
import name.torverex.schlaraffen.FavoritenView;
import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.SelectReycheView;

/**
 * View binding for the {@code activity_uebersicht} layout.
 */
public final class ActivityUebersichtBinding implements ViewBinding {
  /**
   * The view that was passed to bind; getRoot exposes it under its concrete type, so callers need
   * no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final FavoritenView favoritenView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FavoritenLayout mainLayout;

  @NonNull
  public final SelectReycheView selectReycheView;

  @NonNull
  public final RecyclerView terminListe;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUebersichtBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton closeButton,
      @NonNull LinearLayout expandLayout, @NonNull FavoritenView favoritenView,
      @NonNull FrameLayout frameLayout, @NonNull FavoritenLayout mainLayout,
      @NonNull SelectReycheView selectReycheView, @NonNull RecyclerView terminListe,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.expandLayout = expandLayout;
    this.favoritenView = favoritenView;
    this.frameLayout = frameLayout;
    this.mainLayout = mainLayout;
    this.selectReycheView = selectReycheView;
    this.terminListe = terminListe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element have no parent to be
   * resolved against, and the tree is left detached.
   */
  @NonNull
  public static ActivityUebersichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUebersichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters
    // and attaching is done separately below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.activity_uebersicht, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in alphabetical order of their ids, and the search stops at the first
   * one not found. For example, if both close_button and toolbar are absent, the exception names
   * only close_button.
   */
  @NonNull
  public static ActivityUebersichtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.close_button;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.favoriten_view;
      FavoritenView favoritenView = ViewBindings.findChildViewById(rootView, id);
      if (favoritenView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FavoritenLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.select_reyche_view;
      SelectReycheView selectReycheView = ViewBindings.findChildViewById(rootView, id);
      if (selectReycheView == null) {
        break missingId;
      }

      id = R.id.termin_liste;
      RecyclerView terminListe = ViewBindings.findChildViewById(rootView, id);
      if (terminListe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout, even though every child was found.
      return new ActivityUebersichtBinding((CoordinatorLayout) rootView, appBar, closeButton,
          expandLayout, favoritenView, frameLayout, mainLayout, selectReycheView, terminListe,
          toolbar);
    }
    // id still holds the value set just before the failed lookup. For a missing expand_layout this
    // gives a name of the form package:id/expand_layout, which becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
