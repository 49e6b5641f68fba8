package spoken.business.english.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.audio_extract.ExtractFinishActivity;

import app.idiom.story.PressScaleTouchListener;
import app.shared.util.UiHelper;

public class CommonUtil {

    /** Sizes the top placeholder to the notch, as the other screens do. */
    public static void adaptScreenView(Activity activity, View view) {
        // Uses the same notch handling as ExtractFinishActivity, so every screen sizes the
        // placeholder the same way.
        ExtractFinishActivity.applyNotchPadding(activity, view);
    }

    /** The press-scale effect; the click still fires. */
    public static class TouchEffectListener implements View.OnTouchListener {
        private final PressScaleTouchListener effect = new PressScaleTouchListener();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // PressScaleTouchListener's return value decides whether the touch is consumed.
            return effect.onTouch(view, event);
        }
    }

    /** True for a tap within 500 ms of the last accepted one. */
    public static boolean isFastClick() {
        return UiHelper.isFastClick();
    }
}
