/*
 * Asks for Android permissions, showing a title and message, then reports through SuccessCallback.
 */
package app.ui;

import android.app.Activity;

public interface PermissionRequester{
    public void requestPermission(Activity activity, String title, String message, String[] permissions, SuccessCallback callback);
}
