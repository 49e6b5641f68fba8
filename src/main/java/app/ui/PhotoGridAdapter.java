/*
 * Shows the picker's photos in a grid, each with a check state taken from the shared selection. A
 * tap toggles the photo's path in that list, redraws only that cell, then writes the new count
 * into the activity that the callback holds.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.imagetopdf.R;

import java.io.File;
import java.util.ArrayList;

import app.model.PhotoItem;

/**
 * The picker's photo grid; a tap adds the photo to the selection or takes it out.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ViewHolder> {

    /** The shared selection: the same list as SelectedImages.paths. */
    public static ArrayList<String> selectedImages = SelectedImages.paths;

    public final Context context;
    public final ArrayList<PhotoItem> photos;
    /**
     * Must be a PhotoActivityHolder, because the click handler casts it to reach the activity.
     */
    public final PhotoActions.Callback callback;

    public PhotoGridAdapter(Context context, ArrayList<PhotoItem> photos, PhotoActions.Callback callback) {
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoItem photo = photos.get(position);
        Glide.with(context).load(Uri.fromFile(new File(photo.getPath()))).into(holder.photoView);
        // The check state is found by path on each bind, with a linear search of the selection.
        holder.checkView.setImageResource(selectedImages.contains(photo.getPath()) ? R.drawable.bg_check_on_pdf : R.drawable.bg_check_off_pdf);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the path was absent, so one call both deselects and
            // decides whether to add. New picks go to the end, which sets their page order.
            if (!selectedImages.remove(photo.getPath())) {
                selectedImages.add(photo.getPath());
            }
            // Only this cell is refreshed, since no other cell depends on the toggled photo.
            notifyItemChanged(holder.getAdapterPosition());
            ((PhotoActivityHolder) callback).activity.selectedCount = selectedImages.size();
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final ImageView checkView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
