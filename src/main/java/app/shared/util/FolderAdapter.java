/*
 * Binds a list of media folders to RecyclerView rows that show the cover, name, file count, a
 * check mark for the selected folder and an icon when the folder is expanded. Each bind attaches a
 * FolderClickListener holding this adapter and the row's position. The listener changes the
 * selected flags in the shared list, refreshes the rows and passes the position on to
 * itemClickListener. The list is held by reference, so outside changes show only after a notify
 * call.
 */
package app.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldator.antiwatermark.ui.R;
import com.raldator.antiwatermark.util.MediaSelectorFolder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    public List<MediaSelectorFolder> folders;
    public ItemClickListener itemClickListener;
    public FolderAdapter(@Nullable List<MediaSelectorFolder> list){
        this.folders = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return this.folders == null ? 0 : this.folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds FolderViewHolder, so this
        // cast matches.
        FolderViewHolder vh = (FolderViewHolder) holder;
        // Without a cover path no image request is made for this row, and a recycled row shows
        // the placeholder instead of the last folder's cover.
        if (this.folders.get(position).coverPath != null){
            Context context = vh.itemView.getContext();
            // The placeholder and error images are the same background icon.
            // DiskCacheStrategy.DATA caches only the source data on disk, and centerCrop fills the
            // thumbnail.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_image_background).error(R.mipmap.icon_image_background).diskCacheStrategy(DiskCacheStrategy.DATA));
            builder.load(this.folders.get(position).coverPath);
            builder.into(vh.thumbnail);
        } else {
            vh.thumbnail.setImageResource(R.mipmap.icon_image_background);
        }
        vh.checkView.setVisibility(View.VISIBLE);
        // The file count is passed as text into the how_match_open string resource; a folder with
        // 12 files supplies "12".
        vh.countView.setText(vh.itemView.getContext().getString(R.string.how_match_open, String.valueOf(this.folders.get(position).files.size())));
        vh.titleView.setText(this.folders.get(position).name);
        // Only the selected folder shows the check. INVISIBLE keeps the icon's space, so titles
        // stay aligned across rows.
        if (this.folders.get(position).selected) {
            vh.checkView.setVisibility(View.VISIBLE);
        } else {
            vh.checkView.setVisibility(View.INVISIBLE);
        }
        // GONE removes the video-type icon's space entirely when the folder is not expanded.
        vh.videoTypeView.setVisibility((this.folders.get(position).expanded ? View.VISIBLE : View.GONE));

        // The position is fixed when the row is bound, so any reorder of the list needs a notify
        // call to rebind before clicks match the right folder again.
        final FolderClickListener clickListener = new FolderClickListener(this, position);
        vh.itemView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item layout's params apply, and attachToRoot is false
        // because RecyclerView adds rows itself.
        return new FolderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_media_folder_anti,
                        parent,
                        false));
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView titleView;
        public ImageView checkView;
        public TextView countView;
        public ImageView videoTypeView;
        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.bindViews(itemView);
        }
        /**
         * Looking the views up once per holder lets each rebind reuse them.
         */
        public final void bindViews(View view) {
                thumbnail = view.findViewById(R.id.iv_left);
                titleView = view.findViewById(R.id.tv_title);
                countView = view.findViewById(R.id.tv_count);
                checkView = view.findViewById(R.id.iv_check);
                videoTypeView = view.findViewById(R.id.iv_video_type);
        }
    }
}
