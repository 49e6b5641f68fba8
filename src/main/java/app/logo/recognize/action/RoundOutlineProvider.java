/*
 * Gives a view a rounded-rectangle outline that covers its full size.
 */
package app.logo.recognize.action;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by 12dp.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RoundOutlineProvider(Context context) {
        // 12dp is converted to pixels once, at construction: at density 2.0 the radius is 24px.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the view's current size on each outline query, so the outline follows resizes.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
