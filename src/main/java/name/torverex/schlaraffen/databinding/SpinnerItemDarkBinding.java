/*
 * Wraps the dark spinner item layout, whose root is a single TextView with no child fields;
 * inflate builds R.layout.spinner_item_dark and passes the root to bind, and getRoot() hands that
 * TextView back.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import name.torverex.schlaraffen.R;

public final class SpinnerItemDarkBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private SpinnerItemDarkBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_item_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemDarkBinding bind(@NonNull View rootView) {
        // bind does no lookups: it rejects a null root here, and the cast below throws
        // ClassCastException for any root that is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SpinnerItemDarkBinding((TextView) rootView);
    }
}
