/*
 * Checks the progress range of Keyframe inside a composition. The start is the start frame's share
 * of the composition length, a null end frame means progress 1, and containsProgress includes the
 * start but excludes the end.
 */
package animation.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;

public class KeyframeTest {

    @Test
    public void progressRangeIsHalfOpenFromStartToEnd() {
        // Composition from frame 10 to 50: 40 frames long.
        Keyframe<Integer> keyframe = new Keyframe<>(new LottieComposition(10, 50), 1, 2, null, 30f, 50f);
        // Start is (30 - 10) / 40 = 0.5 and end is (50 - 10) / 40 = 1.0.
        assertEquals(0.5f, keyframe.getStartProgress(), 1e-6);
        assertEquals(1.0f, keyframe.getEndProgress(), 1e-6);
        assertTrue(keyframe.containsProgress(0.5f));
        assertTrue(keyframe.containsProgress(0.99f));
        assertFalse(keyframe.containsProgress(1.0f));
        assertFalse(keyframe.containsProgress(0.49f));

        Keyframe<Integer> open = new Keyframe<>(new LottieComposition(0, 100), 1, 2, null, 25f, null);
        // (25 - 0) / 100 = 0.25. The null end frame gives 1.
        assertEquals(0.25f, open.getStartProgress(), 1e-6);
        assertEquals(1f, open.getEndProgress(), 1e-6);

        // A keyframe made from a value alone spans 0 to 1 and is static.
        Keyframe<Integer> constant = new Keyframe<>(7);
        assertEquals(0f, constant.getStartProgress(), 0);
        assertEquals(1f, constant.getEndProgress(), 0);
        assertTrue(constant.isStatic());
    }
}
