package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import h.b.a.e_2;

/**
 * One segment of an animation. A null a makes b() return 0 and a() return 1, so its progress spans
 * 0 to 1.
 */
public class Keyframe<T> {
    @Nullable
    public final e_2 a;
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
    public float g = Float.MIN_VALUE;
    public float h_4 = Float.MIN_VALUE;
    public PointF i = null;
    public PointF j = null;

    public Keyframe(e_2 composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.a = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** True when no interpolator is set. */
    public boolean c() {
        return interpolator == null;
    }

    /** Progress at which this keyframe starts, relative to the composition. */
    public float b() {
        if (a == null) {
            return 0;
        }
        if (g == Float.MIN_VALUE) {
            // Example: startFrame 30, a.k() 10 and a.d() 40 give (30 - 10) / 40 = 0.5.
            g = (startFrame - a.k()) / a.d();
        }
        return g;
    }

    /** Progress at which this keyframe ends, relative to the composition. */
    public float a() {
        if (a == null) {
            return 1f;
        }
        if (h_4 == Float.MIN_VALUE) {
            // With no end frame the keyframe runs to the end of the progress range.
            if (endFrame == null) {
                h_4 = 1f;
            } else {
                // Example: endFrame 50, startFrame 30 and a.d() 40 add 0.5, so a start of 0.5 ends
                // at 1.0.
                float startToEndProgress = (endFrame - startFrame) / a.d();
                h_4 = b() + startToEndProgress;
            }
        }
        return h_4;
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
    public boolean a(@FloatRange(from = 0, to = 1) float progress) {
        return progress >= b() && progress < a();
    }

    /**
     * Constant keyframe: the same value at both ends and no interpolator, so c() is true.
     */
    public Keyframe(T value) {
        this.a = null;
        this.endValue = value;
        this.startValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}
