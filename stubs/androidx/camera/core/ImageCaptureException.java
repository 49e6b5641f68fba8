// Stand-in for CameraX's capture error (the camera is a device this machine does not have).
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    /**
     * There is no error code, unlike CameraX's.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
