package com.vr9.cv62.tvl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What several tests need. */
public class TestSupport {

    /** FileProvider keeps each authority's roots in a static cache, while each test has its own storage folders: forget them. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // This reads a private field of androidx's FileProvider by name. A rename in the library
        // breaks it with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets the app's worker threads run, and the main looper after them, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms make the 10 s limit.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling after each sleep runs what the worker threads posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Measures and lays the view out at the given size, as a screen would. */
    public static void layout(View view, int width, int height) {
        // EXACTLY specs give the view this size whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Presses the view, lets the press effect run, then ends the touch with the given action and lets it run again. */
    public static float[] pressThen(View view, int endAction) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 200 ms of looper time must cover the press animation, or the scale is read mid-way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float pressed = view.getScaleX();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, endAction, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return new float[]{pressed, view.getScaleX()};
    }
}
