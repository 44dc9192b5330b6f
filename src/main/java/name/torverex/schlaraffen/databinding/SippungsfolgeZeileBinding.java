/*
 * Wraps one row layout and exposes its views as typed fields: a name line (zeileName), an edit
 * area with an auto-complete input and a save button, and a nested RecyclerView. Callers get an
 * instance from inflate, which builds R.layout.sippungsfolge_zeile and then hands it to bind, or
 * from bind called directly on an existing view. bind looks up each required child in turn and
 * either returns a binding with every field filled or throws, so no field is ever left null.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class SippungsfolgeZeileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout editLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AutoCompleteTextView zeileEingabe;

    @NonNull
    public final LinearLayout zeileLayout;

    @NonNull
    public final TextView zeileName;

    @NonNull
    public final ImageButton zeileSpeichern;

    private SippungsfolgeZeileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editLayout,
            @NonNull RecyclerView itemList, @NonNull AutoCompleteTextView zeileEingabe,
            @NonNull LinearLayout zeileLayout, @NonNull TextView zeileName,
            @NonNull ImageButton zeileSpeichern) {
        this.rootView = rootView;
        this.editLayout = editLayout;
        this.itemList = itemList;
        this.zeileEingabe = zeileEingabe;
        this.zeileLayout = zeileLayout;
        this.zeileName = zeileName;
        this.zeileSpeichern = zeileSpeichern;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SippungsfolgeZeileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SippungsfolgeZeileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params from it, while false stops the
        // inflater from attaching; the row is then added by hand, so the view handed to bind is
        // the row root and not parent.
        View root = inflater.inflate(R.layout.sippungsfolge_zeile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SippungsfolgeZeileBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its resource id in id, so breaking out of this block leaves id
        // naming the first required view that was not found, and the exception below reports that
        // resource name.
        missingId: {
            id = R.id.editLayout;
            LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.zeile_eingabe;
            AutoCompleteTextView zeileEingabe = ViewBindings.findChildViewById(rootView, id);
            if (zeileEingabe == null) {
                break missingId;
            }

            // zeileLayout is the root view itself, cast rather than searched for, so zeileLayout
            // and getRoot() return the same object; a root that is not a LinearLayout fails here
            // with a ClassCastException.
            LinearLayout zeileLayout = (LinearLayout) rootView;

            id = R.id.zeile_name;
            TextView zeileName = ViewBindings.findChildViewById(rootView, id);
            if (zeileName == null) {
                break missingId;
            }

            id = R.id.zeile_speichern;
            ImageButton zeileSpeichern = ViewBindings.findChildViewById(rootView, id);
            if (zeileSpeichern == null) {
                break missingId;
            }

            return new SippungsfolgeZeileBinding((LinearLayout) rootView, editLayout, itemList,
                    zeileEingabe, zeileLayout, zeileName, zeileSpeichern);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
