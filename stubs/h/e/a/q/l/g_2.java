// Glide's SimpleTarget under an obfuscated name: a CustomTarget that hands the resource to a().
package h.e.a.q.l;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import h.e.a.q.m.d;

public abstract class g_2 extends CustomTarget<Object> {

    /** onResourceReady */
    public abstract void a(@NonNull Object resource, @Nullable d transition);

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        a(resource, transition == null ? null : new d(transition));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
