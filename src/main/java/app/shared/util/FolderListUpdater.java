package app.shared.util;

import android.view.View;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;
import com.raldator.antiwatermark.util.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderListUpdater {
    public final SimplePhotoActivity activity;

    public FolderListUpdater(SimplePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the given folders to the activity's list, or adopts the list if none is held yet,
     * then puts every non-null path in the first folder's files, except those containing
     * "jpush_uid", in mediaItems on the UI thread.
     */
    public void loadFolders(List<MediaSelectorFolder> folders) {
        if (folders != null && folders.size() > 0) {
            if (activity.folders == null) activity.folders = folders;
            else activity.folders.addAll(folders);
            // Starts at index 1, past the blank entry of the all-photos folder. Only folder 0 is
            // read, even when several folders arrive.
            final List<PhotoItem> loaded = new ArrayList<>();
            for (int i = 1; i < activity.folders.get(0).files.size(); i++) {
                PhotoItem mediaItem = new PhotoItem();
                mediaItem.path = activity.folders.get(0).files.get(i).path;
                mediaItem.selected = 0;
                if (activity.folders.get(0).files.get(i).path != null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                    loaded.add(mediaItem);
                }
            }
            // The grid's list is replaced on the UI thread, so a later load shows folder 0 once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.mediaItems.clear();
                    activity.mediaItems.addAll(loaded);
                    activity.adapter.notifyDataSetChanged();
                    // With no item the loading tip stays visible.
                    if (activity.mediaItems.size() > 0)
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
