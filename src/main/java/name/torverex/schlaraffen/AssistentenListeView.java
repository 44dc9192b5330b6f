/*
 * Layout container that, each time it is attached to a window, finds its descendant
 * spend_recycler_view and gives it a new AssistentenListeAdapter built with this view's context.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AssistentenListeView extends LinearLayout {


  public AssistentenListeView(Context context) {
    super(context);
  }

  public AssistentenListeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AssistentenListeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    RecyclerView recyclerView = findViewById(R.id.spend_recycler_view);

    // A new adapter, and with it freshly filled list data, is set on every reattachment.
    AssistentenListeAdapter adapter = new AssistentenListeAdapter(getContext());
    recyclerView.setAdapter(adapter);

  }
}
