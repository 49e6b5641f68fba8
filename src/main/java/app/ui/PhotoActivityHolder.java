/*
 * Keeps a reference to the photo activity and serves as a PhotoActions callback.
 */
package app.ui;

import com.raldator.imagetopdf.ui.SimplePhotoActivity;

public class PhotoActivityHolder implements PhotoActions.Callback {

        public final SimplePhotoActivity activity;

        public PhotoActivityHolder(SimplePhotoActivity activity) {
            this.activity = activity;
        }
    }
