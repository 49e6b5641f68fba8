/*
 * Lets a host's watermark-specific permission step serve as the shared PermissionRequester: the
 * inherited default forwards everything to the host's own requestPermission.
 */
package app.module.watermark.action;

import android.app.Activity;

import app.shared.util.PermissionRequester;
import app.shared.util.SuccessCallback;

/**
 * The host's permission step for the watermark; the module asks through app.shared.util.PermissionRequester.
 */
public interface WatermarkPermissionRequester extends PermissionRequester {

    void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, WatermarkPermissionCallback l);

    @Override
    default void requestPermissions(Activity activity, String title, String message, String[] permissions, SuccessCallback callback) {
        // The method reference turns SuccessCallback.onSuccess into the watermark callback's
        // single method.
        requestPermission(activity, title, message, permissions, callback::onSuccess);
    }
}
