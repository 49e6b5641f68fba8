package app.module.screen.action;

import android.app.Activity;

/**
 * The permission step is supplied by the caller of the screen recorder.
 */
public interface ScreenPermissionRequester {
    /**
     * Takes any Activity; the host decides how the request is shown.
     */
    void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, ScreenPermissionCallback l);
}
