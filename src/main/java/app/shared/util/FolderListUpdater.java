package app.shared.util;

import android.view.View;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;
import com.raldator.antiwatermark.util.MediaSelectorFolder;

import java.util.List;

public class FolderListUpdater {
    public final SimplePhotoActivity activity;

    public FolderListUpdater(SimplePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the given folders to the activity's list, or adopts the list if none is held yet,
     * then adds every non-null path in the first folder's files, except those containing
     * "jpush_uid", to mediaItems.
     */
    public void loadFolders(List<MediaSelectorFolder> folders) {
        if (folders != null && folders.size() > 0) {
            if (activity.folders == null) activity.folders = folders;
            else activity.folders.addAll(folders);
            // Starts at index 1, so the first file of the first folder is never added. Only folder
            // 0 is read, even when several folders arrive.
            for (int i = 1; i < activity.folders.get(0).files.size(); i++) {
                PhotoItem mediaItem = new PhotoItem();
                mediaItem.path = activity.folders.get(0).files.get(i).path;
                mediaItem.selected = 0;
                if (activity.folders.get(0).files.get(i).path != null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                    activity.mediaItems.add(mediaItem);
                }
            }
            // The grid is refreshed only when at least one item was added; otherwise the loading
            // tip stays visible.
            if (activity.mediaItems.size() > 0)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.adapter.notifyDataSetChanged();
                        activity.tvLoadingTips.setVisibility(View.INVISIBLE);
                    }
                });

        } else {
            // An empty or null folder list shows the no-photos message; the null check on
            // tvLoadingTips guards a view that may not be bound yet.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.tvLoadingTips != null) {
                        activity.tvLoadingTips.setText("当前相册没有照片，先去拍摄~");
                    }
                }
            });

        }
    }
}
