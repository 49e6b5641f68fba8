// The notch-screen library under its obfuscated name: hands on to the NotchHelper stand-in.
package h.s.a;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

import common.screen.notch.NotchHelper;

public class b {

    public static class NotchInfo {
        /** has a notch */
        public boolean a;
        /** the notch rectangles */
        public List<Rect> b;
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }

    private static final b INSTANCE = new b();

    /** getInstance() */
    public static b b() {
        return INSTANCE;
    }

    /** setDisplayInNotch(activity) */
    public void a(Activity activity) {
        NotchHelper.getInstance().attach(activity);
    }

    /** getNotchInfo(activity, callback) */
    public void a(Activity activity, NotchCallback callback) {
        NotchHelper.getInstance().requestNotchInfo(activity, result -> {
            NotchInfo info = new NotchInfo();
            info.a = result.hasNotch;
            info.b = result.notchRects;
            callback.onResult(info);
        });
    }
}
