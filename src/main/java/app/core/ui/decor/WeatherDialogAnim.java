/*
 * Supplies only an entry animation: the target's alpha runs from 0 to 1, so it fades in.
 */
package app.core.ui.decor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import per.goweii.anylayer.LayerManager;

/**
 * The weather dialog fades in.
 */
public class WeatherDialogAnim implements LayerManager.IAnim {

    @Override
    public Animator inAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }
}
