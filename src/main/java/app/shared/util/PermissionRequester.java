/*
 * Contract for asking an activity for permissions with a title and message, reporting back through
 * a success callback.
 */
package app.shared.util;

import android.app.Activity;

public interface PermissionRequester {
    void requestPermissions(Activity activity, String title, String message, String[] permissions, SuccessCallback callback);
}
