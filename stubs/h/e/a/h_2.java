// Glide's RequestBuilder under an obfuscated name: hands on to it.
package h.e.a;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

@SuppressWarnings({"unchecked", "rawtypes"})
public class h_2<T> {

    public RequestBuilder builder;

    public h_2(RequestBuilder builder) {
        this.builder = builder;
    }

    /** load(Uri) */
    public h_2<T> a(Uri uri) {
        builder = builder.load(uri);
        return this;
    }

    /** transition(options) */
    public h_2<T> a(h.e.a.m.q.f.c_2 options) {
        builder = builder.transition(options.options);
        return this;
    }

    /** into(ImageView) */
    public void a(ImageView imageView) {
        builder.into(imageView);
    }

    /** submit(width, height) */
    public FutureTarget<T> c(int width, int height) {
        return builder.submit(width, height);
    }
}
