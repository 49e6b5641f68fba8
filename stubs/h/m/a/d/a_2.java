// Stand-in for the photo picker library's image engine interface.
package h.m.a.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface a_2 {

    /** Loads a photo. */
    void b(Context context, Uri uri, ImageView imageView);

    /** Loads a gif as a still bitmap. */
    void c(Context context, Uri uri, ImageView imageView);

    /** Loads a gif. */
    void a(Context context, Uri uri, ImageView imageView);

    /** Loads a bitmap of the given size, blocking. */
    Bitmap a(Context context, Uri uri, int width, int height) throws Exception;
}
