/*
 * Turns a loaded list of media folders into the photo picker's list. The folders are kept on the
 * activity, the first folder's files become unselected PhotoInfo entries, and the adapter is
 * refreshed on the UI thread. A null or empty folder list shows a no-photos message instead.
 */
package app.logo.action;

import android.view.View;
import android.widget.TextView;

import com.raldator.logo_recognize.bean.PhotoInfo;
import com.raldator.logo_recognize.photoutil.MediaSelectorFolder;
import com.raldator.logo_recognize.ui.LogoRecognizePhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderLoader {
    public final LogoRecognizePhotoActivity activity;

    public PhotoFolderLoader(LogoRecognizePhotoActivity activity){
        this.activity = activity;
    }

    public void onFolderListLoaded(List<MediaSelectorFolder> folders) {
        if (folders!=null&&folders.size()>0){
            // The first load keeps the caller's list itself and later loads append to it, so
            // folder 0 stays the folder from the first load.
            if (activity.folders == null){
                activity.folders = folders;
            }else{
                activity.folders.addAll(folders);
            }
            // Only the first folder's items are read, starting at index 1, past the camera item.
            final List<PhotoInfo> loaded = new ArrayList<>();
            for (int i=1;i<activity.folders.get(0).files.size();i++){
                PhotoInfo info = new PhotoInfo();
                info.setPath(activity.folders.get(0).files.get(i).path);
                info.setIsSelect(0);

                // Null paths and paths containing the marker string are skipped. For example, a
                // folder 0 with four files, one of them null after the camera item, yields two
                // entries.
                if (activity.folders.get(0).files.get(i).path!=null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                    loaded.add(info);
                }
            }
            // The adapter's list is replaced on the UI thread, so a later load shows folder 0 once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.photos.clear();
                    activity.photos.addAll(loaded);
                    activity.photoAdapter.notifyDataSetChanged();
                    // The loading tip is hidden only when at least one photo was added.
                    if (activity.photos.size()>0){
                        activity.loadingTipsText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView loadingTipsText = activity.loadingTipsText;
                    if (loadingTipsText!=null){
                        loadingTipsText.setText("当前相册没有照片，先去拍摄~");
                    }
                }
            });
        }
    }

}
