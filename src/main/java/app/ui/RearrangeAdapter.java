/*
 * Binds the page images in order, each with a page number and up, down and remove controls. Every
 * tap is forwarded to the Listener with the row's current position. The adapter itself never
 * changes images; moving and removing are left to the Listener.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.imagetopdf.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The pages in order, each with up, down and remove; the first has no up, the last no down.
 */
public class RearrangeAdapter extends RecyclerView.Adapter<RearrangeAdapter.ViewHolder> {

    public interface Listener {
        void moveUp(int index);

        void moveDown(int index);

        void confirmRemove(int index);
    }

    public final Listener listener;
    /**
     * Not final, so the list can be replaced; counting and binding read whatever it holds at that
     * moment.
     */
    public ArrayList<String> images;
    public final Context context;

    public RearrangeAdapter(Listener listener, ArrayList<String> images, Context context) {
        this.listener = listener;
        this.images = images;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rearrange_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(Uri.fromFile(new File(images.get(position)))).into(holder.imageView);
        // Page numbers are one-based, so position 0 shows "1".
        holder.pageView.setText(String.valueOf(position + 1));
        // INVISIBLE keeps the arrow's space so rows line up. With 3 pages, row 0 hides up and row
        // 2 hides down; a single page hides both. Visibility is set only at bind time, so the
        // arrows change only when a row is rebound.
        holder.upView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.downView.setVisibility(position == images.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Positions are read when a control is tapped, since after a move the bound position can
        // be stale until the row is rebound.
        holder.upView.setOnClickListener(v -> listener.moveUp(holder.getAdapterPosition()));
        holder.downView.setOnClickListener(v -> listener.moveDown(holder.getAdapterPosition()));
        holder.removeView.setOnClickListener(v -> listener.confirmRemove(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView pageView;
        public final View upView;
        public final View downView;
        public final View removeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            pageView = itemView.findViewById(R.id.tv_page);
            upView = itemView.findViewById(R.id.tv_up);
            downView = itemView.findViewById(R.id.tv_down);
            removeView = itemView.findViewById(R.id.tv_remove);
        }
    }
}
