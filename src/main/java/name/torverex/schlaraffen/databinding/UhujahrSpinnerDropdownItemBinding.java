/*
 * Binds a dropdown item layout whose root is a CheckedTextView. The same view is exposed both
 * through getRoot() and as text1, so either reference sets its text or checked state. inflate
 * builds R.layout.uhujahr_spinner_dropdown_item and passes it to bind.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import name.torverex.schlaraffen.R;

public final class UhujahrSpinnerDropdownItemBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView text1;

    private UhujahrSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
            @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static UhujahrSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UhujahrSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.uhujahr_spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UhujahrSpinnerDropdownItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text1 is not searched for among the children: it is the root cast again, so a root of
        // another type throws ClassCastException here before any binding is made.
        CheckedTextView checkedTextView = (CheckedTextView) rootView;
        return new UhujahrSpinnerDropdownItemBinding((CheckedTextView) rootView, checkedTextView);
    }
}
