/*
 * Spinner adapter over a fixed array: entries before ersteReychPosition are plain labels, and
 * later entries are reych numbers as text. The closed spinner shows the name looked up for such a
 * number, while the drop-down list shows the raw values. All text is drawn in white.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ReychArrayAdapter extends ArrayAdapter<CharSequence> {

    /**
     * Kept in its own field so getItem and getView can index it directly.
     */
    private final CharSequence[] values;
    private final int ersteReychPosition;

    ReychArrayAdapter(Context context, int layoutResource, CharSequence[] values, int ersteReychPosition) {
        super(context, layoutResource, values);
        this.values = values;
        this.ersteReychPosition = ersteReychPosition;
    }

    ReychArrayAdapter(Context context, CharSequence[] values, int ersteReychPosition) {
        this(context, android.R.layout.simple_spinner_dropdown_item, values, ersteReychPosition);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public CharSequence getItem(int pos) {
        return values[pos];
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(pos, convertView, parent);
        tv.setTextColor(0xFFFFFFFF);
        if (pos < ersteReychPosition) {
            tv.setText(values[pos]);
            return tv;
        } else {
            // The value must parse as an integer or this throws; if no reych has that number, the
            // text set by the base class stays.
            Reych reych = AllSchlaraffia.getByReychNummer(Integer.parseInt(values[pos].toString()));
            if (reych != null) tv.setText(reych.getReychName());
        }
        return tv;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getDropDownView(pos, convertView, parent);
        tv.setTextColor(0xFFFFFFFF);
        // The drop-down shows every value unchanged, numbers included.
        tv.setText(values[pos]);
        return tv;
    }
}
