// Glide's RequestOptions under an obfuscated name: hands on to it.
package h.e.a.q;

import com.bumptech.glide.request.RequestOptions;

public class h_2 {

    public RequestOptions options = new RequestOptions();

    /** centerCrop() */
    public h_2 b() {
        options = options.centerCrop();
        return this;
    }

    /** placeholder(resource) */
    public h_2 c(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /** error(resource) */
    public h_2 a(int resId) {
        options = options.error(resId);
        return this;
    }

    /** diskCacheStrategy */
    public h_2 a(h.e.a.m.o.j_2 strategy) {
        options = options.diskCacheStrategy(strategy.strategy);
        return this;
    }
}
