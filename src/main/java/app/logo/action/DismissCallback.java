/*
 * Declares no methods; LayerDismissClickListener casts its DismissCallback to
 * StartRecognizeCallback.
 */
package app.logo.action;

public interface DismissCallback {

}
