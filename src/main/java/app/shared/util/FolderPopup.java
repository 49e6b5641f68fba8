/*
 * Full-screen popup that lists media folders over a translucent background, with a content panel
 * that slides up and down. The constructor builds the window and list once, then makes a tap on
 * the panel close it and routes row taps to ItemClickHandler. Picking a folder refills the host
 * activity's media items from that folder's files, refreshes its grid and slides the panel out.
 * The window is dismissed when the slide-out ends or is cancelled. animatePopup only animates and
 * never shows the window, and picks reach the activity only when selectListener is a
 * PhotoActivityRef.
 */
package app.shared.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.antiwatermark.ui.R;
import com.raldator.antiwatermark.ui.SimplePhotoActivity;
import com.raldator.antiwatermark.util.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderPopup {
    public FolderAdapter folderAdapter;
    public PopupWindow popupWindow;
    public View rootView;
    public List<MediaSelectorFolder> folders;
    public View anchorView;
    public Context context;
    public FolderSelectListener selectListener;
    public FolderPopup(@NonNull Context context, @Nullable List<MediaSelectorFolder> list){
        // A null list becomes an empty ArrayList, and the same list object is handed to the
        // adapter, so both see one list.
        this.folders = list == null?new ArrayList():list;
        this.context = context;
        this.initPopup();
        this.initListeners();
    }


    public final void initPopup() {
        if(this.popupWindow == null){
            // -1 is MATCH_PARENT for width and height. The null check means repeated calls keep
            // the first window.
            this.popupWindow = new PopupWindow(-1, -1);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.context, R.color.color80000000)));
            // Turning clipping off lets the popup extend past the screen's bounds.
            this.popupWindow.setClippingEnabled(false);
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_media_view, null, false);
            RecyclerView rvFolder = contentView.findViewById(R.id.rv_folder);
            this.rootView = contentView.findViewById(R.id.ll_root);
            rvFolder.setLayoutManager(new LinearLayoutManager(this.context));
            this.folderAdapter = new FolderAdapter(this.folders);
            rvFolder.setItemAnimator(new DefaultItemAnimator());
            rvFolder.setAdapter(folderAdapter);
            this.popupWindow.setContentView(contentView);
        }
    }

    public final void initListeners() {
        // A tap on the root panel slides it out, and the window is dismissed when that animation
        // ends.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FolderPopup.this.animatePopup(false);
            }
        });
        // This must run after initPopup, which creates rootView and folderAdapter; the constructor
        // keeps that order.
        this.folderAdapter.itemClickListener = new FolderPopup.ItemClickHandler();
    }

    public final void animatePopup(final boolean isShow) {
        ObjectAnimator animator;
        if(isShow){
            // Slides from the offset to 0. Example: heightPixels 2000 and an anchor 300 px high
            // give 1700. anchorView must be set before this runs.
            animator = ObjectAnimator.ofFloat(this.rootView, "translationY", new float[]{(float)(this.context.getResources().getDisplayMetrics().heightPixels - this.anchorView.getHeight()), 0.0F});
        }else {
            // Hiding mirrors showing and slides from 0 down to the same offset.
            animator = ObjectAnimator.ofFloat(this.rootView, "translationY", new float[]{0.0F, (float)(this.context.getResources().getDisplayMetrics().heightPixels - this.anchorView.getHeight())});
        }

        animator.setInterpolator(new LinearInterpolator());
        // The panel moves at a linear rate over 300 ms.
        animator.setDuration(300L);
        animator.start();
        // The listener is added after start(); the end and cancel callbacks still arrive because
        // they come at the end of the 300 ms run.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the slide-out dismisses; after a slide-in the window stays open.
                if(!isShow){
                    FolderPopup.this.popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling a slide-out still dismisses, so an interrupted close does not leave
                // the window up.
                if(!isShow){
                    FolderPopup.this.popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Carries no methods; ItemClickHandler casts it to PhotoActivityRef to reach the activity.
     */
    public interface FolderSelectListener{
    }

    private class ItemClickHandler implements ItemClickListener {
        private ItemClickHandler() {
        }

        @Override
        public void onItemClickListener(int position) {
            FolderSelectListener selectListener = FolderPopup.this.selectListener;
            if(selectListener != null){
                // Any other FolderSelectListener implementation fails this cast. position indexes
                // activity.folders, so that list must have the same order as the popup's list.
                PhotoActivityRef activityRef = (PhotoActivityRef) selectListener;
                SimplePhotoActivity activity = activityRef.activity;
                // 数据清空
                activity.mediaItems.clear();
                // 设置标题
                activity.tvGetTitle.setText(activity.folders.get(position).name);
                // 根据点击位置执行不同操作
                if (position == 0) {
                    // 点击的是第一项
                    for (int i = 1; i < activity.folders.get(position).files.size(); i++) {
                        // The first folder's loop starts at index 1 and skips its first file: 5
                        // files give 4 items. Other folders copy every file. Each new item starts
                        // with selection 0.
                        PhotoItem item = new PhotoItem();
                        item.path = activity.folders.get(position).files.get(i).path;
                        item.selected = 0;
                        activity.mediaItems.add(item);
                    }
                } else {
                    // 点击的不是第一项
                    for (int i = 0; i < activity.folders.get(position).files.size(); i++) {
                        PhotoItem item = new PhotoItem();
                        item.path = activity.folders.get(position).files.get(i).path;
                        item.selected = 0;
                        activity.mediaItems.add(item);
                    }
                }
                // After the clear and refill, the whole grid must rebind to show the new items.
                activity.adapter.notifyDataSetChanged();
            }
            // The panel slides out after each pick, whether or not a select listener is set.
            FolderPopup.this.animatePopup(false);
        }
    }
}
