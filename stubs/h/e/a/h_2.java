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

    /** load(path) */
    public h_2<T> a(String path) {
        builder = builder.load(path);
        return this;
    }

    /** skipMemoryCache */
    public h_2<T> a(boolean skip) {
        builder = (RequestBuilder) builder.skipMemoryCache(skip);
        return this;
    }

    /** diskCacheStrategy */
    public h_2<T> a(h.e.a.m.o.j_2 strategy) {
        builder = (RequestBuilder) builder.diskCacheStrategy(strategy.strategy);
        return this;
    }

    /** apply(options) */
    public h_2<T> a(h.e.a.q.h_2 options) {
        builder = builder.apply(options.options);
        return this;
    }

    /** into(target) */
    public void a(h.e.a.q.l.g_2 target) {
        builder.into(target);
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
