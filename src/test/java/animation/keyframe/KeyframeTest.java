package animation.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import h.b.a.e_2;

import org.junit.Test;

public class KeyframeTest {

    @Test
    public void progressRangeIsHalfOpenFromStartToEnd() {
        // Composition from frame 10 to 50: 40 frames long.
        Keyframe<Integer> keyframe = new Keyframe<>(new e_2(10, 50), 1, 2, null, 30f, 50f);
        assertEquals(0.5f, keyframe.b(), 1e-6);
        assertEquals(1.0f, keyframe.a(), 1e-6);
        assertTrue(keyframe.a(0.5f));
        assertTrue(keyframe.a(0.99f));
        assertFalse(keyframe.a(1.0f));
        assertFalse(keyframe.a(0.49f));

        Keyframe<Integer> open = new Keyframe<>(new e_2(0, 100), 1, 2, null, 25f, null);
        assertEquals(0.25f, open.b(), 1e-6);
        assertEquals(1f, open.a(), 1e-6);

        Keyframe<Integer> constant = new Keyframe<>(7);
        assertEquals(0f, constant.b(), 0);
        assertEquals(1f, constant.a(), 0);
        assertTrue(constant.c());
    }
}
