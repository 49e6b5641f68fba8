/*
 * Holds the constants for querying the MediaStore files table on external storage for images, plus
 * the context to run the query with.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The MediaStore query for the photo picker: images only.
 */
public class PhotoQuery {

    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * The columns read for each file are name, path, date added, size, width, height and media
     * type.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
    };
    /**
     * Selection arguments are strings, so the image media type constant is converted with
     * String.valueOf.
     */
    public static final String[] SELECTION_ARGS = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public final Context context;

    public PhotoQuery(Context context) {
        this.context = context;
    }
}
