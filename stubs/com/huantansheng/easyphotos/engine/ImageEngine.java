// Stand-in for the photo picker library's image engine interface.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads a photo. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    /** Loads a gif as a still bitmap. */
    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);

    /** Loads a gif. */
    void loadGif(Context context, Uri uri, ImageView imageView);

    /** Loads a bitmap of the given size, blocking. */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
