package app.ui;

import android.view.View;
import android.widget.TextView;

import com.raldator.imagetopdf.ui.SimplePhotoActivity;
import com.raldator.imagetopdf.util.MediaSelectorFolder;

import app.model.PhotoItem;

import java.util.ArrayList;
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

                // files of the first folder from index 1 on (past the all-photos placeholder),
                // skipping paths containing "jpush_uid"
                final List<PhotoItem> loaded = new ArrayList<>();
                for (int i = 1; i < activity.folders.get(0).files.size(); i++) {
                    PhotoItem data = new PhotoItem();
                    data.setPath(activity.folders.get(0).files.get(i).path);
                    data.setPosition(0);
                    data.setSelected(false);
                    // Null paths are dropped as well. Every kept item gets position 0.
                    if (activity.folders.get(0).files.get(i).path != null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                        loaded.add(data);
                    }
                }
                // runOnUiThread keeps the grid's list and views on the main thread whichever thread
                // calls this; the list is replaced, so a later load shows folder 0 once. If no path
                // passed the filter, the loading tip stays visible.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      activity.selectedList.clear();
                      activity.selectedList.addAll(loaded);
                      activity.photoAdapter.notifyDataSetChanged();
                      if (activity.selectedList.size() > 0) {
                          activity.loadingTips.setVisibility(View.INVISIBLE);
                      }
                    }
                });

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
