package name.torverex.schlaraffen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Simple list of file names; each row's share button can be hidden.
 */
public class FileRecyclerViewAdapter extends RecyclerView.Adapter<FileRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    final ArrayList<String> mData;
    private ItemClickListener mClickListener;
    private boolean withoutButton = false;

    // data is passed into the constructor
    FileRecyclerViewAdapter(Context context, ArrayList<String> data, boolean withoutButton) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.withoutButton = withoutButton;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.file_view_row, parent, false);
        // The button is hidden when the view is created, since holders are only reused within this
        // adapter.
        if(withoutButton) {
            view.findViewById(R.id.shareFileButton).setVisibility(View.GONE);
        }
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String fileName = mData.get(position);
        holder.myTextView.setText(fileName);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.file_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition can be NO_POSITION while the row is being removed, and
            // that value is passed on as is.
            if (mClickListener != null) mClickListener.onItemClick(getBindingAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
