package app.shared.util;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;

public class PhotoActivityRef implements PhotoHelper.Callback {

    public final SimplePhotoActivity activity;

    /**
     * Holds the activity so PhotoHelper callbacks can reach it.
     */
    public PhotoActivityRef(SimplePhotoActivity activity) {
        this.activity = activity;
    }
}
