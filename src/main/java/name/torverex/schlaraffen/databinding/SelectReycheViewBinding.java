/*
 * Binds the select_reyche_view layout: a LinearLayout root with two RecyclerViews, alleReycheView
 * and favoritenReycheView, and two Buttons, buttonAdd and buttonRemove. The inflate overloads
 * delegate to bind. bind looks up the four children in the order alle_reyche_view, button_add,
 * button_remove, favoriten_reyche_view, and throws a NullPointerException naming the first one
 * missing. Every instance therefore holds all four views.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class SelectReycheViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alleReycheView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonRemove;

  @NonNull
  public final RecyclerView favoritenReycheView;

  private SelectReycheViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alleReycheView, @NonNull Button buttonAdd,
      @NonNull Button buttonRemove, @NonNull RecyclerView favoritenReycheView) {
    this.rootView = rootView;
    this.alleReycheView = alleReycheView;
    this.buttonAdd = buttonAdd;
    this.buttonRemove = buttonRemove;
    this.favoritenReycheView = favoritenReycheView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectReycheViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectReycheViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that inflate returns its own root for bind. Attaching
    // happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.select_reyche_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectReycheViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.alle_reyche_view;
      // Each lookup is typed by its variable; a view with this id that is not a RecyclerView
      // raises ClassCastException rather than reaching the break.
      RecyclerView alleReycheView = ViewBindings.findChildViewById(rootView, id);
      if (alleReycheView == null) {
        break missingId;
      }

      id = R.id.button_add;
      // buttonAdd is looked up only after alleReycheView has been found, so a failure report names
      // at most one view.
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_remove;
      Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.favoriten_reyche_view;
      RecyclerView favoritenReycheView = ViewBindings.findChildViewById(rootView, id);
      if (favoritenReycheView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails here.
      return new SelectReycheViewBinding((LinearLayout) rootView, alleReycheView, buttonAdd,
          buttonRemove, favoritenReycheView);
    }
    // id holds the last id tried, which is the one whose lookup returned null; for example,
    // R.id.button_remove if the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
