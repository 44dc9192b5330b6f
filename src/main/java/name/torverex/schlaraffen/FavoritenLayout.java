/*
 * Root layout of the favourites screen: once inflated, it links the reych selection view to
 * FavoritenView, and when the activity calls setActivity it fills the appointment list.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FavoritenLayout extends LinearLayout {
    public FavoritenLayout(Context context) {
        super(context);
    }

    public FavoritenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs after the children are inflated, so both views can be found here;
        // the selection view gets FavoritenView as its counterpart.
        SelectReycheView layout = findViewById(R.id.select_reyche_view);

        FavoritenView favoritenView = findViewById(R.id.favoriten_view);

        layout.initViews(favoritenView);
    }

    /**
     * The activity is needed because the adapter reads resources and opens detail screens through
     * it.
     */
    public void setActivity(final FavoritenActivity activity) {
        RecyclerView liste = findViewById(R.id.termin_liste);
        liste.setLayoutManager(new LinearLayoutManager(getContext()));
        liste.setAdapter(new FavoritenTerminListe(activity));
    }
}
