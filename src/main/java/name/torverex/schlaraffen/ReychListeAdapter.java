/*
 * Feeds a RecyclerView with rows of reych number and name for the reych numbers given at
 * construction, looked up once through AllSchlaraffia. Rows alternate two background shades; a row
 * whose reych is currently selected in the FavoritenView for adding or removing gets the dark pair
 * with white text. Every row's clicks go to the FavoritenView, which acts as the shared click
 * listener.
 */
package name.torverex.schlaraffen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ReychListeAdapter extends RecyclerView.Adapter<ReychListeAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Resolved once in the constructor, so later changes to the registry are not reflected until a
     * new adapter is built.
     */
    private final Reych[] reyche;
    private final FavoritenView favoritenView;

    public ReychListeAdapter(FavoritenView favoritenView, int[] reychIDs) {
        this.favoritenView = favoritenView;
        this.mInflater = LayoutInflater.from(favoritenView.getContext());
        reyche = new Reych[reychIDs.length];
        for (int i = 0; i < reychIDs.length; i++) {
            reyche[i] = AllSchlaraffia.getByReychNummer(reychIDs[i]);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row layout params are set by hand to full width and
        // content height.
        View convertView = mInflater.inflate(R.layout.reych_row, null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        return new ViewHolder(convertView, favoritenView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Reych reych = reyche[position];
        // every second line gets another shade; a selected row a dark one with white text
        if ((reych.getReychNummer() == favoritenView.getSelectedAddReychnummer()) || (reych.getReychNummer() == favoritenView.getSelectedRemoveReychnummer())) {
            int color;
            if ((position & 1) == 1) {
                color = 0xFF333333;
            } else {
                color = 0xFF000000;
            }
            holder.itemView.setBackgroundColor(color);
            holder.reych_nr_row.setBackgroundColor(color);
            holder.reych_name_row.setBackgroundColor(color);
            holder.reych_space_row.setBackgroundColor(color);
            holder.reych_nr_row.setTextColor(0xFFFFFFFF);
            holder.reych_name_row.setTextColor(0xFFFFFFFF);
        } else {
            int color;
            if ((position & 1) == 1) {
                color = 0xFFCCCCCC;
            } else {
                color = 0xFFFFFFFF;
            }
            holder.itemView.setBackgroundColor(color);
            holder.reych_nr_row.setBackgroundColor(color);
            holder.reych_name_row.setBackgroundColor(color);
            holder.reych_space_row.setBackgroundColor(color);
            holder.reych_nr_row.setTextColor(0xFF000000);
            holder.reych_name_row.setTextColor(0xFF000000);
        }

        String nr = String.valueOf(reych.getReychNummer());
        holder.reych_nr_row.setText(nr);
        holder.reych_name_row.setText(reych.getReychName());
        // For reych numbers above 9000, the number colour is white on even rows and light grey on
        // odd rows. On unselected rows this equals the background, so the number does not show; on
        // selected rows it stays visible.
        if (reych.getReychNummer() > 9000) {
            if ((position & 1) == 0) {
                holder.reych_nr_row.setTextColor(0xFFFFFFFF);
            } else {
                holder.reych_nr_row.setTextColor(0xFFCCCCCC);
            }
        }
    }

    @Override
    public int getItemCount() {
        return reyche.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView reych_nr_row;
        final TextView reych_name_row;
        final TextView reych_space_row;


        ViewHolder(View itemView, FavoritenView favoritenView) {
            super(itemView);
            reych_name_row = itemView.findViewById(R.id.reych_name_row);
            reych_nr_row = itemView.findViewById(R.id.reych_nr_row);
            reych_space_row = itemView.findViewById(R.id.reych_space_row);
            // The same FavoritenView handles clicks from every row of both lists.
            itemView.setOnClickListener(favoritenView);
        }
    }

    public Reych[] getReyche() {
        return reyche;
    }
}
