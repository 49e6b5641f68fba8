/*
 * Wraps the photo activity; PhotoFolderPopup casts its handler to this type to reach that
 * activity.
 */
package app.ui;

import com.raldator.imagetopdf.ui.SimplePhotoActivity;

public class PhotoActionHandler implements PhotoFolderPopup.DismissListener {

        public final SimplePhotoActivity activity;

        public PhotoActionHandler(SimplePhotoActivity activity) {
            this.activity = activity;
        }
    }
