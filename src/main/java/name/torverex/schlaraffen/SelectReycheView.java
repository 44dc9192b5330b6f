/*
 * Inflates a layout with two lists, one with all active reyche and one with the favourites, and
 * fills both with ReychListeAdapter instances. The app properties in ItemListActivity are loaded
 * on first use. setRecyclerViews splits the active reyche by the stored favourite numbers and
 * writes the favourites back first. initViews must run before setRecyclerViews, because that
 * method finds the lists inside the inflated layout; setRecyclerViews can then be called again to
 * rebuild both lists.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SelectReycheView extends LinearLayout {
    public SelectReycheView(Context context) {
        super(context);
    }

    public SelectReycheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectReycheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initViews(FavoritenView favoritenView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_reyche_view, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(view, 0, params);

        // Loads the shared properties only if no other screen has already done so.
        if (ItemListActivity.properties == null) {
            ItemListActivity.properties = AppProperties.loadProperties(getContext());
        }
        setRecyclerViews(favoritenView);
    }

    public void setRecyclerViews(FavoritenView favoritenView) {
        int[][] listen = getListen(AppProperties.getFavoriten(ItemListActivity.properties));

        RecyclerView alleReychView = findViewById(R.id.alle_reyche_view);
        RecyclerView lesezeichenView = findViewById(R.id.favoriten_reyche_view);

        alleReychView.setLayoutManager(new LinearLayoutManager(getContext()));
        lesezeichenView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stores back only the favourites that belong to active reyche, so extinct or unknown
        // numbers drop out of the saved list.
        AppProperties.setFavoriten(ItemListActivity.properties, listen[1]);
        ReychListeAdapter alleReycheAdapter = new ReychListeAdapter(favoritenView, listen[0]);
        ReychListeAdapter lesezeichenAdapter = new ReychListeAdapter(favoritenView, listen[1]);

        alleReychView.setAdapter(alleReycheAdapter);
        lesezeichenView.setAdapter(lesezeichenAdapter);
    }

    /**
     * Returns two arrays of reych numbers in the order of getAlleReyche: index 0 for
     * non-favourites, index 1 for favourites. Extinct reyche appear in neither, and an empty
     * favourites array puts every active reych in index 0.
     */
    private int[][] getListen(int[] favoriten) {
        ArrayList<Reych> alleReyche = new ArrayList<>();
        ArrayList<Reych> lesezeichen = new ArrayList<>();

        for (Reych reych : AllSchlaraffia.getAlleReyche()) {
            if (!reych.isErloschen()) {
                if (contains(favoriten, reych.getReychNummer())) {
                    lesezeichen.add(reych);
                } else {
                    alleReyche.add(reych);
                }
            }
        }
        int[][] listen = new int[2][];
        listen[0] = new int[alleReyche.size()];
        listen[1] = new int[lesezeichen.size()];
        for (int i = 0; i < alleReyche.size(); i++) {
            listen[0][i] = alleReyche.get(i).getReychNummer();
        }
        for (int i = 0; i < lesezeichen.size(); i++) {
            listen[1][i] = lesezeichen.get(i).getReychNummer();
        }
        return listen;
    }
    /**
     * Linear scan; a number stored more than once still counts as one match.
     */
    private boolean contains(int[] favoriten, int reychNummer) {
        for (int nr : favoriten) {
            if (reychNummer == nr) {
                return true;
            }
        }
        return false;
    }
}
