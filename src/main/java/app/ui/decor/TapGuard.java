package app.ui.decor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import o.a.a.c_2;

public class TapGuard {

    public static long lastClickTime;
    public static long lastBlockTime;

    /** True for a tap within 500 ms of the last accepted one. */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** The same 500 ms guard, timed on its own. */
    public synchronized static boolean isBlocked() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastBlockTime) < 500) {
            return true;
        }
        lastBlockTime = time;
        return false;
    }

    /** Scales the view to 92% while pressed; the click still fires. */
    @SuppressLint("ClickableViewAccessibility")
    public static void guardView(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
            }
            return false;
        });
    }

    /** Sizes the top image to the status bar height, 20dp when the system gives none. */
    public static void adjustTopImage(Activity activity, View view) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? resources.getDimensionPixelSize(id) : (int) (20 * resources.getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(params);
    }

    /** Tells the diary list what changed; 4 means a record was saved. */
    public static void postEvent(int status) {
        c_2.d().b(new IntValue(status));
    }
}
