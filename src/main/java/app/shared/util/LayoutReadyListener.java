/*
 * Waits once for a sticker's layout, then copies its on-screen position into parentLocation and
 * location and places it with updateSticker. Later AddPhotoViewTask runs can reuse the stored
 * location when its y is above zero.
 */
package app.shared.util;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.raldator.antiwatermark.ui.WaterPhotoActivity;

/**
 * Once the sticker has been laid out, records its on-screen location
 * and places it.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WaterPhotoActivity activity;
    public final ImageView view;
    public final ImagePlacement info;

    public LayoutReadyListener(WaterPhotoActivity activity, ImageView view, ImagePlacement info) {
        this.activity = activity;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onGlobalLayout() {
        Log.e("aasfasf", "6");
        // Returning before the removal keeps the listener registered, so it is tried again on the
        // next layout.
        if (activity.ivScreen == null) return;
        // Removing the listener first makes the placement below run only once.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.parentLocation = new int[2];
        view.getLocationOnScreen(activity.parentLocation);
        activity.location[0] = activity.parentLocation[0];
        activity.location[1] = activity.parentLocation[1];
        activity.updateSticker(view, info);
    }
}
