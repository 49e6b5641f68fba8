package app.module.watermark.action;

/**
 * Called only when every requested permission is granted.
 */
public interface WatermarkPermissionCallback {
    /**
     * Takes no arguments; the caller learns only that all permissions were granted.
     */
    void onSuccess();
}
