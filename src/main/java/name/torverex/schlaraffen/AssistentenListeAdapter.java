/*
 * Feeds a RecyclerView with single-text rows taken from mData. Inside ItemListActivity the adapter
 * is handed to fillSpendMoneyList and rows are 1.5 times the screen width; in any other context
 * mData gets 29 sample lines and rows are 2000 pixels wide. Each bind sets the row text, lays a
 * shine drawable over it and starts an animation whose end removes the shine again.
 * notifyListChanged lets other threads refresh the list on the UI thread.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AssistentenListeAdapter
        extends RecyclerView.Adapter<AssistentenListeAdapter.ViewHolder> {
    final ArrayList<String> mData = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Context context;
    private final double width;
    private final int textColor;

    public AssistentenListeAdapter(Context context) {
        this.context = context;

        this.mInflater = LayoutInflater.from(context);


        textColor = ActivityCompat.getColor(context, R.color.colorTextGold);

        // The width is computed once here and used for every row created later.
        if (context instanceof ItemListActivity) {
            ItemListActivity activity = (ItemListActivity) context;
            activity.fillSpendMoneyList(this);
            width = activity.getScreenWidth() * 1.5;
        } else {
            // sample entries when not shown inside the main activity
            for (int i = 1; i < 30; i++) {
                mData.add("Rt Platzhalter, der erdachte Beispielritter \n Exemplaria (166)\n");
            }
            width = 2000;
        }
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params are set explicitly below.
        View view = mInflater.inflate(R.layout.spend_money_row, null);

        TextView textView = view.findViewById(R.id.spend_text);
        // The view gets the id R.id.textView because ViewHolder looks it up by that id; without it
        // the lookup finds no view.
        textView.setId(R.id.textView);
        textView.setTextColor(textColor);
        textView.setWidth((int) width);
        textView.setLetterSpacing(0.1f);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String text = mData.get(position);
        Context inflaterContext = mInflater.getContext();


        holder.myTextView.setText(text);

        // The shine and animation replay on every bind, including when a recycled row is reused
        // while scrolling.
        holder.myTextView.setForeground(ActivityCompat.getDrawable(inflaterContext, R.drawable.shine_effect));


        AnimationSet clearSet = new AnimationSet(true);
        // setDuration on the set overrides the child animation's own duration, and fillAfter keeps
        // the end state after it finishes.
        clearSet.setDuration(2000);
        clearSet.setFillAfter(true);

        // add animation
        Animation clear = AnimationUtils.loadAnimation(inflaterContext, R.anim.alpha_animation);

        clearSet.addAnimation(clear);


        clearSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener sits on the child animation; when it ends, the shine foreground is cleared
        // so only the plain text remains.
        clear.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.myTextView.setForeground(null);
            }
        });

        holder.myTextView.startAnimation(clearSet);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled offscreen
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);

            myTextView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }


    /**
     * Posts notifyDataSetChanged to the UI thread so it can be called from any thread; outside
     * ItemListActivity it does nothing.
     */
    public void notifyListChanged() {
        if (context instanceof ItemListActivity) {
            ((ItemListActivity) context).runOnUiThread(()-> notifyDataSetChanged());
        }
    }

}
