package app.ui.decor;

import android.app.Activity;
import android.view.View;

import app.shared.util.UiHelper;
import app.ui.ScaleTouchListener;
import org.greenrobot.eventbus.EventBus;

public class TapGuard {

    /** True for a tap within 500 ms of the last accepted one. */
    public static boolean isFastClick() {
        return UiHelper.isFastClick();
    }

    /** The same 500 ms guard. */
    public static boolean isBlocked() {
        return UiHelper.isFastClick();
    }

    /** Scales the view to 92% while pressed; the click still fires. */
    public static void guardView(View view) {
        view.setOnTouchListener(new ScaleTouchListener());
    }

    /** Sizes the top image to the status bar or cutout height. */
    public static void adjustTopImage(Activity activity, View view) {
        UiHelper.applyCutoutHeight(activity, view);
    }

    /** Tells the diary list what changed; 4 means a record was saved. */
    public static void postEvent(int status) {
        // Posted on the default bus; subscribers get an IntValue holding status.
        EventBus.getDefault().post(new IntValue(status));
    }
}
