/*
 * Form layout for three dates and three text fields that is filled from and written back to a
 * Properties object under six fixed keys. The date fields get a text watcher that inserts and
 * zero-pads dots after the first two digit groups while typing, and a focus listener that checks
 * the whole entry with Uhudatum. The Knappe date and the three text fields share one
 * required-field marker and turn red when left empty or invalid. All lookups use findViewById, so
 * the setters work only after onFinishInflate. The Properties object loaded last is kept for
 * restoring an invalid Knappe date.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Properties;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

public class WerdegangView extends LinearLayout {
    /**
     * Null until setValuesToEditText runs; afterwards checkUhudatumEingabe restores an invalid
     * Knappe date from it.
     */
    private Properties properties = null;

    public WerdegangView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WerdegangView(Context context) {
        this(context, null);
    }

    public WerdegangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView pflichtFeld = findViewById(R.id.pflichtfeld);
        EditText editTextKnappe = findViewById(R.id.datum_value_knappe);
        EditText editTextJunker = findViewById(R.id.datum_value_junker);
        EditText editTextRitter = findViewById(R.id.datum_value_ritter);
        EditText editTextKnappeNumber = findViewById(R.id.knappen_nummer_value);
        EditText editTextJunkerName = findViewById(R.id.junker_name_value);
        EditText editTextRitterName = findViewById(R.id.ritter_name_value);
        // Only the Knappe date gets the marker. Passing null makes the other two dates optional,
        // so an invalid entry there is simply cleared.
        setListener(editTextKnappe, pflichtFeld);
        setListener(editTextJunker, null);
        setListener(editTextRitter, null);
        setCheckListener(editTextKnappeNumber, pflichtFeld);
        setCheckListener(editTextJunkerName, pflichtFeld);
        setCheckListener(editTextRitterName, pflichtFeld);
    }


    public void setValuesToEditText(Properties werdegangProps) {
        properties = werdegangProps;
        EditText editTextKnappe = findViewById(R.id.datum_value_knappe);
        EditText editTextJunker = findViewById(R.id.datum_value_junker);
        EditText editTextRitter = findViewById(R.id.datum_value_ritter);
        EditText editTextKnappeNumber = findViewById(R.id.knappen_nummer_value);
        EditText editTextJunkerName = findViewById(R.id.junker_name_value);
        EditText editTextRitterName = findViewById(R.id.ritter_name_value);
        // Missing keys show as empty fields.
        editTextKnappe.setText(werdegangProps.getProperty("knappe_datum", ""));
        editTextJunker.setText(werdegangProps.getProperty("junker_datum", ""));
        editTextRitter.setText(werdegangProps.getProperty("ritter_datum", ""));
        editTextKnappeNumber.setText(werdegangProps.getProperty("knappe_nummer", ""));
        editTextJunkerName.setText(werdegangProps.getProperty("junker_name", ""));
        editTextRitterName.setText(werdegangProps.getProperty("ritter_name", ""));
    }

    public void setValuesFromEditText(Properties werdegangProps) {
        EditText editTextKnappe = findViewById(R.id.datum_value_knappe);
        EditText editTextJunker = findViewById(R.id.datum_value_junker);
        EditText editTextRitter = findViewById(R.id.datum_value_ritter);
        EditText editTextKnappeNumber = findViewById(R.id.knappen_nummer_value);
        EditText editTextJunkerName = findViewById(R.id.junker_name_value);
        EditText editTextRitterName = findViewById(R.id.ritter_name_value);
        // Normalizes each date before saving; an invalid Knappe date goes back to its stored value
        // and an invalid other date is cleared.
        checkUhudatumEingabe(editTextKnappe, findViewById(R.id.pflichtfeld));
        checkUhudatumEingabe(editTextJunker, null);
        checkUhudatumEingabe(editTextRitter, null);
        // Values are read after the checks above, so dates are stored in their normalized form.
        werdegangProps.setProperty("knappe_datum", editTextKnappe.getText().toString());
        werdegangProps.setProperty("junker_datum", editTextJunker.getText().toString());
        werdegangProps.setProperty("ritter_datum", editTextRitter.getText().toString());
        werdegangProps.setProperty("knappe_nummer", editTextKnappeNumber.getText().toString());
        werdegangProps.setProperty("junker_name", editTextJunkerName.getText().toString());
        werdegangProps.setProperty("ritter_name", editTextRitterName.getText().toString());
    }

    private void setCheckListener(final EditText editText, final TextView pflichtFeld) {
        // Losing focus while empty marks the field red and shows the shared marker. Gaining focus
        // resets the border and hides the marker, even if another required field is still empty.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (editText.getText().length() == 0) {
                    editText.setBackgroundResource(R.drawable.border_red);
                    pflichtFeld.setVisibility(View.VISIBLE);
                }
            } else {
                editText.setBackgroundResource(R.drawable.border_light_gray);
                pflichtFeld.setVisibility(View.GONE);
            }
        });
    }

    private void setListener(final EditText editText, final TextView pflichtFeld) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkUhudatumEingabe(editText, pflichtFeld);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString();
                // Appends a dot after two digits: typing "1" then "2" gives "12." with the cursor
                // at 3. start != 2 skips the case where the dot after "12" was just deleted, so
                // backspace can remove it. "00" is left alone, and non-numbers throw and are
                // ignored. The nested setText runs this watcher again, and its three-character
                // result matches no branch.
                if ((text.length()) == 2) {
                    if (start != 2) {
                        String text2 = text + ".";
                        try {
                            if (Integer.parseInt(text) > 0) {
                                editText.setText(text2);
                                editText.setSelection(3);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (text.length() == 5) {
                    // Same for the second group, using only the characters after the first dot:
                    // "12.03" becomes "12.03." with the cursor at 6.
                    if (start != 5) {
                        String text2 = text + ".";
                        try {
                            if (Integer.parseInt(text.substring(3)) > 0) {
                                editText.setText(text2);
                                editText.setSelection(6);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (text.length() == 4 && text.endsWith("..")) {
                    // A doubled dot is cut back. setText of "12" re-enters the watcher, which adds
                    // the single dot again, so the result is "12." and cursor 3 is valid. For
                    // "00.." no dot is added, and the catch absorbs the out-of-range cursor.
                    editText.setText(text.substring(0, 2));
                    try {
                        editText.setSelection(3);
                    } catch (Exception e) {
                    }
                } else if (text.length() == 7 && text.endsWith("..")) {
                    editText.setText(text.substring(0, 5));
                    try {
                        editText.setSelection(6);
                    } catch (Exception e) {
                    }
                }
                // A single digit followed by a dot is zero-padded: typing "5." gives "05." with
                // the cursor at 3. The branch above skipped it because "5." does not parse as a
                // number.
                if (text.length() == 2 && text.charAt(1) == '.') {
                    text = "0" + text;
                    editText.setText(text);
                    try {
                        editText.setSelection(3);
                    } catch (Exception e) {
                    }
                }
                // Same for the second group: "12.3." becomes "12.03." with the cursor at 6.
                if (text.length() == 5 && text.charAt(4) == '.') {
                    text = text.substring(0, 3) + "0" + text.charAt(3) + ".";
                    editText.setText(text);
                    try {
                        editText.setSelection(6);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Accepts the text when Uhudatum parses it to a non-null value, and writes back that value's
     * text minus its last character. A null result or any exception counts as invalid.
     */
    private void checkUhudatumEingabe(EditText editText, TextView pflichtFeld) {
        String uhudatumString = editText.getText().toString();
        try {
            Uhudatum uhudatum = Uhudatum.fromString(uhudatumString);
            if (uhudatum != null) {
                String uhudatumText = uhudatum.toString();
                editText.setText(uhudatumText.substring(0, uhudatumText.length() - 1));
                if (pflichtFeld != null) {
                    editText.setBackgroundResource(R.drawable.border_light_gray);
                    pflichtFeld.setVisibility(View.GONE);
                }
                return;
            }
        } catch (Exception e) {
        }
        // The restore reads the knappe_datum key whatever the field, so it relies on only the
        // Knappe date being passed a marker.
        if (properties != null && pflichtFeld != null) {
            editText.setText(properties.getProperty("knappe_datum", ""));
        } else {
            editText.setText("");
        }
        // Even a restored value keeps the red border and visible marker until a later check of
        // this field succeeds.
        if (pflichtFeld != null) {
            editText.setBackgroundResource(R.drawable.border_red);
            pflichtFeld.setVisibility(View.VISIBLE);
        }
    }
}
