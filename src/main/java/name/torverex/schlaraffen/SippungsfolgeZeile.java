/*
 * A row view that inflates sippungsfolge_zeile into itself, with a label, an auto-complete input
 * and a button, plus static helpers that find phone numbers, web links and email addresses in
 * text. Typing into the input suggests reychNamen and, while the text holds "h.R. ", fills the
 * nested item_list with sorted Reych names matching what follows its last occurrence; tapping one
 * rewrites that tail. setText wraps every phone number, web link and email address it finds in a
 * ClickableSpan before showing the text. The label's visibility, set by setEnabled, also decides
 * whether the suggestion list may appear, and focusing the input scrolls the enclosing
 * item_detail_container.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SippungsfolgeZeile extends LinearLayout {

    /**
     * Computed once when the class loads and shared by every row as the auto-complete source.
     */
    private final static String[] reychNamen = AllSchlaraffia.getAllReychNamenWithout(1);

    private final AutoCompleteTextView eingabe;
    private final ImageButton button;
    private final TextView label;

    public CharSequence getText() {
        return eingabe.getText();
    }

    public SippungsfolgeZeile(Context context) {
        this(context, null);
    }

    public SippungsfolgeZeile(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SippungsfolgeZeile(final Context context, AttributeSet attr,
                              int defStyle) {
        super(context, attr, defStyle);
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated without attaching so it is added exactly once by the explicit call below; both
        // the row and its content then span the parent's width and wrap their height.
        View neueZeile = factory.inflate(R.layout.sippungsfolge_zeile, this, false);
        super.addView(neueZeile);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        neueZeile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        eingabe = neueZeile.findViewById(R.id.zeile_eingabe);
        button = neueZeile.findViewById(R.id.zeile_speichern);
        label = neueZeile.findViewById(R.id.zeile_name);

        // The list starts with an empty adapter; checkShowListe later swaps in a filled one.
        RecyclerView list = findViewById(R.id.item_list);
        list.setAdapter(new FileRecyclerViewAdapter(getContext(), new ArrayList<>(), true));
        eingabe.setAdapter(new ArrayAdapter<>
                (getContext(), android.R.layout.simple_list_item_1, reychNamen));
        eingabe.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every change, including changes made by setText and by picking a
                // suggestion.
                checkShowListe(s.toString());
            }
        });
        // On focus, scrolls the enclosing item_detail_container by the input's y position in the
        // window, which moves the input toward the top; without such an ancestor nothing scrolls.
        eingabe.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                NestedScrollView sv;
                if ((sv = findOnTop()) != null) {
                    int res[] = new int[2];
                    eingabe.getLocationInWindow(res);
                    sv.smoothScrollBy(0, res[1]);
                }
            }
        });
    }

    /**
     * Walks up the parent chain to the first ancestor with id item_detail_container and returns
     * null if none is found.
     */
    private NestedScrollView findOnTop() {
        ViewParent container = getParent();
        while (container != null) {
            View view = (View) container;
            if (view.getId() == R.id.item_detail_container)
                return (NestedScrollView) container;
            container = (view).getParent();
        }
        return null;
    }

    private void checkShowListe(final String test) {
        RecyclerView liste = findViewById(R.id.item_list);
        // Only a focused input opens the list, so text set while unfocused leaves the list as it
        // is.
        if (!eingabe.hasFocus())
            return;
        // The last "h.R. " counts, and the five characters from its start are skipped: in "x h.R.
        // Ab" position is 2 and nachher is "Ab".
        final int position = test.lastIndexOf("h.R. ");
        if (position == -1) {
            liste.setVisibility(GONE);
            return;
        }
        String nachher = test.substring(position + 5);
        ArrayList<Reych> all = AllSchlaraffia.getAlleReyche();
        Reych[] ar = new Reych[all.size()];
        all.toArray(ar);
        ArrayList<Reych> mitId = Reych.search(ar, nachher, true);
        ArrayList<String> alle = new ArrayList<>();
        for (Reych n : mitId)
            alle.add(n.getReychName());
        // With the label hidden the search still runs, but the list keeps its current visibility.
        if (label.getVisibility() == GONE)
            return;
        liste.setVisibility(VISIBLE);
        String[] ar1 = new String[alle.size()];
        alle.toArray(ar1);
        alle.clear();
        // Names are sorted by plain String order before they go into the new adapter.
        Arrays.sort(ar1);
        Collections.addAll(alle, ar1);
        FileRecyclerViewAdapter adapter = new FileRecyclerViewAdapter(getContext(), alle, true) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int index) {
                final String reychName = mData.get(index);
                holder.myTextView.setText(reychName);
                // Keeps the text up to and including "h.R. " as it was at this keystroke, drops
                // whatever came after, and appends the name and a space. setText fires the text
                // watcher, which may show the list again, so hiding it has to come after.
                holder.myTextView.setOnClickListener(view -> {
                    String replace = test.substring(0, position + 5) + reychName + " ";
                    eingabe.setText(replace);
                    liste.setVisibility(GONE);

                });
            }
        };
        liste.setAdapter(adapter);
    }

    public void setText(CharSequence text) {
        // Three passes run in turn: phone numbers, then web links, then email addresses. Each pass
        // searches from start, finds the match again with indexOf to get its offset, wraps it in a
        // ClickableSpan and continues after it; a new SpannableString built from text keeps the
        // spans of earlier passes.
        text = text.toString();
        if (text.length() > 0) {
            int start = 0;
            while (true) {
                // The span covers the shown form result[0]; a click prints it together with the
                // dial form result[1].
                final String[] telefonnummer = getNextTelefonnummer(text.toString(), start);
                if (telefonnummer != null) {
                    start = text.toString().indexOf(telefonnummer[0], start);
                    final int ende = start + telefonnummer[0].length();
                    SpannableString spannableString = new SpannableString(text);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            System.out.println(telefonnummer[0] + "=" + telefonnummer[1]);
                        }
                    };
                    spannableString.setSpan(clickableSpan, start, ende, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = spannableString;
                    start = ende;
                } else
                    break;
            }
            start = 0;
            while (true) {
                final String weblink = getNextWeblink(text.toString(), start);
                if (weblink != null) {
                    start = text.toString().indexOf(weblink, start);
                    final int ende = start + weblink.length();
                    SpannableString spannableString = new SpannableString(text);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            System.out.println(weblink);
                        }
                    };
                    spannableString.setSpan(clickableSpan, start, ende, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = spannableString;
                    start = ende;
                } else
                    break;
            }
            start = 0;
            while (true) {
                final String emailLink = getNextEmailLink(text.toString(), start);
                if (emailLink != null) {
                    start = text.toString().indexOf(emailLink, start);
                    int length = emailLink.length();
                    // Stops on an empty match, which would not move start forward.
                    if (length == 0)
                        break;
                    final int ende = start + length;
                    SpannableString spannableString = new SpannableString(text);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            System.out.println(emailLink);
                        }
                    };
                    spannableString.setSpan(clickableSpan, start, ende, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = spannableString;
                    start = ende;
                } else
                    break;
            }
        }
        eingabe.setText(text);
    }

    public void setButtonVisible(boolean active) {
        if (active)
            button.setVisibility(VISIBLE);
        else
            button.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling shows the label, which lets suggestions appear, makes the input focusable by
        // touch and clears the kein_termin text; the input itself stays enabled in both branches.
        if (enabled) {
            label.setVisibility(VISIBLE);
            eingabe.setFocusableInTouchMode(true);
            checkText();
        } else {
            label.setVisibility(GONE);
            eingabe.setFocusableInTouchMode(false);
        }
        eingabe.setEnabled(true);
    }

    public void setName(int ressource) {
        label.setText(ressource);
    }

    public TextView getTextView() {
        return eingabe;
    }

    /**
     * Empties the input when its text contains the kein_termin string anywhere.
     */
    void checkText() {
        String kein = getResources().getString(R.string.kein_termin);
        if (getText().toString().contains(kein))
            eingabe.setText("");
    }

    /**
     * Overloads the int version: hiding happens only when the text, trimmed of spaces and
     * newlines, is empty; a row with content stays visible.
     */
    void setVisibility(boolean visible) {
        if (visible)
            setVisibility(VISIBLE);
        else if (trim(eingabe.getText().toString()).isEmpty())
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);
    }

    static String getNextWeblink(final String test, int start) {
        int position = test.indexOf("www.", start);
        int http = test.indexOf("http", start);
        if (position == -1 || (http != -1 && http < position))
            position = http;
        if (position != -1) {
            final String nachher = test.substring(position);
            return getEnd(nachher);
        }
        return null;
    }

    /**
     * Characters that end the walk back from an "@": space, newline and colon.
     */
    static private boolean findEscapeChar(final char ch) {
        if (ch == ' ')
            return true;
        else if (ch == '\n')
            return true;
        else
            return ch == ':';
    }

    static String getNextEmailLink(final String test, int start) {
        String nachher = test.substring(start);
        int position = nachher.indexOf("@");
        if (position != -1) {
            // Walks back from the "@" to the last space, newline or colon, or to the start, so the
            // address begins one character later; at the start of the whole text it walks one
            // step further, so the first character stays.
            for (; position < nachher.length(); position--) {
                if (position < 0 || position == 0 && start > 0)
                    break;
                if (findEscapeChar(nachher.charAt(position)))
                    break;
            }
            position++;
            nachher = nachher.substring(position);
            String adresse = getEnd(nachher);
            if (adresse.isEmpty())
                return null;
            if (adresse.endsWith("."))
                return adresse.substring(0, adresse.length() - 1);
            return adresse;
        }
        return null;
    }

    /**
     * Reads from the first "+" after start while characters are digits, brackets, spaces, slashes
     * or backslashes. result[0] is that text trimmed; result[1] drops bracketed parts and slashes
     * but keeps spaces: "+49 (0)30/1234" gives "+49 (0)30/1234" and "+49 301234".
     */
    static String[] getNextTelefonnummer(final String test, int start) {
        int position = test.indexOf("+", start);
        if (position != -1) {
            String nachher = test.substring(position + 1);
            StringBuilder nummer = new StringBuilder("+");
            StringBuilder waehlNummer = new StringBuilder("+");
            boolean inBrackets = false;
            for (int i = 0; i < nachher.length(); i++) {
                final char ch = nachher.charAt(i);
                // ch - '0' outside 0 to 9 means not a digit; any character other than the listed
                // ones ends the number.
                if (ch - '0' < 0 || ch - '0' > 9)
                    if (ch != '(' && ch != ')')
                        if (ch != ' ')
                            if (ch != '/' && ch != '\\')
                                break;
                nummer.append(ch);
                if (ch == ')')
                    inBrackets = false;
                else if (!inBrackets)
                    if (ch == '(')
                        inBrackets = true;
                    else if (ch != '/')
                        waehlNummer.append(ch);
            }
            String[] result = new String[2];
            result[0] = trim(nummer.toString());
            result[1] = trim(waehlNummer.toString());
            return result;
        }
        return null;
    }

    /**
     * Strips spaces, then newlines, from both ends; a space behind a leading newline stays, so "
     * \n x" becomes " x".
     */
    private static String trim(String test) {
        String[] ar = new String[]{" ", "\n"};
        for (String search:ar) {
            while (test.startsWith(search))
                test = test.substring(1);
            while (test.endsWith(search))
                test = test.substring(0, test.length() - 1);
        }
        return test;
    }

    /**
     * Returns the text up to the first newline, comma or space, whichever comes first, or all of
     * it when none occurs.
     */
    private static String getEnd(final String nachher) {
        int position;
        int position1 = nachher.indexOf("\n");
        int position2 = nachher.indexOf(",");
        int position3 = nachher.indexOf(" ");
        if (position2 != -1 && (position1 == -1 || position1 > position2))
            position1 = position2;
        if (position3 != -1 && (position1 == -1 || position1 > position3))
            position1 = position3;
        if (position1 != -1)
            position = position1;
        else
            position = -1;
        if (position != -1)
            return nachher.substring(0, position);
        else
            return nachher;
    }

    /**
     * Clicks are routed to the button, not to the row itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        button.setOnClickListener(l);
    }

    public int getPaintFlags() {
        return eingabe.getPaintFlags();
    }

    /**
     * Paint flags apply to the input only, not to the label.
     */
    public void setPaintFlags(int flags) {
        eingabe.setPaintFlags(flags);
    }
}
