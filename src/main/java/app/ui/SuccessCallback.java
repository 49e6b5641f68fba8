/*
 * Single-method callback, used by PermissionRequester to signal success.
 */
package app.ui;

public interface SuccessCallback {
    void onSuccess();
}
