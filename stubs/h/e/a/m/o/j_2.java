// Glide's DiskCacheStrategy under an obfuscated name: hands on to it.
package h.e.a.m.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class j_2 {

    /** ALL */
    public static final j_2 a = new j_2(DiskCacheStrategy.ALL);
    /** DATA */
    public static final j_2 c = new j_2(DiskCacheStrategy.DATA);

    public final DiskCacheStrategy strategy;

    public j_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
