/*
 * Runs a first-start setup wizard as a chain of modal AlertDialogs, pages 1 to 8, each built by
 * one showSeite method. A page's forward action writes its answer into the shared Properties,
 * saves them with AppProperties.saveProperties and opens the next page, while the Zurück button
 * reopens the previous page. Every page is non-cancelable, so the user moves only through its
 * buttons or list items. The page titles are read once in showSeite0 and passed down the chain,
 * where page N uses pages[N-1] and pages[8] labels the final item. The last page hands control
 * back to the activity through continueOnCreate, either on a tap or after five seconds.
 */
package name.torverex.schlaraffen;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class Einrichtungsassistent {
    /**
     * Stored values for yes/no answers. Loading compares only against FALSE, so any other stored
     * value selects the first option.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * Shows page 1, an HTML welcome message, then turns the word hier into a link that opens the
     * activity's PDF. The span and the movement method are attached after builder.show(), because
     * the message TextView exists only once the dialog is shown.
     */
    public static void showSeite0(final ItemListActivity context, final Properties properties) {
        final String[] pages = context.getResources().getStringArray(R.array.page_titles);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCustomTitle(createTitleView(context, pages[0], 1));

        builder.setMessage(Html.fromHtml(context.getResources().getString(R.string.seite0_message), Html.FROM_HTML_MODE_LEGACY));
        builder.setPositiveButton(context.getResources().getString(R.string.weiter), (dialog, which) -> {
            showSeite1(context, properties, pages);
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();

        // The dialog's built-in message view, looked up from the shown dialog so its text can be
        // replaced with a spannable copy.
        final TextView view = dialog.findViewById(android.R.id.message);
        String text = view.getText().toString();
        final String hier = "hier";
        // Link in the text
        SpannableString spannable = new SpannableString(text);
        // The span only marks the range as a link and does nothing itself. Taps are handled by the
        // TextViewClickMovement installed below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {}
        };
        Linkify.addLinks(view, Linkify.WEB_URLS);
        // Only the first occurrence of hier is marked.
        int start = text.indexOf(hier);
        final int end = start + hier.length();
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        view.setLinkTextColor(Color.RED);
        // a click on the link opens the PDF
        TextViewClickMovement movement = new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(final String linkText, final TextViewClickMovement.LinkType type) {
                File file = context.getPdfFile();
                context.showPDF(file);
            }

            @Override
            public void onLongClick(final String url) {}
        }, context);
        view.setMovementMethod(movement);
    }

    /**
     * Hauptreych Auswahl mit Radio Buttons
     *
     * @param context Activity
     */
    public static void showSeite1(final ItemListActivity context, final Properties properties, final String[] pages) {
        // Any exception while building this page is swallowed, so the page then simply does not
        // appear; the same holds for every later page.
        try {
            Resources res = context.getResources();
            int auswahl;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A one-element holder lets the adapter's row listeners, created before the dialog
            // exists, reach the dialog once show() stores it in dialogs[0].
            AlertDialog[] dialogs = new AlertDialog[1];
            // title
            builder.setCustomTitle(createTitleView(context, pages[1], 2));
            builder.setCancelable(false);
            final String[] items = {res.getString(R.string.seite1_antwort1), res.getString(R.string.seite1_antwort2)};
            // Item 0 stores use_start_reych as true and any other item stores false. The answer is
            // saved at once, before page 3 opens, so returning here later preselects it.
            DialogInterface.OnClickListener onClickListener = (dialog, item) -> {
                if (item == 0) {
                    properties.setProperty("use_start_reych", TRUE);
                } else {
                    properties.setProperty("use_start_reych", FALSE);
                }
                AppProperties.saveProperties(properties, context);
                showSeite2(context, properties, pages);
            };
            // load auswahl
            String auswahlStr = properties.getProperty("use_start_reych");
            // Turns the stored value into a preselected row: false gives 1, any other value gives
            // 0, and a missing value gives 2. Because there are only two items, 2 matches no row
            // and nothing is checked.
            if (auswahlStr != null) {
                auswahl = auswahlStr.equals(FALSE) ? 1 : 0;
            } else {
                auswahl = 2;
            }

            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite0(context, properties);
            });

            // radio button list
            ListAdapter adapter = createRadioButtonListAdapter(context, dialogs, items, auswahl, onClickListener);
            // No builder listener is set, because each radio button carries its own click listener
            // from createRadioButtonListAdapter.
            builder.setAdapter(adapter, null);
            // Must be stored before any row can be tapped, since the row listener calls and
            // dismisses dialogs[0].
            dialogs[0] = builder.show();
        } catch (Exception ignored) {}
    }

    /**
     * Hauptreych festlegen
     */
    public static void showSeite2(final ItemListActivity context, final Properties properties, final String[] pages) {
        try {
            // start_reych may hold a bare number, as this page writes it, or number - name, as in
            // the default. Both yield the leading number; for example, 1 - Allmutter Praga gives
            // 1. A value that does not parse throws, and the page is not shown.
            String reychNummerStart = properties.getProperty("start_reych", "1 - Allmutter Praga");
            int reychNummer;
            if (reychNummerStart.contains(" - ")) {
                reychNummer = Integer.parseInt(reychNummerStart.substring(0, reychNummerStart.indexOf(" - ")));
            } else {
                reychNummer = Integer.parseInt(reychNummerStart);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCustomTitle(createTitleView(context, pages[2], 3));
            builder.setCancelable(false);

            ArrayList<Reych> reyche = AllSchlaraffia.getAlleReyche();
            // Both arrays hold one entry fewer than getAlleReyche() returns. This relies on
            // exactly one reych numbered 1 or less, which the loop skips.
            String[] reycheCompact = new String[reyche.size() - 1];
            Reych[] reycheResult = new Reych[reyche.size() - 1];
            int idx = 0;

            for (Reych reych : reyche) {
                if (reych.getReychNummer() <= 1) {
                    continue;
                }
                reycheResult[idx] = reych;
                // compact form
                int nummer = reych.getReychNummer();
                String name = reych.getReychName();
                // Rows show number - name, for example 12 - Name, while only the number is stored
                // on selection.
                reycheCompact[idx++] = nummer + " - " + name;
            }
            builder.setItems(reycheCompact, (dialog, item) -> {
                // Only the number is saved as text, so the next load takes the bare-number branch
                // above.
                String text = "" + reycheResult[item].getReychNummer();

                properties.setProperty("start_reych", text);
                AppProperties.saveProperties(properties, context);

                showSeite3(context, properties, pages);
            });
            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite1(context, properties, pages);
            });
            AlertDialog dialog = builder.show();
            ListView listView = dialog.getListView();
            listView.setKeepScreenOn(true);
            listView.setFastScrollEnabled(false);

            // scroll to
            if (reychNummer > 1) {
                int pos = 0;
                for (int i = 0, n = reycheCompact.length; i < n; i++) {
                    if (reycheCompact[i].startsWith(reychNummer + " -")) {
                        break;
                    }
                    pos++;
                }
                final int positionToScroll = pos;
                // Posted to the list's message queue so the selection is applied after the freshly
                // shown list can take it.
                listView.post(() -> listView.setSelection(positionToScroll));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Wappen ein/ausblenden
     */
    public static void showSeite3(final ItemListActivity context, final Properties properties, final String[] pages) {
        try {
            Resources res = context.getResources();
            int auswahl;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            AlertDialog[] dialogs = new AlertDialog[1];

            builder.setCustomTitle(createTitleView(context, pages[3], 4));

            final String[] items = {res.getString(R.string.ja), res.getString(R.string.nein)};

            // Item 0 stores image_show_wappen as true and item 1 as false. The answer is saved,
            // then page 5 opens.
            DialogInterface.OnClickListener onClickListener = (dialog, item) -> {
                if (item == 0) {
                    properties.setProperty("image_show_wappen", TRUE);
                } else {
                    properties.setProperty("image_show_wappen", FALSE);
                }
                AppProperties.saveProperties(properties, context);
                showSeite4(context, properties, pages);
            };
            // load auswahl
            String auswahlStr = properties.getProperty("image_show_wappen");
            // Preselection follows the same rule as on page 2: false checks Nein, any other value
            // checks Ja, and a missing value checks neither.
            if (auswahlStr != null) {
                auswahl = auswahlStr.equals(FALSE) ? 1 : 0;
            } else {
                auswahl = 2;
            }

            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite2(context, properties, pages);
            });

            ListAdapter adapter = createRadioButtonListAdapter(context, dialogs, items, auswahl, onClickListener);
            builder.setAdapter(adapter, null);
            dialogs[0] = builder.show();
        } catch (Exception ignored) {}
    }

    /**
     * Flaggen ein/ausblenden
     */
    public static void showSeite4(final ItemListActivity context, final Properties properties, final String[] pages) {
        try {
            Resources res = context.getResources();
            int auswahl;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog[] dialogs = new AlertDialog[1];
            builder.setCustomTitle(createTitleView(context, pages[4], 5));
            builder.setCancelable(false);
            final String[] items = {res.getString(R.string.ja), res.getString(R.string.nein)};

            // Stores image_show_flaggen the same way, then opens page 6 with no field highlighted.
            DialogInterface.OnClickListener onClickListener = (dialog, item) -> {
                if (item == 0) {
                    properties.setProperty("image_show_flaggen", TRUE);
                } else {
                    properties.setProperty("image_show_flaggen", FALSE);
                }
                AppProperties.saveProperties(properties, context);
                showSeite5(context, properties, pages, null);
            };

            // load auswahl
            String auswahlStr = properties.getProperty("image_show_flaggen");
            if (auswahlStr != null) {
                auswahl = auswahlStr.equals(FALSE) ? 1 : 0;
            } else {
                auswahl = 2;
            }

            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite3(context, properties, pages);
            });

            ListAdapter adapter = createRadioButtonListAdapter(context, dialogs, items, auswahl, onClickListener);
            builder.setAdapter(adapter, null);
            dialogs[0] = builder.show();
        } catch (Exception ignored) {}
    }

    /**
     * Picks the field page 6 must highlight, or returns null when the entries are enough. Levels
     * are checked from Ritter down to Knappe, and a complete pair (valid date and non-empty second
     * field) at any level accepts the whole form. A valid Ritter or Junker date with an empty name
     * returns that name field. If no level is complete, the Knappe number field is returned. For
     * example, a valid Ritter date with an empty Ritter name gives name_ritter, and all dates
     * invalid gives nummer_knappe.
     */
    private static EditText check(EditText datum_knappe, EditText datum_junker, EditText datum_ritter, EditText nummer_knappe, EditText name_junker, EditText name_ritter) {
        boolean ritter = ok(datum_ritter, name_ritter);
        boolean junker = ok(datum_junker, name_junker);
        boolean knappe = ok(datum_knappe, nummer_knappe);
        if (ritter) {
            return null;
        }
        if (Uhudatum.fromString(datum_ritter.getText().toString()) != null) {
            if (name_ritter.getText().length() == 0) {
                return (name_ritter);
            }
        }

        if (junker) {
            return null;
        }
        if (Uhudatum.fromString(datum_junker.getText().toString()) != null) {
            if (name_junker.getText().length() == 0) {
                return (name_junker);
            }
        }

        if (knappe) {
            return null;
        }
        return (nummer_knappe);
    }

    /**
     * True only when the date text parses to a non-null Uhudatum and the paired field is not
     * empty.
     */
    private static boolean ok(EditText e_datum, EditText e_name) {
        Uhudatum datum = Uhudatum.fromString(e_datum.getText().toString());
        if (datum == null) {
            return (false);
        }
        return e_name.getText().length() > 0;
    }

    /**
     * Daten zum Werdegang
     */
    public static void showSeite5(final ItemListActivity context, final Properties properties, final String[] pages, final EditText missingField) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCustomTitle(createTitleView(context, pages[5], 6));
            builder.setCancelable(false);
            // Each showing inflates a fresh view, which is filled from the Properties, so values
            // saved before a re-show reappear.
            final WerdegangView assistant_view = (WerdegangView) context.getLayoutInflater().inflate(R.layout.assistant_werdegang, null);

            // daten init
            assistant_view.setValuesToEditText(properties);
            final EditText datum_knappe = assistant_view.findViewById(R.id.datum_value_knappe);
            final EditText datum_junker = assistant_view.findViewById(R.id.datum_value_junker);
            final EditText datum_ritter = assistant_view.findViewById(R.id.datum_value_ritter);
            final EditText nummer_knappe = assistant_view.findViewById(R.id.knappen_nummer_value);
            final EditText name_junker = assistant_view.findViewById(R.id.junker_name_value);
            final EditText name_ritter = assistant_view.findViewById(R.id.ritter_name_value);
            final TextView pflichtfeld = assistant_view.findViewById(R.id.pflichtfeld);
            // missingField comes from the previous dialog's view, so the matching field is found
            // by its id in the new view and marked with the red border drawable.
            if (missingField != null) {
                pflichtfeld.setVisibility(View.VISIBLE);
                EditText editText = assistant_view.findViewById(missingField.getId());

                editText.setBackgroundColor(context.getResources().getColor(R.color.colorWeekend, null));
                editText.setBackgroundResource(R.drawable.border_red);
            } else {
                pflichtfeld.setVisibility(View.GONE);
            }
            builder.setView(assistant_view);
            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite4(context, properties, pages);
            });
            // Values are saved before validation, so they survive a re-show. When check names a
            // field, this page is rebuilt with that field highlighted instead of moving on.
            builder.setPositiveButton(context.getResources().getString(R.string.weiter), (dialog, which) -> {
                // daten speichern
                assistant_view.setValuesFromEditText(properties);
                AppProperties.saveProperties(properties, context);
                EditText nextMissingField = check(datum_knappe, datum_junker, datum_ritter, nummer_knappe, name_junker, name_ritter);
                if (nextMissingField == null) {
                    showSeite6(context, properties, pages);
                } else {
                    showSeite5(context, properties, pages, nextMissingField);
                }
            });
            builder.show();
        } catch (Exception ignored) {}
    }

    /**
     * Epost - Abfrage
     */
    public static void showSeite6(final ItemListActivity context, final Properties properties, final String[] pages) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View title1 = createTitleView(context, pages[6], 7);
            View epost_view = context.getLayoutInflater().inflate(R.layout.epost, null);
            final EditText epost_text = epost_view.findViewById(R.id.epost_text);

            builder.setCancelable(false);
            builder.setCustomTitle(title1);
            title1.setVisibility(View.VISIBLE);
            // Prefilled from the stored address through AppProperties, and written back only when
            // Weiter is pressed.
            epost_text.setText(AppProperties.getEPostString(properties, context.getResources()));
            builder.setView(epost_view);

            builder.setNegativeButton(context.getResources().getString(R.string.zurueck), (dialog, which) -> {
                showSeite5(context, properties, pages, null);
            });
            builder.setPositiveButton(context.getResources().getString(R.string.weiter), (dialog, which) -> {
                AppProperties.setEPostString(properties, epost_text.getText().toString());
                AppProperties.saveProperties(properties, context);
                // The last page needs no Properties, because it only finishes start-up.
                showSeite7(context, pages);
            });
            builder.show();
        } catch (Exception ignored) {}
    }

    public static void showSeite7(final ItemListActivity context, final String[] pages) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setCustomTitle(createTitleView(context, pages[7], 8));
            // The single item, labelled pages[8], continues activity start-up right away.
            builder.setItems(new String[]{pages[8]}, (dialog, item) -> {
                context.continueOnCreate(null);
            });
            final AlertDialog alert = builder.show();
            // The timer hands on only while the page still shows on a live activity: a tap has
            // closed it already.
            new Thread(() -> {
                try {
                    // An interrupt only shortens the wait, and the check below still runs.
                    Thread.sleep(5_000);
                } catch (InterruptedException e) {
                    // ok!
                }
                AppActivity.mForeground.post(() -> {
                    if (alert.isShowing() && !context.isDestroyed()) {
                        alert.dismiss();
                        context.continueOnCreate(null);
                    }
                });
            }).start();
        } catch (Exception ignored) {}
    }

    /**
     * Builds the title used by every page: a Seite N von 8 header and the centred page title, both
     * bold at size 20, with the title in the bright colour on the dark background. The total of 8
     * is fixed here.
     */
    static View createTitleView(final ItemListActivity context, String title, int page) {
        final View ret = context.getLayoutInflater().inflate(R.layout.assistant_title_view, null);
        TextView tv = ret.findViewById(R.id.seite_textView);
        tv.setText("Seite " + page + " von 8");
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextSize(20);
        tv = ret.findViewById(R.id.title_textView);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setTextSize(20);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark));
        tv.setTextColor(ContextCompat.getColor(context, R.color.colorBright));
        return ret;
    }

    @NonNull
    static ListAdapter createRadioButtonListAdapter(final ItemListActivity context, final AlertDialog[] dialogs, final String[] items, final int auswahl, final DialogInterface.OnClickListener onClickListener) {
        return new ArrayAdapter<String>(context, -1, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                final RadioButton radioButton = new RadioButton(context);
                radioButton.setText(items[position]);
                radioButton.setChecked(auswahl == position);
                // The row height is twice the fab6_size dimension, giving a larger touch target
                // than a plain list row.
                radioButton.setHeight((int) context.getResources().getDimension(R.dimen.fab6_size) * 2);
                radioButton.setOnClickListener(view -> {
                    onClickListener.onClick(dialogs[0], position);
                    dialogs[0].dismiss();
                });
                return radioButton;
            }
        };
    }

}
