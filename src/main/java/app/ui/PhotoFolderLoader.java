package app.ui;

import android.view.View;
import android.widget.TextView;

import com.raldator.imagetopdf.ui.SimplePhotoActivity;
import com.raldator.imagetopdf.util.MediaSelectorFolder;

import app.model.PhotoItem;

import java.util.List;

public class PhotoFolderLoader {

        public final SimplePhotoActivity activity;

        public PhotoFolderLoader(SimplePhotoActivity activity) {
            this.activity = activity;
        }

        /**
         * 处理获取到的相册内容
         *
         * @param folders the loaded album folders
         */
        public void onFoldersLoaded(final List<MediaSelectorFolder> folders) {
            if (folders != null && folders.size() > 0) {
                // The first load keeps the caller's list itself, and later loads append into it.
                // Folder 0 therefore stays the first folder from the first non-empty load.
                if (activity.folders == null) {
                    activity.folders = folders;
                } else {
                    activity.folders.addAll(folders);
                }

                // files of the first folder from index 1 on, skipping paths containing "jpush_uid"
                for (int i = 1; i < activity.folders.get(0).files.size(); i++) {
                    PhotoItem data = new PhotoItem();
                    data.setPath(activity.folders.get(0).files.get(i).path);
                    data.setPosition(0);
                    data.setSelected(false);
                    // Null paths are dropped as well. Every kept item gets position 0.
                    // selectedList is only appended to here, never cleared.
                    if (activity.folders.get(0).files.get(i).path != null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                        activity.selectedList.add(data);
                    }
                }
                // runOnUiThread keeps view changes on the main thread whichever thread calls this.
                // If no path passed the filter, the adapter is not refreshed and the loading tip
                // stays visible.
                if (activity.selectedList.size() > 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          activity.photoAdapter.notifyDataSetChanged();
                          activity.loadingTips.setVisibility(View.INVISIBLE);
                        }
                    });
                }

            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView loadingTips = activity.loadingTips;
                        // loadingTips may be null here, so it is checked before the empty-album
                        // text is set.
                        if (loadingTips != null) {
                            loadingTips.setText("当前相册没有照片，先去拍摄~");
                        }
                    }
                });
            }
        }

    }
