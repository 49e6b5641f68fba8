/*
 * Callback that runs once the requested permissions are granted; the listeners pass lambdas for
 * it.
 */
package app.logo.action;

public interface PermissionGrantedCallback {

    void onSuccess();

}
