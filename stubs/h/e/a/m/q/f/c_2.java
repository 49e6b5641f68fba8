// Glide's DrawableTransitionOptions under an obfuscated name: hands on to it.
package h.e.a.m.q.f;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class c_2 {

    public final DrawableTransitionOptions options;

    public c_2(DrawableTransitionOptions options) {
        this.options = options;
    }

    /** withCrossFade() */
    public static c_2 d() {
        return new c_2(DrawableTransitionOptions.withCrossFade());
    }
}
