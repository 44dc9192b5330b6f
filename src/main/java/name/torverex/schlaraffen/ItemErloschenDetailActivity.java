/*
 * Shows one extinct Reych, lets the user count Einritte for it, and lists its daughters. onCreate
 * reads the Reych number from the intent and fills the header texts. It binds the count field to
 * its plus and minus buttons and a focus listener, which all save through store. It then filters
 * the daughters into the list and, when the main screen is present, adds a sort header. The array
 * counts is filled while filtering and read back through getReadyFrom. Leaving the screen goes
 * through onBackPressedExit, which also resets the main list's order.
 */
package name.torverex.schlaraffen;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import name.torverex.schlaraffen.Reych.SORT_BY;
import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * An activity representing a single Reych detail screen.
 */
public class ItemErloschenDetailActivity extends AppActivity implements IActivity, IAccessSortBy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_erloschen_detail);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedExit();
            }
        });

        // Falls back to Reych number 1 when the intent carries no number.
        int reychNummer = getIntent().getIntExtra("ARG_REYCH_NUMMER",1);
        Reych erloschenesReych = AllSchlaraffia.getByReychNummer(reychNummer);
        // With an unknown number the layout stays shown but nothing is filled in, and no buttons
        // or list are set up.
        if (erloschenesReych == null) {
            return;
        }
        // Show the detail information in a TextView.
        TextView detailView = findViewById(R.id.item_detail);
        detailView.setText(erloschenesReych.getFormattedDetails(getFontScale(), this));
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        setTitle(R.string.last_lulu);
        ImageButton addButton = findViewById(R.id.addButton);
        ImageButton removeButton = findViewById(R.id.removeButton);
        EditText einrittsAnzahlEdit = findViewById(R.id.einritte_anzahl);
        einrittsAnzahlEdit.setText(String.valueOf(AppProperties.getEinrittAnzahl(erloschenesReych.getReychNummer())));
        addButton.setOnClickListener(v -> change(einrittsAnzahlEdit,1, erloschenesReych.getReychNummer()));
        removeButton.setOnClickListener(v -> change(einrittsAnzahlEdit,-1, erloschenesReych.getReychNummer()));
        // Typed input is saved when the field loses focus, which leaving the screen brings about
        // as well.
        einrittsAnzahlEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                store(einrittsAnzahlEdit,erloschenesReych.getReychNummer());
            }
        });
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The last character of the founding date's text form is cut off before it is put into the
        // text.
        String gruendungsDatum = erloschenesReych.getGruendung().toString();
        String text = "Gegründet " + gruendungsDatum.substring(0,gruendungsDatum.length()-1) + "\n in " + erloschenesReych.getHeimatOrt() +
                "\nErloschen a.U. " + erloschenesReych.getErloschen().getJahr();


        TextView reychText = findViewById(R.id.detail_erloschen_reychsname);
        reychText.setText(erloschenesReych.getReychNummer() + " - " + erloschenesReych.getReychName());
        // The Reych's drawable goes in the bottom slot, below the name.
        reychText.setCompoundDrawablesWithIntrinsicBounds(null,null,null, AppCompatResources.getDrawable(this,erloschenesReych.getResourceID()));
        TextView erloschenText = findViewById(R.id.detail_title_erloschen);
        erloschenText.setText(text);
        // Both header texts use 17 scaled by the font setting, so a scale of 1.2 gives 20.4.
        float textSize = (float) (17 * getFontScale());
        erloschenText.setTextSize(textSize);
        reychText.setTextSize(textSize);
        reychText.setTypeface(null,Typeface.BOLD);


        RecyclerView recyclerView = findViewById(R.id.item_list);
        final ArrayList<Reych> toechter = AllSchlaraffia.getToechter(AllSchlaraffia.getAlleReyche(), erloschenesReych.getReychNummer());
        Map<Integer,Reych> filteredSet = new HashMap<>();
        Uhudatum beitrittsDatum = ItemListActivity.getInstance().getBenutzer().getBeitrittsdatum();
        Properties properties = AppProperties.loadProperties(this);
        boolean showErloschen = AppProperties.isSet(properties,"list_show_erloschen",true);
        boolean showAllErloschen = AppProperties.isSet(properties,"list_show_all_erloschen",false);
        // counts is reset on each onCreate: slot 1 counts every daughter, slot 0 only those that
        // are not extinct.
        counts[0] = 0;
        counts[1] = 0;
        // Active daughters are always kept. Extinct ones are kept if all extinct are to be shown,
        // or else if extinct ones are shown and this one did not end before beitrittsDatum. With
        // the defaults (show true, show all false), three daughters where one is active and one
        // ended before that date give counts {1,3} and a list of two.
        for (Reych reych : toechter) {
            counts[1]++;
            if (!reych.isErloschen()) {
                counts[0]++;
                // The map is keyed by Reych number, so a daughter listed twice appears once.
                if (!filteredSet.containsKey(reych.getReychNummer()))
                    filteredSet.put(reych.getReychNummer(),reych);
            } else if (showAllErloschen) {
                if (!filteredSet.containsKey(reych.getReychNummer()))
                    filteredSet.put(reych.getReychNummer(),reych);
            } else if (showErloschen && !reych.isErloschenBefore(beitrittsDatum)) {
                if (!filteredSet.containsKey(reych.getReychNummer()))
                    filteredSet.put(reych.getReychNummer(),reych);
            }
        }
        toechter.clear();
        // The HashMap gives no useful order; the list is sorted by selectList further down.
        toechter.addAll(filteredSet.values());

        // With no daughters left, no adapter is set, and selectList then finds none and does
        // nothing.
        if (!toechter.isEmpty()) {
            SeparatedListAdapter sections = new SeparatedListAdapter(this, false," sind aktiv");
            sections.addSection(getResources().getString(R.string.toechter), toechter);
            recyclerView.setAdapter(sections);
            ItemListActivity itemListActivity = ItemListActivity.getInstance();
            TextView[] textView = new TextView[1];
            if (itemListActivity != null) {
                // textView is a one-slot holder handed to getHeader; its first slot is measured
                // just below.
                View view = itemListActivity.getHeader(this, textView, this);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    // The header is 1.6 times the height of "Üg", which spans both ascent and
                    // descent; a 20-pixel bound gives 32 pixels.
                    view.getLayoutParams().height = (int) (ItemListActivity.getTextBounds(textView[0], "Üg").height() * 1.6);
                    itemListActivity.changeHeader(view, this, true, false, false);
                    View nr = view.findViewById(R.id.sort_nr);
                    // The number column shows the descending icon to match the NUMMER_DESCENT sort
                    // applied next.
                    Drawable down = ActivityCompat.getDrawable(this,R.drawable.baseline_sort_descent);
                    if (nr != null)
                        nr.setBackground(down);
                }
                selectList(Reych.SORT_BY.NUMMER_DESCENT);
            }

        }
    }

    private void change(@NonNull EditText editText, int amount, int reychNummer) {
        try {
            // Adds the step to the typed number and never goes below zero: "3" with -1 gives 2 and
            // "0" with -1 gives 0. Both are then stored. Text that is not a number is replaced by
            // "0" without storing.
            int number = Integer.parseInt(editText.getText().toString()) + amount;
            if (number < 0) {
                number = 0;
            }
            editText.setText(String.valueOf(number));
            store(editText,reychNummer);
        } catch (Exception exception) {
            editText.setText("0");
        }
    }

    private void store(@NonNull EditText editText, int reychNummer) {
        int number;
        try {
            // If the text cannot be parsed, the field is set to "0" and store runs once more, so
            // "abc" ends up stored as 0.
            number = Integer.parseInt(editText.getText().toString());
        } catch (Exception exception) {
            editText.setText("0");
            store(editText,reychNummer);
            return;
        }
        AppProperties.setEinrittAnzahl(reychNummer, number);
    }

    @Override
    public void selectList(Reych.SORT_BY sort_by) {
        RecyclerView recyclerView = findViewById(R.id.item_list);
        // Re-sorts the daughters' adapter in place; this does not change the field order.
        SeparatedListAdapter sections = (SeparatedListAdapter) recyclerView.getAdapter();
        if (sections != null)
            sections.sortBy(sort_by);
    }

    public double getFontScale() {
        // Read from the main screen's properties, defaulting to 1.0 when "font_scale" is not set.
        return AppProperties.getDouble(ItemListActivity.properties, "font_scale", 1.0);
    }

    private final int[] counts = new int[2];
    @Override
    public int[] getReadyFrom(String page) {
        // Anzahl der aktiven und aller Töchter
        return counts;
    }

    @Override
    public View getMainView() {
        return findViewById(R.id.top_detail_erloschen_layout);
    }

    @Override
    public void setIgnoreChange(boolean value) {

    }

    @Override
    public boolean isNormalSearchLayout() {
        return true;
    }

    @Override
    public int getSelectedOrdenStufe() {
        return 0;
    }

    @Override
    public int getScreenWidth() {
        // From API level 30 the width leaves out the left and right system bar insets. Older
        // versions use the full display width.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width()
                    - insets.left
                    - insets.right;
        } else {
            return getResources().getDisplayMetrics().widthPixels;
        }

    }
    @Override
    public int getScreenHeight() {
        // Same as getScreenWidth, but subtracting the top and bottom system bar insets.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().height()
                    - insets.top
                    - insets.bottom;
        } else {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void onBackPressed(View view) {
        onBackPressedExit();
    }
    /**
     * Before closing, a count typed in the field is stored and the main list is put back to
     * descending number order.
     */
    public void onBackPressedExit() {
        // Clearing focus runs the focus listener from onCreate, so the typed count is stored
        // before finish.
        findViewById(R.id.einritte_anzahl).clearFocus();
        if (ItemListActivity.getInstance() != null) {
            ItemListActivity.getInstance().selectList(Reych.SORT_BY.NUMMER_DESCENT);
        }
        finish();
    }
    /**
     * Only setSortBy changes this; selectList leaves it at its starting value.
     */
    SORT_BY order = Reych.SORT_BY.NUMMER_ASCENT;

    @Override
    public SORT_BY getSortBy() {
        return order;
    }

    @Override
    public void setSortBy(SORT_BY sort_by) {
        order = sort_by;
    }
}
