/*
 * Callback that a PermissionRequester invokes to continue work once permissions are handled; the
 * album launcher opens its picker from it.
 */
package app.audio.extract;

public interface PermissionCallback {
    void onSuccess();
}
