/*
 * Shows a fixed palette of sixteen colours as round swatches, one per position, and marks one
 * chosen position with a dark ring. A tap stores the new position, redraws every swatch so the old
 * ring disappears, then reports the position to the listener.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.lovediary.R;

/**
 * The record colours; the chosen position is the stored colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /**
     * The order matters, because a chosen position picks its colour by index here; inserting or
     * reordering entries changes which colour an earlier choice means.
     */
    public static final int[] COLORS = {
            0xFFEF5350, 0xFFEC407A, 0xFFAB47BC, 0xFF7E57C2, 0xFF5C6BC0, 0xFF42A5F5, 0xFF26C6DA, 0xFF26A69A,
            0xFF66BB6A, 0xFF9CCC65, 0xFFD4E157, 0xFFFFEE58, 0xFFFFCA28, 0xFFFFA726, 0xFFFF7043, 0xFF8D6E63,
    };

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }

    public final Context context;
    public final OnColorSelectedListener listener;
    /**
     * Starts at 0, so the first colour is ringed until it is set otherwise; valid values run from
     * 0 to 15.
     */
    public int selectedPosition;

    public ColorPickerAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color_love_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new drawable on each bind means swatches never share stroke or colour state.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(COLORS[position]);
        // The chosen colour gets a dark ring.
        swatch.setStroke(position == selectedPosition ? 6 : 0, 0xFF212121);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onColorSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the palette size, so every bound position is a valid index into COLORS.
        return COLORS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
