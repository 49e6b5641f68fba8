/*
 * Reads and writes a view's X and Y translation through one API. On legacy platforms it uses the
 * view's AnimationProxy fields; otherwise it uses the View's own translation properties. The
 * legacy setters follow a fixed order: store the old bounds, change the value, then invalidate, so
 * the parent repaints both the old and the new area.
 */
package app.shared.util;

import android.view.View;

public final class TranslationCompat {

    public static float getTranslationX(View view) {
        if (AnimationProxy.isLegacy) {
            AnimationProxy proxy = AnimationProxy.getOrCreate(view);
            return proxy.translationX;
        } else {
            return view.getTranslationX();
        }
    }

    public static float getTranslationY(View view) {
        if (AnimationProxy.isLegacy) {
            AnimationProxy proxy = AnimationProxy.getOrCreate(view);
            return proxy.translationY;
        } else {
            return view.getTranslationY();
        }
    }

    public static void setTranslationX(View view, float translationX) {
        if (AnimationProxy.isLegacy) {
            AnimationProxy proxy = AnimationProxy.getOrCreate(view);
            // Setting the current value again does nothing, so it causes no bounds work and no
            // redraw.
            if (proxy.translationX != translationX) {
                View parent = proxy.viewRef.get();
                if(parent != null) {
                    // This must come before the assignment so previousBounds holds the area under
                    // the old translation. If the view is gone, previousBounds keeps its last
                    // value.
                    proxy.calculateBounds(proxy.previousBounds, parent);
                }

                proxy.translationX = translationX;
                proxy.invalidateView();
            }
        } else {
            view.setTranslationX(translationX);
        }
    }

    public static void setTranslationY(View view, float translationY) {
        if (AnimationProxy.isLegacy) {
            AnimationProxy proxy = AnimationProxy.getOrCreate(view);
            if (proxy.translationY != translationY) {
                View parent = proxy.viewRef.get();
                if(parent != null) {
                    proxy.calculateBounds(proxy.previousBounds, parent);
                }

                proxy.translationY = translationY;
                proxy.invalidateView();
            }
        } else {
            view.setTranslationY(translationY);
        }
    }
}
