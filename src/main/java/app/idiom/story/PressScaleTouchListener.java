/*
 * Touch listener that shrinks a pressed view to 97% and restores it, used on idiom story rows.
 */
package app.idiom.story;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class PressScaleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Each press posts its own restore 100 ms later on a new Handler for the calling
            // thread's looper. A held or cancelled gesture therefore still springs back, while
            // ACTION_UP restores the view immediately.
            case MotionEvent.ACTION_DOWN:
                // 按下时缩小按钮
                view.animate().scaleX(0.97f).scaleY(0.97f).setDuration(50).start();
                // 延迟一段时间后恢复按钮
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        }
                    }
                }, 100);
                break;
            case MotionEvent.ACTION_UP:
                // 松开时恢复按钮
                view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                break;
        }
        // Not consuming the event lets the view's click listener still fire.
        return false;
    }
}
