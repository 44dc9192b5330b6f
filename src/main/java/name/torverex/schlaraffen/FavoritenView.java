/*
 * Manages two reych lists on the favourites screen: all reyche and the current favourites. A tap
 * on a row in either list lands in onClick, which highlights the row and records its number as
 * selectedAdd or selectedRemove, depending on the list. The activity reads that number and calls
 * addFavoriten or removeFavoriten, which rebuild both adapters with sorted number arrays and store
 * the new favourites in AppProperties. An expand header, inserted at inflation, folds the
 * selection panel open and shut.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public class FavoritenView extends LinearLayout implements View.OnClickListener {
    /**
     * Reych number chosen in the all-reyche list, or -1 when none is chosen.
     */
    private int selectedAdd = -1;
    /**
     * Reych number chosen in the favourites list, or -1 when none is chosen.
     */
    private int selectedRemove = -1;

    public FavoritenView(Context context) {
        super(context);
    }

    public FavoritenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Das Layout des ExpandView direkt an erster Stelle in den View laden.
        View expand = LayoutInflater.from(getContext()).inflate(R.layout.expand_view, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(expand, 0, layoutParams);

        ExpandView expandView = findViewById(R.id.expandView);
        // Everything below needs the expand header; without it, neither the selection views nor
        // the fold listener are set up.
        if (expandView != null) {
            expandView.init(getResources().getString(R.string.expand_label),
                    getResources().getString(R.string.collapse_label),
                    Color.BLACK, Color.WHITE);
            SelectReycheView selectLayout = findViewById(R.id.select_reyche_view);
            if(selectLayout != null) {
                selectLayout.initViews(this); // Erstelle die Layouts der Reyche
            }
            // Panel muss auf oder zugeklappt werden!
            expandView.setOnExpandListener(expanded -> {
                // The panel is looked up on each toggle; if it is missing, the toggle has no
                // effect.
                LinearLayout selectReyche = findViewById(R.id.expand_layout);
                if (selectReyche != null) {
                    if (expanded) {
                        selectReyche.setVisibility(View.VISIBLE);
                    } else {
                        selectReyche.setVisibility(View.GONE);
                    }
                }
            });
            // Zu Beginn zugeklappt.
            expandView.setExpand(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Rows are direct children of a RecyclerView, whose id tells which list was tapped.
        RecyclerView rv = (RecyclerView) view.getParent();
        ReychListeAdapter adapter = (ReychListeAdapter) rv.getAdapter();
        boolean isAddAlle = rv.getId() == R.id.alle_reyche_view; // Sonst: Favoriten
        // Alles auf Weiß setzen!
        clearSelect(rv, adapter);
        // Selektierten Reych markieren
        TextView numberView = view.findViewById(R.id.reych_nr_row);
        TextView nameView = view.findViewById(R.id.reych_name_row);
        TextView spaceView = view.findViewById(R.id.reych_space_row);
        // Both selections are reset, so only the list just tapped holds a number afterwards.
        selectedAdd = -1;
        selectedRemove = -1;
        view.setBackgroundColor(Color.BLACK);
        // The selected row is shown white on black; its number is read back from the row's text.
        if(numberView != null && nameView != null && spaceView != null) {
            numberView.setTextColor(Color.WHITE);
            numberView.setBackgroundColor(Color.BLACK);
            nameView.setTextColor(Color.WHITE);
            nameView.setBackgroundColor(Color.BLACK);
            spaceView.setTextColor(Color.WHITE);
            spaceView.setBackgroundColor(Color.BLACK);
            String nrString = numberView.getText().toString();
            if(isAddAlle) {
                selectedAdd = Integer.parseInt(nrString);
            } else {
                selectedRemove = Integer.parseInt(nrString);
            }
            // Numbers above 9000 get text in the background colour, so they stay hidden in the
            // selected row too.
            if(Integer.parseInt(numberView.getText().toString()) > 9000)
                numberView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Restores the striped look of the visible rows: odd child index white, even light grey. In
     * rows for reyche above 9000, the number takes the background colour as its text colour, which
     * hides it; all other text returns to black. Indexes with no attached child give null and are
     * skipped.
     */
    private void clearSelect(RecyclerView rv, ReychListeAdapter adapter) {
        if(adapter == null)
            return;
        for(int i = 0; i < adapter.getItemCount(); i++) {
            View v = rv.getChildAt(i);
            if(v == null)
                continue;
            TextView numberView = v.findViewById(R.id.reych_nr_row);
            TextView nameView = v.findViewById(R.id.reych_name_row);
            TextView spaceView = v.findViewById(R.id.reych_space_row);
            if(numberView != null && nameView != null && spaceView != null) {
                if (Integer.parseInt(numberView.getText().toString()) > 9000) {
                    if((i & 1) == 1)
                        numberView.setTextColor(Color.WHITE);
                    else
                        numberView.setTextColor(Color.LTGRAY);
                } else {
                    numberView.setTextColor(Color.BLACK);
                }
                nameView.setTextColor(Color.BLACK);
                spaceView.setTextColor(Color.BLACK);
                if((i & 1) == 1) {
                    numberView.setBackgroundColor(Color.WHITE);
                    nameView.setBackgroundColor(Color.WHITE);
                    spaceView.setBackgroundColor(Color.WHITE);
                    v.setBackgroundColor(Color.WHITE);
                } else {
                    numberView.setBackgroundColor(Color.LTGRAY);
                    nameView.setBackgroundColor(Color.LTGRAY);
                    spaceView.setBackgroundColor(Color.LTGRAY);
                    v.setBackgroundColor(Color.LTGRAY);
                }
            }
        }
    }

    /**
     * -1 means nothing is selected in the all-reyche list.
     */
    public int getSelectedAddReychnummer() {
        return selectedAdd;
    }

    /**
     * -1 means nothing is selected in the favourites list.
     */
    public int getSelectedRemoveReychnummer() {
        return selectedRemove;
    }

    /**
     * Moves reychNummer from the all-reyche list to the favourites. The first list is rebuilt
     * without it and the second with it, both sorted ascending, and the new favourite set is
     * written to AppProperties. Resetting selectedAdd first makes another tap on Add do nothing
     * until a new row is chosen.
     */
    public void addFavoriten(int reychNummer) {
        selectedAdd = -1;
        // Reyche-View ändern (Reychnummer aus Liste entfernen!)
        RecyclerView alleReyche = findViewById(R.id.alle_reyche_view);
        ReychListeAdapter adapter = (ReychListeAdapter) alleReyche.getAdapter();
        if(adapter != null) {
            Reych[] alleR = adapter.getReyche();
            if(alleR.length > 0) {
                // The array is one slot shorter, so reychNummer is expected exactly once in the
                // list; for example, 1, 5, 9 minus 5 gives 1, 9.
                int[] reychNummers = new int[alleR.length - 1];
                int i = 0;
                for (Reych r : alleR) {
                    if (r.getReychNummer() != reychNummer) {
                        reychNummers[i++] = r.getReychNummer();
                    }
                }
                // Alles auf Weiß setzen!
                clearSelect(alleReyche, adapter);
                Arrays.sort(reychNummers);
                alleReyche.setAdapter(new ReychListeAdapter(this, reychNummers));
            }
        }

        // Reyche-View ändern (Reychnummer zu Liste hinzufügen!)
        RecyclerView favoritenReyche = findViewById(R.id.favoriten_reyche_view);
        ReychListeAdapter favoritenAdapter = (ReychListeAdapter) favoritenReyche.getAdapter();
        if(favoritenAdapter != null) {
            Reych[] favR = favoritenAdapter.getReyche();
            // One extra slot holds the new number, appended last and then moved into place by the
            // sort; for example, 3, 8 plus 5 gives 3, 5, 8.
            int[] reychNummers = new int[favR.length + 1];
            int i = 0;
            for (Reych r : favR) {
                reychNummers[i++] = r.getReychNummer();
            }
            reychNummers[i] = reychNummer; // Neuen Reych einfügen ...
            // Alles auf Weiß setzen!
            clearSelect(favoritenReyche, favoritenAdapter);
            Arrays.sort(reychNummers);
            // ... und übernehmen in die Liste
            AppProperties.setFavoriten(ItemListActivity.properties, reychNummers);
            // The activity saves these properties to storage after this method returns.
            favoritenReyche.setAdapter(new ReychListeAdapter(this, reychNummers));
        }
    }

    /**
     * Mirror of addFavoriten: drops reychNummer from the favourites, stores the shorter set in
     * AppProperties and puts the number back, sorted, into the all-reyche list.
     */
    public void removeFavoriten(int reychNummer) {
        selectedRemove = -1;
        // Reyche-View ändern (Reychnummer aus Liste entfernen!)
        RecyclerView favoritenReyche = findViewById(R.id.favoriten_reyche_view);
        ReychListeAdapter favoritenAdapter = (ReychListeAdapter) favoritenReyche.getAdapter();
        if(favoritenAdapter != null) {
            Reych[] favR = favoritenAdapter.getReyche();
            if(favR.length > 0) {
                // One slot shorter, as in addFavoriten; removing the last favourite yields an
                // empty set.
                int[] reychNummers = new int[favR.length - 1];
                int i = 0;
                for (Reych r : favR) {
                    if (r.getReychNummer() != reychNummer) {
                        reychNummers[i++] = r.getReychNummer();
                    }
                }
                // Alles auf Weiß setzen!
                clearSelect(favoritenReyche, favoritenAdapter);
                Arrays.sort(reychNummers);
                AppProperties.setFavoriten(ItemListActivity.properties, reychNummers);
                favoritenReyche.setAdapter(new ReychListeAdapter(this, reychNummers));
            }
        }

        // Reyche-View ändern (Reychnummer zu Liste hinzufügen!)
        RecyclerView alleReyche = findViewById(R.id.alle_reyche_view);
        ReychListeAdapter adapter = (ReychListeAdapter) alleReyche.getAdapter();
        if(adapter != null) {
            Reych[] alleR = adapter.getReyche();
            // The returned number is appended and sorted in, so it reappears at its numeric place.
            int[] reychNummers = new int[alleR.length + 1];
            int i = 0;
            for (Reych r : alleR) {
                reychNummers[i++] = r.getReychNummer();
            }
            reychNummers[i] = reychNummer; // Neuen Reych einfügen ...
            // Alles auf Weiß setzen!
            clearSelect(alleReyche, adapter);
            Arrays.sort(reychNummers);
            // ... und übernehmen in die Liste
            alleReyche.setAdapter(new ReychListeAdapter(this, reychNummers));
        }
    }
}
