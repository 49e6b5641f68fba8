package app.module.pdf.action;

import android.app.Activity;

import app.ui.PermissionRequester;
import app.ui.SuccessCallback;

/**
 * The host's permission step for images to PDF; the module asks through app.ui.PermissionRequester.
 */
public interface PdfPermissionRequester extends PermissionRequester {

    /**
     * The one method a host implements; the default below routes the module's request to it.
     */
    void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, PdfPermissionCallback l);

    @Override
    default void requestPermission(Activity activity, String title, String message, String[] permissions, SuccessCallback callback) {
        // The cast picks this interface's overload; without it the method reference fits both, and
        // the call is ambiguous.
        requestPermission(activity, title, message, permissions, (PdfPermissionCallback) callback::onSuccess);
    }
}
