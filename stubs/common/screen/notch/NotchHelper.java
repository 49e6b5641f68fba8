// Stand-in for the notch-screen library: this machine's screen has no cutout, so it reports none.
package common.screen.notch;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class NotchHelper {

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }

    private static final NotchHelper INSTANCE = new NotchHelper();

    public static NotchHelper getInstance() {
        return INSTANCE;
    }

    /** Lets the activity draw into the cutout area; nothing to do without one. */
    public void attach(Activity activity) {
    }

    public void requestNotchInfo(Activity activity, NotchCallback callback) {
        callback.onResult(new NotchInfo());
    }
}
