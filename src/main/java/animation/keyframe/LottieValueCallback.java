package animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * One LottieFrameInfo instance is reused for every call, so values from one call must not be kept.
 */
public class LottieValueCallback<T> {
    public final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();

    /** Overwrite this method to return the new value. */
    public T getValue(LottieFrameInfo<T> keyframeValues) {
        // By default the keyframe values are ignored and the fixed value is returned.
        return value;
    }

    /**
     * A null value is allowed, and getValue then returns null unless a subclass overrides it.
     */
    public LottieValueCallback(@Nullable T value) {
        this.value = value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> baseKeyframeAnimation) {
    }

    /**
     * Fills the shared frameInfo with the start and end values, then hands it to getValue for the
     * result.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                     float linearKeyframeProgress, float epsilon, float interpolatedKeyframeProgress) {
        // Every call fills the same frameInfo, so a second call overwrites what an earlier
        // getValue is still reading.
        LottieFrameInfo<T> value = this.frameInfo.set(startFrame, endFrame,
                startValue, endValue,
                linearKeyframeProgress, epsilon,
                interpolatedKeyframeProgress);
        return getValue(value);
    }

    /**
     * This is declared after the constructor, but field initializers run before the constructor
     * body, so this null never replaces the value passed in.
     */
    @Nullable
    public T value = null;
}
