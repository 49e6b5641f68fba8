// Glide under its obfuscated name: hands on to com.bumptech.glide.Glide.
package h.e.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public class b {

    /** Glide.with */
    public static i_2 d(Context context) {
        return new i_2(Glide.with(context));
    }

    /** Glide.with(activity) */
    public static i_2 a(Activity activity) {
        return new i_2(Glide.with(activity));
    }
}
