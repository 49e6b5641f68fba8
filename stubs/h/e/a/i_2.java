// Glide's RequestManager under an obfuscated name: hands on to it.
package h.e.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;

public class i_2 {

    public final RequestManager manager;

    public i_2(RequestManager manager) {
        this.manager = manager;
    }

    /** load(Uri) */
    public h_2<Drawable> a(Uri uri) {
        return new h_2<>(manager.load(uri));
    }

    /** load(path) */
    public h_2<Drawable> a(String path) {
        return new h_2<>(manager.load(path));
    }

    /** load(bytes) */
    public h_2<Drawable> a(byte[] bytes) {
        return new h_2<>(manager.load(bytes));
    }

    /** load(bitmap) */
    public h_2<Drawable> a(Bitmap bitmap) {
        return new h_2<>(manager.load(bitmap));
    }

    /** asBitmap() */
    public h_2<Bitmap> a() {
        return new h_2<>(manager.asBitmap());
    }

    /** asGif() */
    public h_2<h.e.a.m.q.h.c_2> d() {
        return new h_2<>(manager.asGif());
    }
}
