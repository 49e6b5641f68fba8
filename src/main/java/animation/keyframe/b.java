package animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * a() returns this same instance, so each call overwrites the values of the previous one.
 */
public class b<T> {
    public T a;
    public T b;

    // Only the start and end values are kept.
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public b<T> a(
            float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
            float epsilon, float interpolatedKeyframeProgress) {
        this.a = startValue;
        this.b = endValue;
        return this;
    }
}
