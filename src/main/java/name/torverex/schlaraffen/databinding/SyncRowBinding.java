/*
 * Binds the sync row layout, whose root is a SyncRow view holding one required CheckBox. inflate
 * builds R.layout.sync_row and delegates to bind, which returns the binding or throws if the
 * checkbox is absent.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.SyncRow;

public final class SyncRowBinding implements ViewBinding {
    @NonNull
    private final SyncRow rootView;

    @NonNull
    public final CheckBox syncRowCheckbox;

    private SyncRowBinding(@NonNull SyncRow rootView, @NonNull CheckBox syncRowCheckbox) {
        this.rootView = rootView;
        this.syncRowCheckbox = syncRowCheckbox;
    }

    @Override
    @NonNull
    public SyncRow getRoot() {
        return rootView;
    }

    @NonNull
    public static SyncRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyncRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives correct layout params, while the root
        // passed to bind stays the SyncRow itself.
        View root = inflater.inflate(R.layout.sync_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyncRowBinding bind(@NonNull View rootView) {
        int id;
        // When the block is left, id holds sync_row_checkbox, so the message carries that resource
        // name; a root that is not a SyncRow instead fails with a ClassCastException at the
        // constructor call.
        missingId: {
            id = R.id.sync_row_checkbox;
            CheckBox syncRowCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (syncRowCheckbox == null) {
                break missingId;
            }

            return new SyncRowBinding((SyncRow) rootView, syncRowCheckbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
