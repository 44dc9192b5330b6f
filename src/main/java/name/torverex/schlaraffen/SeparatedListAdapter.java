/*
 * Presents named sections of Reych entries as one flat RecyclerView list in which every section
 * contributes a header row followed by one row per entry. Sections sit in a LinkedHashMap in the
 * order addSection is called. getItem and getItemViewType walk that map the same way to turn a
 * flat position into a header name or an entry, and getItemCount sums the same sizes.
 * onBindViewHolder fills entry rows from the Reych and the parent activity's settings and reshapes
 * header rows into section headers. Each bind appends the row's image switcher to the static
 * ItemListActivity.lines list, which the constructor empties.
 */
package name.torverex.schlaraffen;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import name.torverex.schlaraffen.ordenchecker.ASeparatedListAdapter;

public class SeparatedListAdapter extends RecyclerView.Adapter<SeparatedListAdapter.ViewHolder> implements ASeparatedListAdapter {
    /**
     * Values returned by getItemViewType; positions past the last row yield -1. RecyclerView pools
     * recycled holders by view type, so a header-reshaped view is only ever rebound as a header,
     * never as an entry row.
     */
    public final static int TYPE_SECTION_HEADER = 0;
    public final static int TYPE_SECTION_LINE = 1;
    /**
     * Section name to its entries, in insertion order, which is the display order; the lists are
     * stored as given, so sortBy reorders the caller's own lists.
     */
    private final Map<String, ArrayList<Reych>> sections = new LinkedHashMap<>();
    public final ArrayAdapter<String> headers;
    /**
     * Suffix appended to the "x von y" count in header rows; it stays empty unless the constructor
     * receives exactly one extra string.
     */
    private String zusatz = "";

    private final Drawable backgroundSection;
    private final boolean mIsConfig;

    /**
     * Exactly one trailing string becomes the header suffix; none or several leave it empty. The
     * shared lines list is emptied here and then collects the image switchers bound from now on.
     */
    public SeparatedListAdapter(IActivity activity, boolean mIsConfig, String... zusatz) {
        if (zusatz.length == 1) {
            this.zusatz = zusatz[0];
        }

        this.mParentActivity = activity;
        this.mIsConfig = mIsConfig;
        ItemListActivity.lines.clear();
        this.headers = new ArrayAdapter<>(activity.getBaseContext(), R.layout.list_header);
        backgroundSection = ActivityCompat.getDrawable(activity.getBaseContext(), R.drawable.line_light_gray);
    }

    /**
     * Appends a section after those already added. Reusing a name replaces that section's list in
     * the map at its first position, while headers gets the name a second time.
     */
    public void addSection(String section, ArrayList<Reych> adapter) {
        this.headers.add(section);
        this.sections.put(section, adapter);
    }

    public int getSectionsSize() {
        return sections.size();
    }

    /**
     * Each section spans one header plus its entries; a null list takes no rows. E.g. with A
     * holding 2 entries and B 1, position 3 skips A's 3 rows, reaches B at 0 and returns "B",
     * while position 4 returns B's entry; past the end gives null.
     */
    public Object getItem(int position) {
        for (String key : sections.keySet()) {
            ArrayList<Reych> adapter = sections.get(key);
            if (adapter != null) {
                int size = adapter.size() + 1;
                if (position == 0) return key;
                if (position < size) return adapter.get(position - 1);

                // otherwise jump into next section
                position -= size;
            }
        }
        return null;
    }

    /**
     * viewType is not consulted: headers and entries inflate the same row layout, chosen only by
     * mIsConfig, and onBindViewHolder reshapes header rows afterwards.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view;
        if (mIsConfig) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.einritt_anzahl_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_content, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof Reych) {
            Reych reych = (Reych) item;
            // Builds the image list for the switcher: the Reych's own resource (rw0 when
            // erloschen) paired with each flag. E.g. flags {f1, f2} give {res, f1, res, f2}, one
            // flag gives {res, f1}, none gives {res, res}, so the array always has an even length
            // of at least two.
            int[] flaggen = AllSchlaraffia.getLandesverbaendeImageIds(reych.getReychNummer());
            int[] imgId;
            if (flaggen.length == 1) {
                int flagge = flaggen[0];
                int res = reych.getResourceID();
                if (reych.isErloschen()) {
                    res = R.drawable.rw0;
                }
                imgId = new int[]{res, flagge};
            } else {
                int res = reych.getResourceID();
                if (reych.isErloschen()) {
                    res = R.drawable.rw0;
                }
                if (flaggen.length == 0) {
                    imgId = new int[]{res, res};
                } else {
                    imgId = new int[flaggen.length * 2];
                    for (int i = 0; i < flaggen.length; i++) {
                        imgId[i * 2] = res;
                        imgId[i * 2 + 1] = flaggen[i];
                    }
                }
            }
            holder.mImg.setImgIds(imgId, AnimationImageSwitcher.pos);
            // A recycled holder is appended again on each bind, so the same switcher can appear in
            // lines more than once.
            ItemListActivity.lines.add(holder.mImg);

            boolean showFlaggen = ItemListActivity.useFlaggen;
            boolean showWappen = ItemListActivity.useWappen;

            // Shown when useFlaggen is set, or when useWappen is set outside config mode; in
            // config mode useWappen alone keeps it hidden.
            if (showFlaggen | (!mIsConfig & showWappen)) {
                holder.mImg.setVisibility(View.VISIBLE);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }

            if (!mIsConfig) {
                if (mParentActivity.isNormalSearchLayout()) {
                    // The Reych number is set first and overwritten for GpsReych entries by the
                    // distance, formatted with one decimal below 100 and with none from 100 up.
                    holder.mInfo.setText(String.valueOf(reych.getReychNummer()));
                    if (reych instanceof GpsReych) {
                        double d = ((GpsReych) reych).distance;
                        if (d < 100) {
                            holder.mInfo.setText(ItemListActivity.oneDecimalFormat.format(d));
                        } else {
                            holder.mInfo.setText(ItemListActivity.noDecimalFormat.format(d));
                        }
                        holder.mInfo.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the column's width, so names in other
                        // rows stay aligned.
                        if (reych.type == AllSchlaraffia.TYPE.COLONIE || reych.type == AllSchlaraffia.TYPE.REYCH || reych.type == AllSchlaraffia.TYPE.ALLMUTTER || reych.type == AllSchlaraffia.TYPE.ERLOSCHEN) {
                            holder.mInfo.setVisibility(View.VISIBLE);
                        } else {
                            holder.mInfo.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Outside the normal search layout every entry must be an EinrittReych, or
                    // this cast throws. Unless the date is "-" or ends in "x", the character at
                    // index 5 becomes a space, e.g. "05.03.064" shows as "05.03 064"; such dates
                    // need at least six characters.
                    String datum = ((EinrittReych) reych).datum;
                    if (!"-".equals(datum) && !datum.endsWith("x")) {
                        datum = datum.substring(0, 5) + " " + datum.substring(6);
                    }
                    holder.mInfo.setText(datum);
                }
            }
            // A row without a place view has the count field instead; the count is filled only for
            // AnzahlEinrittReych and the field is disabled in every case, so the list stays
            // read-only.
            if (holder.mOrt != null) {
                holder.mOrt.setText(reych.getHeimatOrt());
            } else {
                if (reych instanceof AnzahlEinrittReych) {
                    holder.mEinritteAnzahl.setText(String.valueOf(((AnzahlEinrittReych) reych).count));
                }
                holder.mEinritteAnzahl.setEnabled(false);
            }
            if (mIsConfig) {
                holder.mReychname.setText(reych.getReychNummer() + " " + reych.getReychName());
            } else {
                holder.mReychname.setText(reych.getReychName());
            }
            // The tag carries the Reych to the shared click listener, which reads it back from the
            // view.
            holder.itemView.setTag(reych);
            holder.itemView.invalidate();
            holder.itemView.setOnClickListener(mOnClickListener);
        } else {
            int h = mParentActivity.getScreenHeight() / 12;
            String section = item.toString();
            // An empty section name shrinks its header to zero size, so its entries appear without
            // a visible header.
            if (section.isEmpty()) {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else if (mIsConfig) {
                // The config layout has no place or info column: its header shows the name alone.
                holder.mReychname.setText(section);
            } else {
                // getReadyFrom gives two numbers printed as "[0] von [1]" plus the suffix. When
                // [0] exceeds [1] it is capped and marked, e.g. {12, 10} shows ">10 von 10"; the
                // cap writes into the returned array. A non-positive [1] hides the info text.
                int[] readyFrom = mParentActivity.getReadyFrom(section);
                holder.itemView.setBackground(backgroundSection);
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h));
                holder.mInfo.setTextSize(12);
                if (readyFrom[1] > 0) {
                    String prefix = "";
                    if (readyFrom[0] > readyFrom[1]) {
                        readyFrom[0] = readyFrom[1];
                        prefix = ">";
                    }
                    holder.mInfo.setText(prefix + readyFrom[0] + " von " + readyFrom[1] + zusatz);
                    holder.mInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                    holder.mInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.mInfo.setText("");
                    holder.mInfo.setVisibility(View.GONE);
                }
                // The remaining steps turn the entry layout into a header: image and place hidden,
                // a larger name shifted right by a sixth of the screen width, and the enclosing
                // layouts resized to full width with the info column a third of it.
                holder.mImg.setVisibility(View.GONE);
                holder.mOrt.setVisibility(View.GONE);
                holder.mReychname.setText(section);
                holder.mReychname.setTextSize(18);
                holder.mReychname.setX(mParentActivity.getScreenWidth() / 6f);
                holder.mReychname.setLayoutParams(new LinearLayout.LayoutParams(mParentActivity.getScreenWidth(), h));

                // Each parent present must be a LinearLayout or the cast throws; a null parent is
                // skipped.
                LinearLayout parent = (LinearLayout) holder.mOrt.getParent();
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                    parent.setWeightSum(0);
                }
                parent = (LinearLayout) holder.mReychname.getParent();
                if (parent != null) {
                    parent.setLayoutParams(new LinearLayout.LayoutParams(mParentActivity.getScreenWidth(), h));
                    parent.setWeightSum(3);
                }
                parent = (LinearLayout) holder.mInfo.getParent();
                if (parent != null) {
                    parent.setLayoutParams(new LinearLayout.LayoutParams(mParentActivity.getScreenWidth() / 3, h));
                    parent.setWeightSum(3);
                    parent = (LinearLayout) parent.getParent();
                    if (parent != null) {
                        parent.setLayoutParams(new LinearLayout.LayoutParams(mParentActivity.getScreenWidth(), h));
                    }
                }
                holder.mReychname.bringToFront();
                holder.mInfo.bringToFront();
            }
        }
    }

    private final IActivity mParentActivity;

    /**
     * Every section counts its entries plus one header, the same sizes getItem and getItemViewType
     * step through.
     */
    public int getItemCount() {
        int total = 0;

        for (ArrayList<Reych> adapter : sections.values())
            total += adapter.size() + 1;

        return total;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        for (String key : sections.keySet()) {
            ArrayList<Reych> adapter = sections.get(key);
            if (adapter != null) {
                int size = adapter.size() + 1;
                if (position == 0) return TYPE_SECTION_HEADER;
                if (position < size) return TYPE_SECTION_LINE;
                position -= size;
            }
        }
        return -1;
    }

    public void sortBy(Reych.SORT_BY sb) {
        for (String key : sections.keySet()) {
            ArrayList<Reych> adapter = sections.get(key);
            if (adapter != null) {
                sortBy(adapter, sb);
            }
        }
    }

    /**
     * Sorts an array copy with Reych.sort, then refills the same list object, so the map and any
     * caller holding the list see the new order. Each call notifies a full data change, so
     * sortBy(SORT_BY) notifies once per section.
     */
    void sortBy(ArrayList<Reych> reychs, final Reych.SORT_BY sort_by) {
        Reych[] sorted = new Reych[reychs.size()];
        reychs.toArray(sorted);
        Reych.sort(sorted, sort_by);
        reychs.clear();
        Collections.addAll(reychs, sorted);
        notifyDataSetChanged();
    }

    /**
     * Resets each filter spinner found to its first entry and clears the full-text search while
     * the activity's ignore-change flag is raised, lowers the flag, then opens details for the
     * Reych stored in the row's tag.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EditText fullSearch = mParentActivity.findViewById(R.id.fullSearch);
            mParentActivity.setIgnoreChange(true);
            Spinner spinner = mParentActivity.findViewById(R.id.filter_landesverband);
            if (spinner != null) spinner.setSelection(0);
            spinner = mParentActivity.findViewById(R.id.filter_sippungstag);
            if (spinner != null) spinner.setSelection(0);
            spinner = mParentActivity.findViewById(R.id.filter_umkreissuche);
            if (spinner != null) spinner.setSelection(0);
            if (fullSearch != null) fullSearch.setText("");
            mParentActivity.setIgnoreChange(false);
            ItemListActivity.showDetails(view.getContext(), (Reych) view.getTag());
        }
    };

    /**
     * Holds one row's views for both layouts; a field is null when the inflated layout lacks that
     * view, except mImg, which always gets a value.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mInfo;
        final TextView mReychname;
        final TextView mOrt;
        final EditText mEinritteAnzahl;
        final AnimationImageSwitcher mImg;

        /**
         * Returns the tight pixel height of the sample drawn with that TextView's paint, so row
         * heights follow the font size.
         */
        private int getTextHeight(View parent, int id, String sample) {
            TextView tv = parent.findViewById(id);
            Rect textBounds = new Rect();
            Paint textPaint = tv.getPaint();
            textPaint.getTextBounds(sample, 0, sample.length(), textBounds);
            return textBounds.height();
        }

        ViewHolder(View itemView) {
            super(itemView);
            mInfo = itemView.findViewById(R.id.reychnummer);
            if (mInfo != null) {
                mInfo.setWidth(ItemListActivity.cellWidth[0]);
            } else {
                // A layout without the number view is expected to have the count spinner, which is
                // hidden here.
                View spinner = itemView.findViewById(R.id.reych_spinner_anzahl);
                spinner.setVisibility(View.GONE);
            }
            mReychname = itemView.findViewById(R.id.reychname);
            mReychname.setWidth(ItemListActivity.cellWidth[1]);
            mOrt = itemView.findViewById(R.id.ort);
            mEinritteAnzahl = itemView.findViewById(R.id.einritte_anzahl);
            if (mOrt != null) {
                // The sample pairs an umlaut with a descender so the measured height covers the
                // tallest and lowest glyphs. Rows with a place view get three such heights, others
                // 2.5, where the name gives 100 px to the count field.
                int h = getTextHeight(itemView, R.id.reychname, "Üg");
                itemView.getLayoutParams().height = h * 3;
                mOrt.setWidth(ItemListActivity.cellWidth[2]);
            } else {
                int h = getTextHeight(itemView, R.id.reychname, "gÜ");
                itemView.getLayoutParams().height = (int) (h * 2.5);
                mReychname.setWidth(ItemListActivity.cellWidth[1] + ItemListActivity.cellWidth[2] - 100);
                mEinritteAnzahl.setWidth(100);
                mEinritteAnzahl.setTextColor(itemView.getResources().getColor(R.color.colorTextDark, null));
            }
            // A layout without the image view still gets a detached switcher, so bind code can set
            // ids and visibility with no null checks.
            View wappen = itemView.findViewById(R.id.flagge_wappen);
            if (wappen == null) {
                mImg = new AnimationImageSwitcher(itemView.getContext());
            } else {
                mImg = (AnimationImageSwitcher) wappen;
            }
        }
    }
}
