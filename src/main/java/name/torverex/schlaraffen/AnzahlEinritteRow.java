package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * One row of the Einritt counts in the settings: reych and count, with a button that removes the
 * count. The row for a new count also has a reych spinner; its button adds instead.
 */
public class AnzahlEinritteRow extends LinearLayout {
    AnzahlEinritteEingabeView eingabeView;

    public AnzahlEinritteRow(Context context) {
        this(context, null);
    }

    public AnzahlEinritteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.action_einritte_anzahl).setOnClickListener(v -> remove());
    }

    /**
     * A listed row carries its AnzahlEinrittReych as tag; its entry leaves
     * ItemListActivity.anzahlEinritteTemp, and saving the settings stores that.
     */
    private void remove() {
        // The row's parent is the RecyclerView and that one's parent is this view; any other
        // nesting makes the cast below throw.
        ItemListActivity.anzahlEinritteTemp.remove((AnzahlEinrittReych) getTag());
        ((AnzahlEinritteEingabeView) getParent().getParent()).update();
    }

    public void setSpinnerAdapter(ReychArrayAdapter adapter) {
        Spinner spinner = findViewById(R.id.reych_spinner_anzahl);
        spinner.setAdapter(adapter);
    }

    /**
     * Adds the typed count to the chosen reych's entry in ItemListActivity.anzahlEinritteTemp;
     * saving the settings stores it. Text that is no number throws.
     */
    public void temporaryStore(EditText anzahl, TextView reychname, Spinner spinner) {
        // An empty or non-numeric field throws here, before the list or the fields change.
        int count = Integer.parseInt(anzahl.getText().toString().trim());
        Reych reych = AllSchlaraffia.getByReychNummer(Integer.parseInt(spinner.getSelectedItem().toString()));
        // An unknown reych number leaves the list and the fields unchanged.
        if (reych == null) {
            return;
        }
        // Each reych keeps at most one count: typing 3 for a reych already at 5 leaves a single
        // entry of 8. Removing inside the loop works only because the loop breaks right after.
        for (AnzahlEinrittReych einritt : ItemListActivity.anzahlEinritteTemp) {
            if (einritt.getReychNummer() == reych.getReychNummer()) {
                count += einritt.count;
                ItemListActivity.anzahlEinritteTemp.remove(einritt);
                break;
            }
        }
        ItemListActivity.anzahlEinritteTemp.add(new AnzahlEinrittReych(reych, count));
        anzahl.setText("");
        reychname.setText(reych.getReychName());
        // eingabeView is set by setAddNewEinritteRow; this row must have been passed there.
        eingabeView.update();
    }
}
