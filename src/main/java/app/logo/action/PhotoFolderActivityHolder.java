/*
 * Holds a LogoRecognizePhotoActivity as a PhotoFolderPopup.OnFolderSelectListener and adds no
 * behaviour of its own.
 */
package app.logo.action;

import com.raldator.logo_recognize.ui.LogoRecognizePhotoActivity;

public class PhotoFolderActivityHolder implements PhotoFolderPopup.OnFolderSelectListener {

    public final LogoRecognizePhotoActivity activity;

    public PhotoFolderActivityHolder(LogoRecognizePhotoActivity activity){
        this.activity = activity;
    }

}
