/*
 * Abstraction for asking runtime permissions, given a key, a user-facing hint, the permission
 * names and a callback to run afterwards.
 */
package app.audio.extract;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void requestPermissions(BFYBaseActivity activity, String key, String hint, String[] permissions, PermissionCallback callback);
}
