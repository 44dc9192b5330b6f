/*
 * Inflates or wraps the einritt_anzahl_row layout and holds typed references to its image button,
 * number field, spinner and name label, with the root typed as AnzahlEinritteRow. Both inflate
 * overloads end in bind, which looks up the four children by id in a fixed order. It either builds
 * the holder or throws, naming the first id it could not find.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.AnzahlEinritteRow;
import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the
 * res/layout/einritt_anzahl_row.xml layout.
 */
public final class EinrittAnzahlRowBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final AnzahlEinritteRow rootView;

  /**
   * A reference to the R.id.action_einritte_anzahl resource.
   */
  public final ImageButton actionEinritteAnzahl;

  /**
   * A reference to the R.id.einritte_anzahl resource.
   */
  public final EditText einritteAnzahl;

  /**
   * A reference to the R.id.reych_spinner_anzahl resource.
   */
  public final Spinner reychSpinnerAnzahl;

  /**
   * A reference to the R.id.reychname resource.
   */
  public final TextView reychname;

  /**
   * Private, so instances come only from bind, which has already checked that all four child
   * references are non-null.
   */
  private EinrittAnzahlRowBinding(AnzahlEinritteRow rootView,
      ImageButton actionEinritteAnzahl, EditText einritteAnzahl, Spinner reychSpinnerAnzahl,
      TextView reychname) {
    this.rootView = rootView;
    this.actionEinritteAnzahl = actionEinritteAnzahl;
    this.einritteAnzahl = einritteAnzahl;
    this.reychSpinnerAnzahl = reychSpinnerAnzahl;
    this.reychname = reychname;
  }

  /**
   * Returns the same view that was passed to bind, typed as AnzahlEinritteRow so callers need no
   * cast.
   */
  @Override
  public AnzahlEinritteRow getRoot() {
    return rootView;
  }

  public static EinrittAnzahlRowBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the row gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static EinrittAnzahlRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which bind needs for its cast. Passing the parent still lets it supply layout
    // params for the root.
    View root = inflater.inflate(R.layout.einritt_anzahl_row, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EinrittAnzahlRowBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id, skipping the
    // constructor. A successful pass returns before reaching the throw.
    missingId: {
      id = R.id.action_einritte_anzahl;
      ImageButton actionEinritteAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (actionEinritteAnzahl == null) {
        break missingId;
      }

      id = R.id.einritte_anzahl;
      EditText einritteAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (einritteAnzahl == null) {
        break missingId;
      }

      id = R.id.reych_spinner_anzahl;
      Spinner reychSpinnerAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (reychSpinnerAnzahl == null) {
        break missingId;
      }

      id = R.id.reychname;
      TextView reychname = ViewBindings.findChildViewById(rootView, id);
      if (reychname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not an AnzahlEinritteRow, for example
      // when bind is given another layout's root.
      return new EinrittAnzahlRowBinding((AnzahlEinritteRow) rootView, actionEinritteAnzahl,
          einritteAnzahl, reychSpinnerAnzahl, reychname);
    }
    // Turns the int id into its readable resource name, so a missing reychname view produces a
    // message ending in "id/reychname".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
