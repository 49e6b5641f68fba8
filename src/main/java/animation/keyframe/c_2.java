package animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * One b instance is reused for every call, so values from one call must not be kept.
 */
public class c_2<T> {
    public final b<T> a = new b<>();

    /** Overwrite this method to return the new value. */
    public T a(b<T> keyframeValues) {
        // By default the keyframe values are ignored and the fixed value b is returned.
        return b;
    }

    public c_2(@Nullable T value) {
        this.b = value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void a(@Nullable h.b.a.m.b.a_2<?, ?> baseKeyframeAnimation) {
    }

    /**
     * Fills the shared a with the start and end values, then hands it to a(b) for the result.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T a(float startFrame, float endFrame, T startValue, T endValue,
                     float linearKeyframeProgress, float epsilon, float interpolatedKeyframeProgress) {
        b<T> value = this.a.a(startFrame, endFrame,
                startValue, endValue,
                linearKeyframeProgress, epsilon,
                interpolatedKeyframeProgress);
        return a(value);
    }

    @Nullable
    public T b = null;
}
