/*
 * Binds the spending row layout: inflate builds R.layout.spend_money_row and passes the root to
 * bind, which finds the one required TextView and wraps it together with the LinearLayout root, or
 * throws if it is absent.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

public final class SpendMoneyRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView spendText;

    private SpendMoneyRowBinding(@NonNull LinearLayout rootView, @NonNull TextView spendText) {
        this.rootView = rootView;
        this.spendText = spendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpendMoneyRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpendMoneyRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens by hand below, so bind
        // receives the row root rather than the parent.
        View root = inflater.inflate(R.layout.spend_money_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpendMoneyRowBinding bind(@NonNull View rootView) {
        int id;
        // If spend_text is not found, the block is left with id still holding that resource id,
        // and the exception names it.
        missingId: {
            id = R.id.spend_text;
            TextView spendText = ViewBindings.findChildViewById(rootView, id);
            if (spendText == null) {
                break missingId;
            }

            return new SpendMoneyRowBinding((LinearLayout) rootView, spendText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
