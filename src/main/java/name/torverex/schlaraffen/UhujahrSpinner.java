/*
 * Spinner offering 1000 entries, numbered 0 to 999, whose labels are built once in a static block
 * and shared by every instance. Each selection passes its position, which equals the entry's
 * number, to an optional listener.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

public class UhujahrSpinner extends AppCompatSpinner {
    private static final ArrayList<String> spinnerArray = new ArrayList<>();
    private UhujahrSelectListener listener;

    static {
        int i = 0;
        while (i < 1000) {
            spinnerArray.add(getText(i));
            i++;
        }
    }

    @NonNull
    private static String getText(int i) {
        // Puts padding before the number: 5 gives "a.U.     5 ", 42 gives "a.U.   42 " and 123
        // gives "a.U. 123 ".
        String text = i < 10 ? "a.U.   " : "a.U. ";
        if (i < 100) {
            text += "  ";
        }
        text += i;
        return text + " ";
    }

    public UhujahrSpinner(Context context) {
        super(context);
        init();
    }

    public UhujahrSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UhujahrSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void setOnUhujahrSelectListener(UhujahrSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Run by every constructor, so each spinner gets its own adapter over the shared label list.
     */
    private void init() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.uhujahr_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.uhujahr_spinner_dropdown_item);
        setAdapter(adapter);

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before setOnUhujahrSelectListener is called are not reported.
                if (listener != null) {
                    listener.setUhujahr(position);
                }
                setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
