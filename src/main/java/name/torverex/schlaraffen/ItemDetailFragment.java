/*
 * Shows the details of one Reych, chosen by the number in the fragment arguments: a title fitted
 * to the screen, homepage, formatted description, image, and a calendar of its Sippungsfolge for
 * the current Uhujahrung. onCreate looks up the item and sizes the activity's title, and
 * onCreateView fills the detail view and asks the activity for a stored Sippungsfolge. When none
 * is stored, loadSippungsFolge tries a local file and then, for numbers above 1, a download on a
 * worker thread. Both sources go through loadSippungsFolgeFromStream, which replaces the stored
 * copy, updates the view and posts a calendar refresh to the main-thread handler. Reych number 1
 * gets its own image and has no Stammrolle button, map click, calendar, distance search or
 * checkbox.
 */
package name.torverex.schlaraffen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class ItemDetailFragment extends Fragment {
    /**
     * Date string from the arguments that the calendar preselects; when it is null, onCreateView
     * uses today's Uhu date instead.
     */
    private String selectDate;
    /**
     * Builds the download URL from the "schlaraffen.web" system property or the default base, then
     * a folder per year and a file named by number and year span. For example, number 12 and year
     * 165 give .../APParillo/Sippungsfolgen/165/12_a.U.164_165.txt, which is the same span that
     * getUhuJahrung produces.
     */
    public static String getSippungsfolgeName(int reychNummer, int uhuJahrung) {
        return System.getProperty("schlaraffen.web", "https://data.example")+"/APParillo/Sippungsfolgen/"+uhuJahrung+"/"+reychNummer+"_a.U."+(uhuJahrung-1)+"_"+(uhuJahrung)+".txt";

    }
    /**
     * Set in onCreate; it stays null when the argument is absent or no Reych has that number, and
     * onCreateView then leaves the inflated views unfilled.
     */
    private Reych mItem;
    private ItemDetailView itemDetailView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set; the date argument is optional and may come back null.
        if (getArguments().containsKey("ARG_REYCH_NUMMER")) {
            mItem = AllSchlaraffia.getByReychNummer(getArguments().getInt("ARG_REYCH_NUMMER"));
            selectDate = getArguments().getString("ARG_ITEM_DATE");
            if (mItem != null) {
                ItemDetailActivity activity = (ItemDetailActivity) this.getActivity();
                if (activity != null) {
                    final String reychName=mItem.getReychName();
                    activity.setTitle(reychName);
                    activity.setReychNummer(mItem.getReychNummer());
                    // Limits come from screen density and size. With densityDpi 420, minimum is
                    // 8.4, so the width limit is the screen width minus 294 and maxHeight is 120
                    // px. On a 1080x2000 area, the text-size cap is sqrt(2,160,000)/15 ≈ 97.98,
                    // truncated to 97.
                    float minimum = ((float) getResources().getConfiguration().densityDpi) / 50;
                    float maximum = getScreenWidth() - (35 * minimum);
                    float maxHeight = ((float) getResources().getConfiguration().densityDpi) / (float)3.5;
                    int maxTextSize = (int)(Math.sqrt(getScreenHeight()*getScreenWidth())/ 15.0);
                    // When the height is below the width limit, the width limit instead scales
                    // with the name length at height/25 per character, and the cap drops to 80%.
                    // For example, height 1000 and a 10-character name give a limit of 400 and a
                    // cap of 77 from 97.
                    if (getScreenHeight() < maximum) {
                        maximum = getScreenHeight() / (float) (25.0) * reychName.length();
                        maxTextSize= (int)(maxTextSize * 0.8);
                    }
                    TextView textView = activity.findViewById(R.id.detail_title);
                    if(textView!=null){

                        textView.setLines(1);
                        textView.setText(mItem.getReychName());
                        TextPaint textPaint = textView.getPaint();
                        float textSize=15;
                        int textWidth;
                        int textHeight;

                        // Grow the text size until it no longer fits the available width or height
                        do {

                            // Each pass measures at the size just set, while the loop condition
                            // tests the next size 0.7 larger, so the paint keeps the last size
                            // measured.
                            textPaint.setTextSize(textSize);
                            textSize+= (float)0.7;
                            textWidth=(int) textPaint.measureText(reychName, 0, reychName.length());
                            textHeight=textPaint.getFontMetricsInt().bottom-textPaint.getFontMetricsInt().top;
                        }while((textSize<=maxTextSize) && (textWidth<maximum) && (textHeight<maxHeight));
                        // Assumes the title's parent is a LinearLayout that also holds the
                        // Stammrolle button.
                        LinearLayout parent = (LinearLayout) textView.getParent();
                        ImageButton showStammrolle = parent.findViewById(R.id.showStammrolle);


                        if (mItem.getReychNummer() == 1) {
                            showStammrolle.setVisibility(View.GONE);
                        }
                    }
               }
            }
        }

    }
    /**
     * From API 30 on, with an attached activity, takes the window bounds minus the left and right
     * system-bar insets, ignoring visibility so hidden bars still count. Otherwise it returns the
     * display metrics width.
     */
    public int getScreenWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Activity activity = this.getActivity();
            if (activity != null) {
                WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                Insets insetsWithCutout = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                return windowMetrics.getBounds().width()- insetsWithCutout.left - insetsWithCutout.right;
            }

        }
        // Backward compatibility
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Mirrors getScreenWidth, subtracting the top and bottom system-bar insets instead.
     */
    public int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Activity activity=this.getActivity();
            if (activity != null) {
                WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                 Insets insetsWithCutout = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                return windowMetrics.getBounds().height()- insetsWithCutout.top - insetsWithCutout.bottom;
            }

        }        // Backward compatibility
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.item_detail, container, false);
        itemDetailView = rootView.findViewById(R.id.itemdetailview);
        if (mItem != null) {
            ItemDetailActivity activity = (ItemDetailActivity) getActivity();
            double fontSize = activity.getFontScale();
            CharSequence formatierteBeschreibung = mItem.getFormattedDetails(fontSize, activity);
            TextView textView = rootView.findViewById(R.id.item_homepage);
            textView.setText(mItem.getHomepage());
            textView = rootView.findViewById(R.id.item_detail);
            textView.setText(formatierteBeschreibung);

            // Needed so links inside the formatted description respond to taps; for numbers other
            // than 1, a tap elsewhere on the text opens the map.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (mItem.getReychNummer() != 1) {
                textView.setOnClickListener(view -> openMap());
            }
            ImageView image = rootView.findViewById(R.id.item_image);
            if (mItem.getReychNummer() == 1) {
                image.setImageDrawable(AppCompatResources.getDrawable(itemDetailView.getContext(), R.drawable.rw1));
            } else {
                image.setImageDrawable(AppCompatResources.getDrawable(itemDetailView.getContext(), mItem.getResourceID()));
            }

            // The Sippungsfolge, the distance filter and the calendar are only wired when the
            // layout supplies the detail view.
            if (itemDetailView != null) {
                itemDetailView.setFragment(this);
                GregorianCalendar jetzt = new GregorianCalendar();
                final int uhuJahrung = mItem.getUhujahrung(jetzt);
                // Filled by readSippungsfolge alongside its return value, and passed on to the
                // view together with it.
                HashMap<String, Sippung> sippungen = new HashMap<>();
                Sippungsfolge sippungsfolge = activity.readSippungsfolge(mItem.getReychNummer(), uhuJahrung, sippungen);
                // A null result means nothing is stored for this year, so loading starts from the
                // file or the network.
                if (sippungsfolge == null) {
                    loadSippungsFolge(uhuJahrung);
                } else {
                    itemDetailView.setSippungsfolge(sippungsfolge, sippungen, mItem.getSippungstage());
                }
                Spinner spinner = itemDetailView.findViewById(R.id.filter_umkreissuche);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is skipped, so the selection event at setup does nothing. Any
                        // other choice centres the distance search on this Reych's coordinates and
                        // then leaves the screen through the back dispatcher.
                        if (i == 0) return;
                        ItemListActivity.setUmkreissuche(" "+mItem.getReychName(),mItem.getReychNummer(),spinner, mItem.lon, mItem.lat);
                        getItemDetailFragment().requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                SchlaraffenKalender kalender = itemDetailView.findViewById(R.id.kalendar);
                if(selectDate==null){
                    kalender.setUhuDatum(itemDetailView, Sippungsfolge.getUhuDatum(new GregorianCalendar()));
                } else {
                    kalender.setUhuDatum(itemDetailView, selectDate);
                }
                // Number 1 hides the calendar, the distance search and the checkbox; every other
                // number shows them explicitly, because the same views may have been hidden
                // before.
                if (mItem.getReychNummer() == 1) {
                    kalender.setVisibility(View.GONE);
                    itemDetailView.findViewById(R.id.open_distance_search).setVisibility(View.GONE);
                    itemDetailView.findViewById(R.id.einritt_checkbox).setVisibility(View.GONE);
                } else{
                    kalender.setVisibility(View.VISIBLE);
                    itemDetailView.findViewById(R.id.open_distance_search).setVisibility(View.VISIBLE);
                    itemDetailView.findViewById(R.id.einritt_checkbox).setVisibility(View.VISIBLE);
                }
                rootView.invalidate();
            }
        }

        return rootView;
    }

    /**
     * With no street, the stored coordinates are used directly, latitude first as geo URIs take
     * them. With a street, the map app searches by postcode, town and street.
     */
    private void openMap() {
        ItemDetailActivity activity = (ItemDetailActivity) getActivity();
        if (activity != null) {
            Uri gmmIntentUri;
            if (mItem.getStrasse().isEmpty()) {
                gmmIntentUri = Uri.parse("geo:" + mItem.lat + "," + mItem.lon);
            } else {
                gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode((mItem.getPlz() + " " + mItem.getOrtsName() + ", " + mItem.getStrasse())));
            }
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limits the intent to the Google Maps app; when no installed activity resolves it,
            // the code below opens the map URL instead.
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(mapIntent);
                return;
            }
        }
        // Fall back to any activity that can handle the map URL
        String googleUrl=mItem.getGoogleMapUrl();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // Needed because this intent may also be started when the fragment has no activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setDataAndType(Uri.parse(googleUrl), "text/html");
        startActivity(browserIntent);
    }

    /**
     * Disables editing while loading. The local name is number_a.U.span.txt, for example
     * 12_a.U.164_165.txt under ItemListActivity.ROOT[0]. Any failure, including a missing file, is
     * caught, and afterwards a download still follows for every number above 1, whether the local
     * load worked or not.
     */
    void loadSippungsFolge(int uhuJahrung) {

        if (itemDetailView != null) {
            itemDetailView.setSippungsfolgeEditable(false);
        }

        String filename;
        try {
            filename = this.mItem.getReychNummer() + "_a.U." + getUhuJahrung(uhuJahrung) + ".txt";
            File source = new File(ItemListActivity.ROOT[0], filename);
            Log.i("SiFo", source.getAbsolutePath());
            FileInputStream fis = new FileInputStream(source);
            FloatingActionButton syncButton = itemDetailView.findViewById(R.id.syncButton);
            // Spins the sync button once around its centre (pivot type 1, 0.5 each way) over two
            // seconds and holds the end state. When the spin ends, the calendar re-checks whether
            // to show its edit buttons.
            final AnimationSet syncAnimation = new AnimationSet(true);
            syncAnimation.setDuration(2000);
            syncAnimation.setFillAfter(true);
            Animation animation = new RotateAnimation(1, 359, 1, 0.5f, 1, 0.5f);
            syncAnimation.addAnimation(animation);
            syncAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    itemDetailView.getSchlaraffenKalender().checkShowEditButtons();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            syncButton.startAnimation(syncAnimation);
            // If parsing fails, this throws, and the catch below skips both re-enabling edits and
            // hiding the sync button; the file is closed either way.
            try (fis) {
                loadSippungsFolgeFromStream(filename, fis, new int[]{uhuJahrung});
            }
            if (itemDetailView != null) {
                itemDetailView.setSippungsfolgeEditable(true);
                syncButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Kein Problem: Sippungsfolge muss nicht lokal vorhanden sein
        }
        // Number 1 and below never download.
        if(this.mItem.getReychNummer()<=1) return;
        loadSippungsFolgeFromUrl(uhuJahrung,getSippungsfolgeName(this.mItem.getReychNummer(),uhuJahrung));
    }



    /**
     * Runs the spin on the calling thread and the download on a new thread, so the caller returns
     * at once. The worker's call into loadSippungsFolgeFromStream locks the same fragment, so it
     * does not overlap a parse from the local file.
     */
    private synchronized void loadSippungsFolgeFromUrl(int uhuJahrung, final String sippungsfolgenUrl) {

        final FloatingActionButton syncButton = itemDetailView.findViewById(R.id.syncButton);
        final AnimationSet syncAnimation=new AnimationSet(true);
        syncAnimation.setDuration(2000);
        syncAnimation.setFillAfter(true);
        Animation animation = new RotateAnimation(1,359,1,0.5f,1,0.5f);
        syncAnimation.addAnimation(animation);
        syncAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemDetailView.getSchlaraffenKalender().checkShowEditButtons();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        syncButton.startAnimation(syncAnimation);


        final int[] newUhuJahrungs = new int[] {uhuJahrung};

        Thread thread = new Thread(() -> {
            try {
                // The worker may write the parsed result to storage, so disk access is allowed on
                // this thread.
                StrictMode.allowThreadDiskReads();
                StrictMode.allowThreadDiskWrites();
                try (InputStream inputStream = AppActivity.getInputStream(sippungsfolgenUrl)) {
                    loadSippungsFolgeFromStream(sippungsfolgenUrl, inputStream, newUhuJahrungs);
                }
            } catch (Exception e) {
                // On any failure, the calendar is still refreshed on the main thread with whatever
                // data it holds.
                ItemListActivity.mForeground.post(() -> {
                    itemDetailView.getSchlaraffenKalender().setSelectedDate();
                        }
                );
            }
        });
        thread.start();
    }

    /**
     * Runs on the caller's thread: the main thread for the local file, the worker for downloads.
     * On a successful parse with an attached activity, it deletes the stored Sippungsfolge for the
     * year before writing the new one, so the old copy is replaced and not merged. A null parse or
     * a detached activity throws FileNotFoundException naming the source. The readers are not
     * closed here; the caller's try-with-resources closes the stream beneath them.
     */
    synchronized void loadSippungsFolgeFromStream(final String sippungsfolgenUrl, final InputStream inputStream, final int[] newUhuJahrungs) throws FileNotFoundException {
        HashMap<String, Sippung> sippungen = new HashMap<>();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        Sippungsfolge sippungsfolge = ItemDetailView.loadSippungenFromStream(sippungen, bufferedReader, mItem, newUhuJahrungs[0]);
        ItemDetailActivity activity = (ItemDetailActivity) getActivity();
        if (sippungsfolge != null && activity != null) {
            activity.deleteSippungsfolge(newUhuJahrungs[0], mItem);
            activity.writeSippungsfolge(sippungsfolge, sippungen, newUhuJahrungs[0]);
            itemDetailView.setSippungsfolge(sippungsfolge, sippungen, mItem.getSippungstage());
            ItemListActivity.mForeground.post(() -> {
                        itemDetailView.getSchlaraffenKalender().setSelectedDate();
                    }
            );
        } else throw new FileNotFoundException(sippungsfolgenUrl);
    }

    /**
     * Subtraction happens before concatenation, so 165 gives "164_165".
     */
    static String getUhuJahrung(int uhuJahrung) {
        return uhuJahrung - 1 + "_" + uhuJahrung;
    }

    /**
     * Used inside the spinner listener, where this refers to the anonymous listener and not to the
     * fragment.
     */
    private ItemDetailFragment getItemDetailFragment(){
        return this;
    }

}
