/*
 * Binds picker folders to rows that show a cover, name, photo count and check mark, and makes a
 * tap on a row a single-choice selection. The selected flag lives on the shared folder objects. A
 * tap rewrites every folder's flag, redraws all rows, then passes the tapped position to the
 * optional FolderSelectListener.
 */
package app.ui;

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
import com.raldator.imagetopdf.util.MediaSelectorFolder;

import java.io.File;
import java.util.List;

/**
 * The folders of the photo picker; a tap selects that folder only and tells the listener.
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.ViewHolder> {

    public final List<MediaSelectorFolder> folders;
    public FolderSelectListener listener;

    public PhotoFolderAdapter(List<MediaSelectorFolder> folders) {
        this.folders = folders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaSelectorFolder folder = folders.get(position);
        // Without a cover path the image is cleared, so a recycled row doesn't keep another
        // folder's cover.
        if (folder.coverPath != null) {
            Glide.with(holder.itemView.getContext()).load(Uri.fromFile(new File(folder.coverPath))).into(holder.coverView);
        } else {
            holder.coverView.setImageDrawable(null);
        }
        holder.nameView.setText(folder.folderName);
        // The "all photos" folder starts with a placeholder entry, which is not counted.
        holder.countView.setText(String.valueOf(position == 0 ? folder.files.size() - 1 : folder.files.size()));
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not.
        holder.checkView.setVisibility(folder.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read when the row is tapped, since the position given at
            // bind time can be stale after the list changes.
            int selected = holder.getAdapterPosition();
            // At most one folder ends up selected: tapping row 2 of 4 sets the flags to false,
            // false, true, false.
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).selected = i == selected;
            }
            // Every row is redrawn because the row that was checked before is not tracked.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFolderSelected(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView countView;
        public final ImageView checkView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            countView = itemView.findViewById(R.id.tv_folder_count);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
