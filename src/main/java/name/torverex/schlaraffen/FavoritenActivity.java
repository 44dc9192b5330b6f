/*
 * Hosts the favourites screen: onCreate hands itself to FavoritenLayout, which builds the
 * appointment list. The add and remove buttons take the row picked in FavoritenView and move it
 * between the two lists, then save the settings and rebuild the list.
 */
package name.torverex.schlaraffen;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FavoritenActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uebersicht);
        FavoritenLayout mainView = findViewById(R.id.main_layout);
        mainView.setActivity(this);
    }

    @Override
    public View getMainView() {
        return findViewById(R.id.main_layout);
    }

    /**
     * A value of -1 means no row of the all-reyche list is selected, so the click does nothing.
     */
    public void onAddClicked(View view) {
        FavoritenView favoritenView = findViewById(R.id.favoriten_view);
        int reychNummer = favoritenView.getSelectedAddReychnummer();
        if(reychNummer != -1) {
            favoritenView.addFavoriten(reychNummer);
            updateViews();
        }
    }

    /**
     * A value of -1 means no row of the favourites list is selected, so the click does nothing.
     */
    public void onRemoveClicked(View view) {
        FavoritenView favoritenView = findViewById(R.id.favoriten_view);
        int reychNummer = favoritenView.getSelectedRemoveReychnummer();
        if(reychNummer != -1) {
            favoritenView.removeFavoriten(reychNummer);
            updateViews();
        }
    }

    /**
     * Settings are saved first; the new FavoritenTerminListe then reloads appointments for the
     * current favourites in its constructor.
     */
    private void updateViews() {
        // Einstellungen (mit den Favoriten) speichern.
        AppProperties.saveProperties(ItemListActivity.properties, getBaseContext());

        // Termine aktualisieren!
        RecyclerView termine = findViewById(R.id.termin_liste);
        termine.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        termine.setAdapter(new FavoritenTerminListe(this));
    }

    public void onCloseClicked(View view) {
        finish();
    }
}
