/*
 * RecyclerView adapter for the photo picker grid. Each item shows a thumbnail loaded with Glide
 * and a selection icon, and tapping an item makes it the only selected photo. The tap also updates
 * the LogoRecognizePhotoActivity reached through the listener: it restyles the confirm button and
 * stores the chosen path.
 */
package app.logo.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.logo_recognize.bean.PhotoInfo;
import com.raldator.logo_recognize.ui.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter{

    public Context context;
    public PhotoSelectListener listener;
    public ArrayList<PhotoInfo> photos;

    public PhotoAdapter(Context context, ArrayList<PhotoInfo> data, PhotoSelectListener listener){
        this.context = context;
        this.photos = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        Glide.with(context).load(photos.get(position).getPath()).into(viewHolder.thumbnail);
        // isSelect is 1 for the chosen photo and 0 otherwise; any other value also draws the
        // unselected icon.
        if (photos.get(position).getIsSelect()==1){
            viewHolder.selectIcon.setImageResource(R.drawable.bg_select_s_logo_recognize);
        }else{
            viewHolder.selectIcon.setImageResource(R.drawable.bg_select_n_logo_recognize);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one photo selected, and
                // notifyDataSetChanged then redraws all the icons.
                for (int i=0;i<photos.size();i++){
                    photos.get(i).setIsSelect(0);
                }
                photos.get(position).setIsSelect(1);
                notifyDataSetChanged();
                String path = photos.get(position).getPath();
                // listener must be a PhotoSelectActivityHolder, or this cast throws.
                PhotoSelectActivityHolder selectHolder = (PhotoSelectActivityHolder) listener;
                selectHolder.activity.confirmText.setBackgroundResource(R.drawable.bg_photo_sure_logo_recognize);
                // selectedPath keeps the last tapped path until another tap replaces it.
                selectHolder.activity.selectedPath = path;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_logo_recognize_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position in photos.
        return position;
    }

    /**
     * Looks up the thumbnail and selection icon views once per inflated item and keeps them.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder{

        public ImageView thumbnail;
        public ImageView selectIcon;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_photo);
            selectIcon = itemView.findViewById(R.id.iv_photo_select);
            ConstraintLayout cl_photo = itemView.findViewById(R.id.cl_photo);
        }
    }

    // 自己定义的接口
    public interface PhotoSelectListener{

    }
}
