/*
 * Binds the spending panel layout, whose root is an AssistentenListeView, to typed fields: a close
 * button, a title image, a RecyclerView, a PDF text view and an optional top text view. inflate
 * builds R.layout.spend_money_view and delegates to bind. bind checks each required child in turn
 * and throws with the name of the first one absent; otherwise it returns a binding whose required
 * fields are all non-null.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.AssistentenListeView;
import name.torverex.schlaraffen.R;

public final class SpendMoneyViewBinding implements ViewBinding {
    @NonNull
    private final AssistentenListeView rootView;

    @NonNull
    public final AppCompatImageButton closeSpendViewButton;

    /**
     * Null whenever the bound layout has no view with id space_top, so callers must check it
     * before use.
     */
    @Nullable
    public final TextView spaceTop;

    @NonNull
    public final AssistentenListeView spendMainLayout;

    @NonNull
    public final RecyclerView spendRecyclerView;

    @NonNull
    public final TextView spendShowPdf;

    @NonNull
    public final AppCompatImageView spendTitleImage;

    private SpendMoneyViewBinding(@NonNull AssistentenListeView rootView,
            @NonNull AppCompatImageButton closeSpendViewButton, @Nullable TextView spaceTop,
            @NonNull AssistentenListeView spendMainLayout,
            @NonNull RecyclerView spendRecyclerView, @NonNull TextView spendShowPdf,
            @NonNull AppCompatImageView spendTitleImage) {
        this.rootView = rootView;
        this.closeSpendViewButton = closeSpendViewButton;
        this.spaceTop = spaceTop;
        this.spendMainLayout = spendMainLayout;
        this.spendRecyclerView = spendRecyclerView;
        this.spendShowPdf = spendShowPdf;
        this.spendTitleImage = spendTitleImage;
    }

    @Override
    @NonNull
    public AssistentenListeView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpendMoneyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpendMoneyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the manual addView below keeps the panel root,
        // not the parent, as the view passed to bind.
        View root = inflater.inflate(R.layout.spend_money_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpendMoneyViewBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned only before required lookups, so the exception after this block names
        // the missing required view; the optional space_top lookup leaves id untouched and can
        // never trigger it.
        missingId: {
            id = R.id.close_spend_view_button;
            AppCompatImageButton closeSpendViewButton = ViewBindings.findChildViewById(rootView, id);
            if (closeSpendViewButton == null) {
                break missingId;
            }

            // optional view, may be absent in some layout variants
            TextView spaceTop = ViewBindings.findChildViewById(rootView, R.id.space_top);

            // The root itself serves as spendMainLayout, so it and getRoot() are the same object;
            // a root of any other type fails here with a ClassCastException.
            AssistentenListeView spendMainLayout = (AssistentenListeView) rootView;

            id = R.id.spend_recycler_view;
            RecyclerView spendRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (spendRecyclerView == null) {
                break missingId;
            }

            id = R.id.spend_show_pdf;
            TextView spendShowPdf = ViewBindings.findChildViewById(rootView, id);
            if (spendShowPdf == null) {
                break missingId;
            }

            id = R.id.spend_title_image;
            AppCompatImageView spendTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (spendTitleImage == null) {
                break missingId;
            }

            return new SpendMoneyViewBinding((AssistentenListeView) rootView,
                    closeSpendViewButton, spaceTop, spendMainLayout, spendRecyclerView,
                    spendShowPdf, spendTitleImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
