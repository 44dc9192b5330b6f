/*
 * Adapts a string array of Orden names for a spinner. The closed spinner shows the selected name
 * in white with its icon hidden. In the dropdown, every row after the first shows a checked or
 * unchecked box, depending on whether the activity reports that Orden complete. Both views start
 * from the base checked_spinner_item layout and set the label text themselves.
 */
package name.torverex.schlaraffen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class EinrittOrdenArrayAdapter extends ArrayAdapter<CharSequence> {
    private final ItemListActivity activity;
    /**
     * Kept so that getCount, getItem and both views read the same array directly.
     */
    private final String values[];

    EinrittOrdenArrayAdapter(ItemListActivity appActivity, String[] items) {
        super(appActivity, R.layout.checked_spinner_item, R.id.text_label, items);
        values = items;
        activity = appActivity;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public String getItem(int position) {
        return values[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = super.getView(position, convertView, parent);
        View view = ret.findViewById(R.id.imageView);
        view.setVisibility(View.GONE);
        TextView textView = ret.findViewById(R.id.text_label);
        textView.setTextColor(Color.WHITE);
        textView.setText(values[position]);
        return ret;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView errorTextView = new TextView(getContext());
        try {
            View ret = super.getView(position, convertView, parent);
            ImageView checkUncheckIcon = ret.findViewById(R.id.imageView);
            if (position == 0) {
                // Row 0 gets no box; INVISIBLE keeps its space, so the labels stay in line with
                // the other rows.
                checkUncheckIcon.setVisibility(View.INVISIBLE);
            } else {
                checkUncheckIcon.setVisibility(View.VISIBLE);
            }
            String ordenName = values[position];
            if (position > 0) {
                // An Orden counts as complete if isOrdenComplete reports true for -1, or otherwise
                // for 0.
                boolean ordenComplete = activity.isOrdenComplete(-1, ordenName);
                if (!ordenComplete) {
                    ordenComplete = activity.isOrdenComplete(0, ordenName);
                }
                if (ordenComplete) {
                    checkUncheckIcon.setImageResource(R.drawable.checkbox_checked);
                } else {
                    checkUncheckIcon.setImageResource(R.drawable.checkbox_unchecked);
                }
            }
            TextView textView = ret.findViewById(R.id.text_label);
            textView.setTextColor(Color.WHITE);
            textView.setText(ordenName);
            return ret;
        } catch (Exception e) {
            // On any failure the row becomes a plain TextView that shows the exception message.
            errorTextView.setText(e.getMessage());
            return errorTextView;
        }
    }
}
