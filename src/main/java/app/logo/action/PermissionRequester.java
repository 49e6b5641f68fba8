/*
 * Requests permissions under an id with a message and takes a PermissionGrantedCallback to run on
 * grant.
 */
package app.logo.action;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {

    void requestPermission(BFYBaseActivity activity, String id, String msg, String[] permissions, PermissionGrantedCallback permissionGrantedCallback);

}
