/*
 * Wraps a spinner item layout whose root is itself a TextView, so the binding holds no child
 * fields and getRoot() is the only way to reach the view; inflate builds R.layout.spinner_item and
 * passes the root to bind.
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

public final class SpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private SpinnerItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemBinding bind(@NonNull View rootView) {
        // No child lookup takes place, so the only checks are this explicit null test and the cast
        // below, which throws ClassCastException if the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SpinnerItemBinding((TextView) rootView);
    }
}
