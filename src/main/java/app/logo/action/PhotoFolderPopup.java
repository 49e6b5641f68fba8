/*
 * Shows album folders in a full-screen PopupWindow whose list slides vertically by the screen
 * height. Each row shows a folder's cover, name and photo count. Picking a row refills the photo
 * activity's list from that folder's files, notifies the activity's adapter, and slides the list
 * away before dismissing. The listener field must hold a PhotoFolderActivityHolder before any tap,
 * because onFolderSelected casts it to reach the activity.
 */
package app.logo.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.logo_recognize.bean.PhotoInfo;
import com.raldator.logo_recognize.photoutil.MediaSelectorFolder;
import com.raldator.logo_recognize.ui.LogoRecognizePhotoActivity;
import com.raldator.logo_recognize.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album's folders, sliding up from the bottom; a tap shows that folder's photos.
 */
public class PhotoFolderPopup {

    public interface OnFolderSelectListener {
    }

    public PopupWindow popupWindow;
    public View anchorView;
    public OnFolderSelectListener listener;
    public View rootView;
    public final Context context;
    public final List<MediaSelectorFolder> folders;

    public PhotoFolderPopup(Context context, List<MediaSelectorFolder> folders) {
        this.context = context;
        // A null folder list becomes an empty one, so the adapter's count and lookups never meet
        // null.
        this.folders = folders == null ? new ArrayList<>() : folders;
        // Inflated with no parent, because the PopupWindow supplies the window.
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_media_view, null, false);
        rootView = popView.findViewById(R.id.ll_root);
        // A tap on the root area slides the list out and closes the window.
        rootView.setOnClickListener(v -> setOpen(false));
        RecyclerView folderList = popView.findViewById(R.id.rv_folder);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(new FolderAdapter());
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The semi-transparent background fills the window behind the sliding list. Clipping is
        // turned off so the window may extend past the screen bounds.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color80000000)));
        popupWindow.setClippingEnabled(false);
    }

    /** Slides the list in, or out and then closes the window. */
    public void setOpen(boolean open) {
        // The full screen height in pixels is the off-screen offset. Opening runs translationY
        // from that height to 0, and closing from 0 to that height, over 300 ms at constant speed.
        float hidden = context.getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", open ? hidden : 0, open ? 0 : hidden);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        // Only closing dismisses the window, and only when the animation ends, so the slide-out is
        // seen before the window goes.
        if (!open) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    popupWindow.dismiss();
                }
            });
        }
        animator.start();
    }

    public void onFolderSelected(int position) {
        LogoRecognizePhotoActivity activity = ((PhotoFolderActivityHolder) listener).activity;
        MediaSelectorFolder folder = folders.get(position);
        activity.photos.clear();
        activity.titleText.setText(folder.name);
        // The first file of folder 0 is its camera placeholder.
        for (int i = position == 0 ? 1 : 0; i < folder.files.size(); i++) {
            PhotoInfo info = new PhotoInfo();
            info.setPath(folder.files.get(i).path);
            activity.photos.add(info);
        }
        // One full refresh, run after the whole list has been rebuilt.
        activity.photoAdapter.notifyDataSetChanged();
        setOpen(false);
    }

    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_pdf, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MediaSelectorFolder folder = folders.get(position);
            Glide.with(context).load(Uri.fromFile(new File(folder.coverPath))).into(holder.cover);
            holder.name.setText(folder.name);
            // Folders flagged allPhotos show their file count minus one; for example, 11 files
            // show 10.
            holder.count.setText(String.valueOf(folder.allPhotos ? folder.files.size() - 1 : folder.files.size()));
            // The check mark stays hidden on every row.
            holder.check.setVisibility(View.INVISIBLE);
            // The position is read when the row is tapped, so the click reports the row's current
            // position rather than the one it was bound with.
            holder.itemView.setOnClickListener(v -> onFolderSelected(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView name;
            final TextView count;
            final ImageView check;

            Holder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                name = itemView.findViewById(R.id.tv_folder_name);
                count = itemView.findViewById(R.id.tv_folder_count);
                check = itemView.findViewById(R.id.iv_check);
            }
        }
    }
}
