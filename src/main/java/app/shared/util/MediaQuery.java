/*
 * Holds fixed parts of a MediaStore query on the external files table: the content URI, the
 * columns to read and a selection argument for the image media type. The stored activity is not
 * used by any code here.
 */
package app.shared.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

public class MediaQuery {
    public Activity activity;
    public MediaQuery(@NonNull Activity activity){
        this.activity = activity;
    }

    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Some of these column constants belong to newer API levels; as constant strings they are
     * copied into this class, which is why that lint check is suppressed.
     */
    @SuppressLint("InlinedApi")
    public static final String[] projection = new String[]{
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_ADDED
    };
    /**
     * Holds one argument, the image media-type code as text, for binding to a media-type
     * placeholder in a selection.
     */
    public static final String[] mediaTypeArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    static {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }
}
