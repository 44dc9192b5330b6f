package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Settings list of the Einritt counts without dates. It shows ItemListActivity.anzahlEinritteTemp,
 * which saving the settings writes to the count file; the row for a new count adds to it.
 */
public class AnzahlEinritteEingabeView extends LinearLayout {
    /**
     * Every reych number, for the spinner of the new-count row.
     */
    static ReychArrayAdapter spinnerArrayAdapter;

    private ItemListActivity activity;

    public AnzahlEinritteEingabeView(Context context) {
        this(context, null);
    }

    public AnzahlEinritteEingabeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before update, which needs the activity and the layout manager set here. Each call
     * replaces the shared spinner adapter.
     */
    public void setItems(ItemListActivity activity) {
        this.activity = activity;
        CharSequence[] reychnummern = new CharSequence[AllSchlaraffia.reychnummern.length];
        for (int i = 0; i < reychnummern.length; i++) {
            // The spinner shows the numbers as text; temporaryStore parses the selected item back
            // into an int.
            reychnummern[i] = "" + AllSchlaraffia.reychnummern[i];
        }
        spinnerArrayAdapter = new ReychArrayAdapter(getContext(), reychnummern, 0);
        this.<RecyclerView>findViewById(R.id.einritt_anzahl_liste).setLayoutManager(new LinearLayoutManager(getContext()));
        update();
    }

    /**
     * The new-count row calls update on this view after each add, so this must run first.
     */
    public void setAddNewEinritteRow(AnzahlEinritteRow row) {
        row.eingabeView = this;
    }

    void update() {
        // One section without a name: its header row takes no space.
        SeparatedListAdapter adapter = new SeparatedListAdapter(activity, true);
        // The adapter gets a copy, so later changes to anzahlEinritteTemp show only after the next
        // update.
        adapter.addSection("", new ArrayList<>(ItemListActivity.anzahlEinritteTemp));
        this.<RecyclerView>findViewById(R.id.einritt_anzahl_liste).setAdapter(adapter);
    }
}
