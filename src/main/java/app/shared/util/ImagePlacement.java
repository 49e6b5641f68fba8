package app.shared.util;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holder for a name, cover bitmap, count and position. It has no logic.
 */
public class ImagePlacement implements Serializable {
    public String name;
    public Bitmap cover;
    public int count;
    public int position;
}
