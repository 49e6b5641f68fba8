package app.core.ui.decor;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Takes taps on the options panel between the options, so they do not reach the dimmed
 * background, which closes the dialog.
 */
public class BottomClickListener implements LayerManager.OnLayerClickListener {

    /**
     * The body is empty: receiving the click is enough to keep it from the background.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View v) {
    }
}
