/*
 * Builds the list of upcoming Sippungen of all favourite reyche, mixed with year marker rows, for
 * a RecyclerView. The constructor does all the loading. For each favourite that is still active,
 * readSippungsfolge reads the current and next Uhu year, trying the database first and falling
 * back to an asset file. The constructor then keeps only dates not before today, adds two
 * SippungsJahrung markers and sorts. The result is the fixed array alle, which onBindViewHolder
 * renders row by row; a new adapter must be created to pick up changed favourites.
 */
package name.torverex.schlaraffen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

public class FavoritenTerminListe extends RecyclerView.Adapter<FavoritenTerminListe.ViewHolder> {
	
    private final LayoutInflater mInflater;
    /**
     * Used for resources, the base context and as the starting point for detail screens on row
     * click.
     */
    private final FavoritenActivity activity;

    /**
     * Holds the two-line row layout: three columns on the first line, two on the second, plus the
     * coat-of-arms image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView line1column1;
        private final TextView line1column2;
        private final TextView line1column3;
        private final TextView line2column1;
        private final TextView line2column2;
        private final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            line1column1 = itemView.findViewById(R.id.line1_column1);
            line1column2 = itemView.findViewById(R.id.line1_column2);
            line1column3 = itemView.findViewById(R.id.line1_column3);
            line2column1 = itemView.findViewById(R.id.line2_column1);
            line2column2 = itemView.findViewById(R.id.line2_column2);
            imageView = itemView.findViewById(R.id.fav_image_view);
        }
    }

    public FavoritenTerminListe(FavoritenActivity activity) {
        mInflater = LayoutInflater.from(activity.getBaseContext());
        this.activity = activity;
        // Laden der benötigten Parameter
        boolean istNordhalbkugel;
        // The home reych decides the hemisphere of the year markers; an unparsable number or an
        // unknown reych falls back to the northern hemisphere.
        String reychNummerString = AppProperties.getHeimatreychNummer();
        try {
            int reychNummer = Integer.parseInt(reychNummerString);
            Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
            if(reych != null) {
                istNordhalbkugel = reych.isNordhalbkugel;
            } else {
                istNordhalbkugel = true; // Im Zweifelsfall Nordhalbkugel!
            }
        } catch (Exception e) {
            istNordhalbkugel = true; // Im Zweifelsfall Nordhalbkugel!
        }
        // Jahr zum Filtern der Termine
        Uhudatum jetzt = Uhudatum.jetzt();
        // This is only the default year. Inside the loop it is replaced by the year for each
        // reych's own hemisphere, so the markers use the value from the last active favourite
        // processed.
        int uhuJahrung = jetzt.getJahr();
        // Eine HashMap mit Hashmaps erstellen, jeder Eintrag ist ein Reych!
        HashMap<Integer, HashMap<String, Sippung>> listData = new HashMap<>();
        // Laden der Sippungen aller Favoriten mit try-with-resources
        try (SippungenDbHelper dbHelper = new SippungenDbHelper(activity.getBaseContext());) {
            // Für jeden Reyche die Favoriten durchsuchen.
            for (int reychNummer : AppProperties.getFavoriten(ItemListActivity.properties)) {
                Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
                // Unknown or extinct reyche are skipped; each kept reych contributes the current
                // and the following year, merged per reych in listData.
                if (reych!=null && !reych.isErloschen()) {
                    uhuJahrung = Uhudatum.getUhuJahrung(Uhudatum.jetzt(), reych.isNordhalbkugel);
                    // versuche zuerst aus der Datenbank zu laden, dann lade aus den Assets
                    readSippungsfolge(reychNummer, dbHelper, uhuJahrung, reych, listData);
                    readSippungsfolge(reychNummer, dbHelper, uhuJahrung + 1, reych, listData);
                }
            }
        }
        // Jetzt in alle umwandeln.
        List<Sippung> alleTmp = new ArrayList<>();
        // Only Sippungen dated today or later are kept, compared through Uhudatum.compareTo
        // against the moment taken at the start.
        for (HashMap<String, Sippung> sippungsList : listData.values()) {
            for (Sippung s : sippungsList.values()) {
                Uhudatum d = Uhudatum.fromString(s.getUhuDatum());
                if(d.compareTo(jetzt) >= 0) {
                    // Nur anfügen, wenn das Datum nicht in der Vergangenheit liegt.
                    alleTmp.add(s);
                }
            }
        }
        // Two slots are left for the year markers; toArray fills the front and writes null just
        // after the copied items, which the next line overwrites.
        Sippung[] alleUnsorted = new Sippung[alleTmp.size() + 2];
        alleTmp.toArray(alleUnsorted);
        // Markers for the previous and current year go in before sorting, so they land among the
        // Sippungen by the natural order of Sippung.
        alleUnsorted[alleTmp.size()] = new SippungsJahrung(uhuJahrung - 1, istNordhalbkugel);
        alleUnsorted[alleTmp.size() + 1] = new SippungsJahrung(uhuJahrung, istNordhalbkugel);
        // After sorting, if the first two entries are both markers, no Sippung lies between them
        // and the older marker is dropped. With no upcoming Sippungen at all, the array [marker,
        // marker] shrinks to one row.
        Arrays.sort(alleUnsorted);
        // DIE ÄLTESTE Jahrung ebenfalls auslassen, aber die nächste Sippung diesen Jahres lassen!
        // Wenn man sich die beiden ältesten anschaut...
        if (alleUnsorted[0] instanceof SippungsJahrung && alleUnsorted[1] instanceof SippungsJahrung) {
            // ... dann die erste überspringen!
            Sippung[] temp = new Sippung[alleUnsorted.length - 1];
            System.arraycopy(alleUnsorted, 1, temp, 0, temp.length);
            alleUnsorted = temp;
        }
        // alle is final and assigned only here, so the row set never changes for this adapter.
        alle = alleUnsorted;
    }

    /**
     * Loads one year of one reych into listData. On a database miss, the asset file named by
     * ItemDetailFragment.getSippungsfolgeName is parsed and written back to the database so later
     * calls find it there. Nothing is added when neither source yields a Sippungsfolge, and any
     * exception is only logged, so one failing year does not stop the others.
     */
    private static void readSippungsfolge(int reychNummer, SippungenDbHelper dbHelper, int jahr, Reych reych, HashMap<Integer, HashMap<String, Sippung>> listData) {
        try {
            HashMap<String, Sippung> sippungsList = new HashMap<>();
            // Fills sippungsList as a side effect; a null return means the year is not stored in
            // the database.
            Sippungsfolge sippungsfolge = dbHelper.readSippungsfolgeWithSippungen(reychNummer, sippungsList, jahr);
            // Lade die Sippungen, falls sie nicht in der Datenbank waren.
            if (sippungsfolge == null) {
                String fileName = ItemDetailFragment.getSippungsfolgeName(reychNummer, jahr);
                final InputStream is = AppActivity.getInputStream(fileName);
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
                    sippungsfolge = ItemDetailView.loadSippungenFromStream(sippungsList, bufferedReader, reych, jahr);
                    if (sippungsfolge != null) {
                        dbHelper.writeSippungsfolge(sippungsfolge, sippungsList, jahr);
                    }
                }
            }
            if (sippungsfolge == null) {
                return;
            }
            // The first call for a reych stores its map; the call for the next year merges into
            // it, with equal keys from the later year replacing earlier entries.
            if (!listData.containsKey(reychNummer)) {
                listData.put(reychNummer, sippungsList);
            } else {
                HashMap<String, Sippung> sippungen = listData.get(reychNummer);
                if (sippungen != null) {
                    sippungen.putAll(sippungsList);
                }
            }
        } catch (Exception e) {
            // Nur protokollieren.
            Log.e("FAVORITEN", Log.getStackTraceString(e));
        }
    }

    /**
     * Sorted rows shown by the adapter: Sippungen plus SippungsJahrung markers.
     */
    private final Sippung[] alle;

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.favoriten_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the Views in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are recycled, so the visibility changes a previous row may have made are undone
        // first.
        final Sippung sippung = alle[position];
        holder.line1column2.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);

        // Odd positions get light grey and even ones white, giving striped rows.
        if((position & 1) == 1) {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        // Marker rows show only the year label, in bold in the third column, clear the other
        // columns and hide the image.
        if(sippung instanceof SippungsJahrung) {
            SippungsJahrung sj = (SippungsJahrung) sippung;
            holder.line1column3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            holder.line1column1.setText("");
            holder.line1column2.setVisibility(View.GONE);
            holder.line1column3.setText(sj.getSippungsNr());
            holder.line2column1.setText("");
            holder.line2column2.setText("");
            holder.imageView.setVisibility(View.INVISIBLE);
            // Jahrungszeilen sind nicht anklickbar.
            holder.itemView.setOnClickListener(null);
            return;
        } else {
            Reych reych = AllSchlaraffia.getByReychNummer(sippung.getReychsnummer());
            if (reych != null) {
                // For numbers above 9000 only the name is shown; below that the column reads name,
                // dash and number.
                String reychSpace = reych.getReychName() + " - " + reych.getReychNummer();
                if (reych.getReychNummer() > 9000)
                    reychSpace = reych.getReychName();
                String line1column1 = sippung.getWochenTag();
                String line1column2 = sippung.getUhuDatum();
                String line1column3 = reychSpace;
                String line2column1 = sippung.getSippungsNr();
                String line2column2 = sippung.getTitel().trim();
                // Whether to show the coat-of-arms image is read from the image_show_wappen
                // setting.
                boolean showImage = AppProperties.isSet(ItemListActivity.properties, "image_show_wappen", true);
                // Schriftfett, wenn es sein Heimatreych ist!
                // In den Einstellungen kann man beide Fälle wählen!
                if (AppProperties.showHeimatReychBold() && AppProperties.isHeimatReych(reych.getReychNummer())) {
                    holder.line1column1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    holder.line1column2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    holder.line1column3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    holder.line2column1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    holder.line2column2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    holder.line1column1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    holder.line1column2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    holder.line1column3.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    holder.line2column1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    holder.line2column2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
                if (showImage) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    // The image comes from the reych's drawable resource id.
                    Drawable d = ResourcesCompat.getDrawable(activity.getResources(), reych.getResourceID(), null);
                    holder.imageView.setImageDrawable(d);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
                holder.line1column1.setText(line1column1);
                holder.line1column2.setText(line1column2);
                holder.line1column3.setText(line1column3);
                holder.line2column1.setText(line2column1);
                holder.line2column2.setText(line2column2);
            }
        }
        // Opens the detail screen for this Sippung's reych and date. FLAG_ACTIVITY_NEW_TASK is
        // needed because the start goes through the base context, which is not an Activity.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            intent.putExtra("ARG_REYCH_NUMMER",sippung.getReychsnummer());
            intent.putExtra("ARG_ITEM_DATE",sippung.getUhuDatum());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getBaseContext().startActivity(intent);
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Fixed after construction; the count includes the marker rows.
        return alle.length;
    }
}
