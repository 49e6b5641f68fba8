package app.main.common.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for permissions through the activity and calls back with whether all were granted.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    /**
     * There is one waiting callback per request code; a new request with the same code replaces
     * it.
     */
    public static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    /** key names the request and note explains it; both are for the user, the request code carries the answer back. */
    public static void requestPermission(Activity activity, String key, int requestCode, String note, String[] permissions, PermissionCallback callback) {
        // When everything is already granted, it calls back at once without asking.
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        // The callback is stored before asking, since the answer arrives later through
        // onRequestPermissionsResult.
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Called by the activity with the answer to a request made here. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        // It is removed before calling, so each callback runs at most once.
        pending.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as denied; otherwise every
        // entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
