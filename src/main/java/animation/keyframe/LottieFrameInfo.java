package animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * set() returns this same instance, so each call overwrites the values of the previous one.
 */
public class LottieFrameInfo<T> {
    /**
     * Both fields keep whatever the last set() call left in them, until the next call overwrites
     * them.
     */
    public T startValue;
    public T endValue;

    // Only the start and end values are kept.
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LottieFrameInfo<T> set(
            float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
            float epsilon, float interpolatedKeyframeProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        return this;
    }
}
