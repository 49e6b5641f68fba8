package app.shared.util;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;

public class PhotoActivityRef implements FolderPopup.FolderSelectListener {

    public final SimplePhotoActivity activity;

    /**
     * Holds the activity so FolderPopup callbacks can reach it.
     */
    public PhotoActivityRef(SimplePhotoActivity activity) {
        this.activity = activity;
    }
}
