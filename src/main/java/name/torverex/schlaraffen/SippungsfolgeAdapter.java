/*
 * Shows in a RecyclerView the Sippung entries of one year, chosen by the spinner's current item
 * when the adapter is built, and lets a tap move the calendar to that entry's date.
 * getFilterSippungen builds the fixed items array and sets selectedPos, which onBindViewHolder
 * uses to outline the row whose date matches the calendar's current day. The click listener
 * updates selectedPos, calls kalender.setDate, copies the position to whichever adapter the list
 * holds and scrolls there after a short delay. Column widths of each row follow the number column
 * of the header view kopf.
 */
package name.torverex.schlaraffen;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class SippungsfolgeAdapter extends RecyclerView.Adapter<SippungsfolgeAdapter.ViewHolder> {

    public static final int TYPE_SECTION_HEADER = 0;
    public static final int TYPE_SECTION_LINE = 1;

    private final IActivity mParentActivity;
    private final Sippung[] items;
    public final ArrayAdapter<String> headers;
    private final SchlaraffenKalender kalender;
    private final Drawable sippung_icon;
    private final Drawable termin_icon;
    private final UhujahrSpinner spinner;
    private final LinearLayout kopf;
    private final boolean nordhalbkugel;

    /**
     * Index into items of the highlighted row, or -1 for none; written by getFilterSippungen and
     * the click listener, read by onBindViewHolder and the delayed scroll.
     */
    int selectedPos = -1;

    public SippungsfolgeAdapter(SchlaraffenKalender kalender, IActivity parent, UhujahrSpinner spinner, boolean nordhalbkugel) {
        super();
        this.kalender = kalender;
        this.spinner = spinner;
        this.nordhalbkugel = nordhalbkugel;
        kopf = kalender.findViewById(R.id.sippungsfolge_item);
        mParentActivity = parent;
        headers = new ArrayAdapter<>(mParentActivity.getBaseContext(), R.layout.sippungsfolge_item);
        // The items array is built only here, so the year shown is the one selected in the spinner
        // at construction time.
        items = getFilterSippungen();
        sippung_icon = AppCompatResources.getDrawable(kalender.getContext(), R.drawable.tag_sippungstag_2);
        // setCompoundDrawablesRelative uses the drawables' bounds as they are, so both icons get a
        // 32 by 32 pixel box here before any row uses them.
        sippung_icon.setBounds(0, 0, 32, 32);
        termin_icon = AppCompatResources.getDrawable(kalender.getContext(), R.drawable.tag_veranstaltung_2);
        termin_icon.setBounds(0, 0, 32, 32);
    }

    /**
     * Jumps to the top first, both smoothly and at once, then to the target; any exception thrown
     * while scrolling is swallowed.
     */
    void scrollToPosition(RecyclerView recyclerView, int position) {
        try {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.scrollToPosition(0);
            recyclerView.smoothScrollToPosition(position);
            recyclerView.scrollToPosition(position);
        } catch (Exception ignored) {}
    }

    Sippung[] getFilterSippungen() {
        // Drops the first five characters of the spinner item and cuts at a slash: for a remaining
        // text " 163/164" the year becomes 163. A rest that is not a number makes parseInt throw.
        String text = spinner.getSelectedItem().toString().substring(5).trim();
        if (text.contains("/"))
            text = text.substring(0, text.indexOf("/"));
        int jahr = Integer.parseInt(text.trim());
        Sippung[] originallist = kalender.getSippungen();
        Sippung selectedSippung = kalender.getSelectedSippung();
        // An entry passes if it is not flagged isEntfaellt and its date lies at or after
        // winterBegin and strictly before winterEnde.
        Uhudatum winterBegin = Uhudatum.getStartWinterung(nordhalbkugel, jahr, kalender.getUhuMonat());
        Uhudatum winterEnde = winterBegin.nextYear();
        ArrayList<Sippung> list = new ArrayList<>();
        for (Sippung s : originallist)
            if (!s.isEntfaellt()) {
                Uhudatum su = Uhudatum.fromString(s.getUhuDatum());
                if (su.compareTo(winterBegin) >= 0 && su.compareTo(winterEnde) < 0)
                    list.add(s);
            }
        Sippung[] filterlist = new Sippung[list.size()];
        list.toArray(filterlist);
        // Sorting uses Sippung's natural ordering; the positions chosen below refer to this sorted
        // array.
        Arrays.sort(filterlist);
        selectedPos = -1;
        Uhudatum jetzt = Uhudatum.jetzt();
        // Ends with the selected Sippung's index when it is in the list, since a match overrides
        // any earlier pick; otherwise the first entry dated after now; otherwise -1. With the
        // selected entry at 5 and the first future one at 2, selectedPos ends at 5.
        for (int i = 0; i < filterlist.length; i++) {
            if (filterlist[i].equals(selectedSippung))
                selectedPos = i;
            if (jetzt.compareTo(Uhudatum.fromString(filterlist[i].getUhuDatum())) < 0) {
                if (selectedPos == -1)
                    selectedPos = i;
            }
        }
        return filterlist;
    }

    /**
     * No bounds check: id must lie between 0 and getItemCount() - 1.
     */
    public Sippung getItem(int id) {
        return items[id];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sippungsfolge_item, viewGroup, false);
        return new ViewHolder(view, kopf);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Sippung thisItem = getItem(position);
        holder.mDatum.setText(thisItem.getUhuDatum());
        // Entries with an empty number show their weekday in brackets and termin_icon instead of
        // sippung_icon.
        if (thisItem.getSippungsNr().isEmpty()) {
            holder.mNummer.setText("(" + thisItem.getWochenTag() + ")");
            holder.mDatum.setCompoundDrawablesRelative(null, null, termin_icon, null);
        } else {
            holder.mNummer.setText(thisItem.getSippungsNr());
            holder.mDatum.setCompoundDrawablesRelative(null, null, sippung_icon, null);
        }
        holder.mThema.setText(thisItem.getTitel());
        holder.itemView.setOnClickListener(mOnClickListener);
        // The tag carries the item to the click listener, which finds its position by identity.
        holder.itemView.setTag(thisItem);
        // Even positions get light grey, odd ones white: 4/2*2 is 4, but 5/2*2 is also 4, not 5.
        if (position/2*2 == position)
            holder.itemView.setBackgroundColor(0xffeeeeee);
        else
            holder.itemView.setBackgroundColor(0xffffffff);
        Uhudatum datum = Uhudatum.fromString(thisItem.getUhuDatum());
        Uhudatum current = new Uhudatum(kalender.getUhuTag(), kalender.getUhuMonat(), kalender.getUhuJahr());
        // The border replaces the stripe colour and appears only when the row is selectedPos and
        // its date equals the calendar's current day; a null date from fromString skips it.
        if (position == selectedPos && datum != null && datum.compareTo(current) == 0)
            holder.itemView.setBackgroundResource(R.drawable.border_black);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public Sippung[] getItems() {
        return items;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the parent's ignore flag before setDate changes the calendar.
            mParentActivity.setIgnoreChange(false);
            Sippung item = (Sippung)view.getTag();
            // Identity comparison works because the tags hold the very objects from items; if none
            // matches, selectedPos keeps its old value.
            for (int i = 0; i < items.length; i++) {
                if (item == items[i])
                    selectedPos = i;
            }
            kalender.setDate(item.getUhuTag(), item.getUhuMonat(), item.getUhuJahr());
            final RecyclerView sippungsListe = kalender.findViewById(R.id.sippungs_liste);
            // The list may hold another adapter instance than this one, so the position is copied
            // to it.
            SippungsfolgeAdapter adapter = (SippungsfolgeAdapter)sippungsListe.getAdapter();
            if (adapter != null)
                adapter.selectedPos =  selectedPos;
            // Runs 200 ms later on ItemListActivity.mForeground and reads selectedPos at that
            // time, not at the click.
            ItemListActivity.mForeground.postDelayed(() -> scrollToPosition(sippungsListe, selectedPos), 200);
        }
    };

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType (int position)
    {
        // Only position 0 reports the header type; onCreateViewHolder inflates the same layout for
        // both types.
        return position == 0 ? TYPE_SECTION_HEADER : TYPE_SECTION_LINE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView mNummer;
        final TextView mDatum;
        final TextView mThema;

        /**
         * Widths are read from the header when each holder is created: the number column copies
         * its width, the date column takes twice that.
         */
        ViewHolder(View view, LinearLayout kopf) {
            super(view);
            mNummer = view.findViewById(R.id.sippungs_nummer_spalte);
            mDatum = view.findViewById(R.id.sippungs_datum_spalte);
            mThema = view.findViewById(R.id.sippungs_thema_spalte);
            TextView kopfNummer = kopf.findViewById(R.id.sippungs_nummer_spalte);
            mNummer.setWidth(kopfNummer.getWidth());
            mDatum.setWidth(2 * kopfNummer.getWidth());
        }
    }
}
