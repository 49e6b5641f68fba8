/*
 * Lists the preview options as icon-and-label rows and reports taps to OptionListener with the
 * row's position. Each PageLabel supplies both parts of its row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.imagetopdf.R;

import java.util.ArrayList;

/**
 * The preview's options, each an icon and a label; a tap reports its position.
 */
public class PreviewOptionsAdapter extends RecyclerView.Adapter<PreviewOptionsAdapter.ViewHolder> {

    /**
     * Receives the tapped row's current adapter position, which indexes the options list.
     */
    public interface OptionListener {
        void onOptionSelected(int index);
    }

    /**
     * Required, because taps call it without a null check.
     */
    public final OptionListener listener;
    public final ArrayList<PageLabel> options;
    public final Context context;

    public PreviewOptionsAdapter(OptionListener listener, ArrayList<PageLabel> options, Context context) {
        this.listener = listener;
        this.options = options;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_option_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // index goes to setImageResource, so it must hold a drawable resource id, not a list
        // position.
        holder.iconView.setImageResource(options.get(position).index);
        holder.labelView.setText(options.get(position).label);
        // The position is read when the row is tapped, not captured at bind time, so it stays
        // correct after items move.
        holder.itemView.setOnClickListener(v -> listener.onOptionSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView labelView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_option);
            labelView = itemView.findViewById(R.id.tv_option);
        }
    }
}
