package app.module.screen.action;

/**
 * Called only when every requested permission is granted.
 */
public interface ScreenPermissionCallback {
    /**
     * Takes no arguments; the caller learns only that all permissions were granted.
     */
    void onSuccess();
}
