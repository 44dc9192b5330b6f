/*
 * Adapter whose entries are computed once, at construction, from the current date: one label per
 * year up to the count that Uhudatum returns. Each entry is drawn white, monospaced and at size
 * 15.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class UhujahrungArrayAdapter extends ArrayAdapter<CharSequence> {
    public UhujahrungArrayAdapter(@NonNull Context context, int layout, boolean nordhalbkugel) {
        super(context, layout, createValues(nordhalbkugel));
    }

    @NonNull
    private static CharSequence[] createValues(boolean nordhalbkugel) {
        int uhuJahrung = Uhudatum.getUhuJahrung(Calendar.getInstance(), nordhalbkugel);
        // A count of 3 gives "a.U. 0/1", "a.U. 1/2" and "a.U. 2/3"; a count of 0 gives an empty
        // list.
        CharSequence[] values = new CharSequence[uhuJahrung];
        for (int i = 0; i < values.length; i++) {
            values[i] = "a.U. " + i + "/" + (i + 1);
        }

        return values;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast requires the item layout's view to be a TextView. Styling is reapplied on each
        // call because the view may be recycled.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setTypeface(Typeface.MONOSPACE);
        return view;
    }
}
