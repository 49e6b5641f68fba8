/*
 * Shows photo paths in a RecyclerView, each with a select icon, and keeps at most one photo
 * selected. A tap clears every item's flag, marks the tapped one, rebinds all rows and passes its
 * path to the listener. PhotoSelectListener then stores that path on the activity. The list is
 * held by reference, so a caller that changes it must call a notify method.
 */
package app.shared.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.antiwatermark.ui.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter{
    public ArrayList<PhotoItem> photos;
    public OnPhotoSelectedListener listener;
    public Context context;

    public PhotoAdapter(Context context,ArrayList<PhotoItem> photos,OnPhotoSelectedListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // photos must be non-null; unlike FolderAdapter, no null check is made.
        return this.photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        Glide.with(this.context).load(photos.get(position).path).into(viewHolder.photoView);
        // selected is an int flag: 1 shows the selected icon and any other value shows the normal
        // one.
        if(photos.get(position).selected== 1){
            viewHolder.selectView.setImageResource(R.mipmap.icon_photo_s_anti);
        }else {
            viewHolder.selectView.setImageResource(R.mipmap.icon_photo_n);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting one means tapping row 2 after row 0 leaves
                // row 0 at 0 and only row 2 at 1.
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).selected = 0;
                }
                photos.get(position).selected = 1;
                notifyDataSetChanged();
                // listener must be non-null. It is called after the refresh with the path at the
                // position captured when the row was bound.
                listener.onPhotoSelected(photos.get(position).path);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_simple_photo_anti, parent, false);
        RecyclerView.ViewHolder viewHolder = new PhotoAdapter.PhotoViewHolder(view);
        return viewHolder;
    }
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String path);
    }
    public class PhotoViewHolder extends RecyclerView.ViewHolder{
        public ImageView photoView,selectView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_item_photo);
            selectView = itemView.findViewById(R.id.iv_photo_select);
            ConstraintLayout cover = itemView.findViewById(R.id.cl_photo);
        }
    }

    /**
     * 获取布局当前显示位置的ID
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow an item that moves; this only counts when
        // stable ids are turned on.
        return position;
    }

}
