/*
 * Reads and writes a view's visual position as its layout edge plus its translation, through
 * TranslationCompat.
 */
package app.shared.util;

import android.view.View;

/**
 * A view's position in its parent: its layout position plus its translation.
 */
public final class ViewPosition {

    public static float getX(View view) {
        return view.getLeft() + TranslationCompat.getTranslationX(view);
    }

    public static float getY(View view) {
        return view.getTop() + TranslationCompat.getTranslationY(view);
    }

    /**
     * Only the translation changes, so layout is untouched: with left 40 and x 100, the
     * translation becomes 60.
     */
    public static void setX(View view, float x) {
        TranslationCompat.setTranslationX(view, x - view.getLeft());
    }

    public static void setY(View view, float y) {
        TranslationCompat.setTranslationY(view, y - view.getTop());
    }
}
