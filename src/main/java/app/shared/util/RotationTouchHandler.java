/*
 * Drives the selected sticker from its rotate/scale handle. Each move sets an absolute scale: the
 * finger's distance from the sticker's screen location divided by the sticker's diagonal. It also
 * rotates the sticker by the change in finger angle around that sticker's stored
 * stickerX/stickerY. The clEdit frame and the corner icons follow the same thresholds as in
 * DragZoomTouchListener. lastX and lastY carry the previous position between events.
 */
package app.shared.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldator.antiwatermark.ui.WaterPhotoActivity;

/**
 * Handles touch events for the rotation/scale control handle of a selected sticker.
 */
public class RotationTouchHandler implements View.OnTouchListener {

    public float lastY;
    public float lastX;
    public final WaterPhotoActivity activity;

    public RotationTouchHandler(WaterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without masking, only the first pointer's down and move match; every other action is
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 10000 means that no sticker is selected
                if (activity.selectedIndex != 10000) {
                    ImageView targetView = activity.stickerViews.get(activity.selectedIndex);
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    // Calculate new scale based on distance from the sticker's on-screen location
                    int[] location = new int[2];
                    targetView.getLocationOnScreen(location);

                    float diagonal = (float) Math.sqrt(
                            targetView.getWidth() * targetView.getWidth()
                                    + targetView.getHeight() * targetView.getHeight()
                    );

                    float distance = (float) Math.sqrt(
                            (rawX - location[0] + 0) * (rawX - location[0] + 0)
                                    + (rawY - location[1] + 0) * (rawY - location[1] + 0)
                    );

                    // Example: a 300x400 view has a 500px diagonal; a finger 750px from its
                    // location gives scale 1.5.
                    float newScale = distance / diagonal;
                    targetView.setScaleX(newScale);
                    targetView.setScaleY(newScale);

                    // The edit frame and its corner icons only follow the scale above these thresholds
                    float minScale = 150f / activity.stickerViews.get(activity.selectedIndex).getWidth();
                    float maxScale = 250f / activity.stickerViews.get(activity.selectedIndex).getWidth();

                    // getScaleX is now newScale, so this means newScale squared > minScale; with
                    // width 300, minScale is 0.5, which needs a scale above about 0.707.
                    if (newScale > minScale / targetView.getScaleX()) {
                        activity.clEdit.setScaleX(newScale);
                        activity.clEdit.setScaleY(newScale);

                        if (newScale > maxScale / targetView.getScaleX()) {
                            float inverseScale = 1.0f / newScale;
                            activity.ivLeft.setScaleX(inverseScale);
                            activity.ivLeft.setScaleY(inverseScale);
                            activity.ivRight.setScaleX(inverseScale);
                            activity.ivRight.setScaleY(inverseScale);
                            activity.ivBLeft.setScaleX(inverseScale);
                            activity.ivBLeft.setScaleY(inverseScale);
                            activity.ivBRight.setScaleX(inverseScale);
                            activity.ivBRight.setScaleY(inverseScale);
                        }
                    }

                    // Rotate
                    float angleDelta = computeAngle(rawX, rawY) - computeAngle(lastX, lastY);
                    float newRotation = (targetView.getRotation() + angleDelta) % 360;
                    targetView.setRotation(newRotation);
                    activity.clEdit.setRotation(newRotation);

                    // Updating the baseline only while a sticker is selected leaves the stored
                    // angle unchanged otherwise.
                    lastX = rawX;
                    lastY = rawY;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Returns the angle in degrees from atan2 of the offset from the sticker's stored centre, or 0
     * when nothing is selected; the centre starts at 0,0 until a drag ends.
     */
    public final float computeAngle(float x, float y) {
        if (activity.selectedIndex == 10000) return 0;

        float deltaX = x - activity.stickerX.get(activity.selectedIndex);
        float deltaY = y - activity.stickerY.get(activity.selectedIndex);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }
}
