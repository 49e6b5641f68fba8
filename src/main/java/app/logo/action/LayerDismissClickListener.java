/*
 * Layer click handler that dismisses the AnyLayer and then finishes the host's activity. The host
 * must be a StartRecognizeCallback, or the cast throws.
 */
package app.logo.action;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class LayerDismissClickListener implements LayerManager.OnLayerClickListener {


    public final DismissCallback host;

    public LayerDismissClickListener(DismissCallback host){
        this.host = host;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        anyLayer.dismiss();
        ((StartRecognizeCallback)host).activity.finish();
    }
}
