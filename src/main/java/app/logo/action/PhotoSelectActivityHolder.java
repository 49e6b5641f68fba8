/*
 * PhotoAdapter casts its listener to this type to reach the activity's confirm text and selected
 * path.
 */
package app.logo.action;

import com.raldator.logo_recognize.ui.LogoRecognizePhotoActivity;

public class PhotoSelectActivityHolder implements PhotoAdapter.PhotoSelectListener {

    public final LogoRecognizePhotoActivity activity;

    public PhotoSelectActivityHolder(LogoRecognizePhotoActivity activity){
        this.activity = activity;
    }
}
