/*
 * Receives the path picked in PhotoAdapter and stores it as the activity's selectedPath, replacing
 * any earlier pick; it does nothing else.
 */
package app.shared.util;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;

public class PhotoSelectListener implements PhotoAdapter.OnPhotoSelectedListener{
    public final SimplePhotoActivity activity;

    public PhotoSelectListener(SimplePhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String path) {
        activity.selectedPath = path;
    }
}
