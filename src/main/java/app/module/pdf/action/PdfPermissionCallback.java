package app.module.pdf.action;

/**
 * Called only when every requested permission is granted.
 */
public interface PdfPermissionCallback {
    /**
     * Takes no arguments; the caller learns only that all permissions were granted.
     */
    void onSuccess();
}
