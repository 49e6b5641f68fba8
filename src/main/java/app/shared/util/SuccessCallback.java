/*
 * Callback run once the requested operation, such as a permission request, succeeds.
 */
package app.shared.util;

public interface SuccessCallback {
    public void onSuccess();
}
