/*
 * Provides one shared instance that holds the page image scale mode and converts bitmaps to
 * grayscale.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtils {

    public static class Holder {
        public static final ImageUtils INSTANCE = new ImageUtils();
    }

    /** How images are fitted on the page: "maintain_aspect_ratio" or stretched. */
    public String imageScaleType;

    public Bitmap toGrayscale(Bitmap source) {
        // The drawing goes into a new ARGB_8888 bitmap of the source's size, and the source stays
        // unchanged.
        Bitmap grayscale = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 makes the filter turn each pixel gray by its luminance while keeping its
        // alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grayscale).drawBitmap(source, 0, 0, paint);
        return grayscale;
    }
}
