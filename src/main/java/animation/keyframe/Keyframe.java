package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * One segment of an animation. A null composition makes getStartProgress() return 0 and
 * getEndProgress() return 1, so its progress spans 0 to 1.
 */
public class Keyframe<T> {
    @Nullable
    public final LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public final T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    // Cached start and end progress, Float.MIN_VALUE until computed.
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** True when no interpolator is set. */
    public boolean isStatic() {
        return interpolator == null;
    }

    /** Progress at which this keyframe starts, relative to the composition. */
    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, a start frame of 10 and 40 frames give (30 - 10) / 40 = 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    /** Progress at which this keyframe ends, relative to the composition. */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // With no end frame the keyframe runs to the end of the progress range.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: endFrame 50, startFrame 30 and 40 frames add 0.5, so a start of 0.5 ends
                // at 1.0.
                float startToEndProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = getStartProgress() + startToEndProgress;
            }
        }
        return endProgress;
    }

    @Override public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    /**
     * Half-open range: the start progress counts as inside and the end progress does not.
     */
    public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Constant keyframe: the same value at both ends and no interpolator, so isStatic() is true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.endValue = value;
        this.startValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}
