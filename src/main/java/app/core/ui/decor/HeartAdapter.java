/*
 * Fills a RecyclerView with inflated heart item views. It binds nothing to them and reports
 * Integer.MAX_VALUE items, so scrolling never reaches an end.
 */
package app.core.ui.decor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.lovediary.R;

/**
 * An endless row of hearts for the empty diary.
 */
public class HeartAdapter extends RecyclerView.Adapter<HeartAdapter.ViewHolder> {

    public final Context context;

    public HeartAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_heart_love_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count alone makes the row endless. Views are recycled, so only the visible rows
        // exist at any time, and every position shows the same unbound layout.
        return Integer.MAX_VALUE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
