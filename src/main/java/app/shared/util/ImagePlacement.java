package app.shared.util;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holder for a sticker's path, bitmap, width and height. It has no logic.
 */
public class ImagePlacement implements Serializable {
    public String path;
    public Bitmap bitmap;
    public int width;
    public int height;
}
