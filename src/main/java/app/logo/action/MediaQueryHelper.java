/*
 * Holds an activity and the constants for a MediaStore files query: the external content URI, the
 * columns to read and a selection argument.
 */
package app.logo.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

public class MediaQueryHelper {

    public Activity activity;
    public static final Uri contentUri = MediaStore.Files.getContentUri("external");

    private static final int IMAGE_TYPE_CODE = 1;
    private static final int VIDEO_TYPE_CODE = 3;
    /**
     * The codes 1 and 3 match the MediaStore media type values for images and video. selectionArgs
     * carries only the image value, as a string.
     */
    private static final String IMAGE_TYPE = String.valueOf(IMAGE_TYPE_CODE);
    private static final String VIDEO_TYPE = String.valueOf(VIDEO_TYPE_CODE);

    /**
     * Suppresses lint's warning that some of these column constants come from newer API levels
     * than the minimum.
     */
    @SuppressLint("InlinedApi")
    public static final String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
    };

    public static final String[] selectionArgs = new String[]{IMAGE_TYPE};

    public MediaQueryHelper(@NonNull Activity activity) {
        this.activity = activity;
    }
}
