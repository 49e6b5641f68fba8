/*
 * Handles touches on one sticker. One finger drags the selected sticker; two fingers rotate and
 * scale it. A tap on a sticker that is not selected selects it and wraps the clEdit frame around
 * it. A tap on the selected sticker that did not move it deselects it. Gesture state lives on the
 * activity and is shared by every sticker's listener: touchState (NONE, DOWN, MOVE),
 * selectedIndex, scale, lastAngle, lastDistance and the down position. A gesture is accepted only
 * while touchState is NONE, and the up or cancel event resets it.
 */
package app.shared.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.raldator.antiwatermark.ui.WaterPhotoActivity;

/**
 * Handles touch events on a sticker ImageView for drag, rotate, and pinch-scale.
 */
public class DragZoomTouchListener implements View.OnTouchListener {

    /**
     * Set on every accepted down: true when the gesture began on the sticker that was already
     * selected.
     */
    public boolean flag;
    public int lastY;
    /**
     * Raw screen coordinates of the previous event; drags apply only the change since then.
     */
    public int lastX;
    public final WaterPhotoActivity activity;
    public final ImageView view;
    public final ImagePlacement info;

    public DragZoomTouchListener(WaterPhotoActivity activity, ImageView view, ImagePlacement info) {
        this.activity = activity;
        this.view = view;
        this.info = info;
    }

    /**
     * Applies one scale to the four corner icons; callers pass the inverse of the frame scale.
     * Example: a frame at scale 2 gets icons at 0.5, so they keep their on-screen size.
     */
    public final void scaleOverlays(float wn) {
        Log.e("saf1as3f1", "wn = " + wn);
        activity.ivLeft.setScaleX(wn);
        activity.ivLeft.setScaleY(wn);
        activity.ivRight.setScaleX(wn);
        activity.ivRight.setScaleY(wn);
        activity.ivBLeft.setScaleX(wn);
        activity.ivBLeft.setScaleY(wn);
        activity.ivBRight.setScaleX(wn);
        activity.ivBRight.setScaleY(wn);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK removes the pointer index, so a second finger going down or up matches the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // A gesture already runs on some sticker; returning false means this view gets no
                // further events of the gesture.
                if (activity.touchState != WaterPhotoActivity.TouchState.NONE) return false;
                flag = activity.selectedIndex == (int) v.getTag();
                if (flag) {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    activity.touchState = WaterPhotoActivity.TouchState.DOWN;
                    // baseScale and baseRotation hold the view's x and y at touch down; on up they
                    // tell a tap from a drag.
                    activity.baseScale = ViewPosition.getX(view);
                    activity.baseRotation = ViewPosition.getY(view);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (flag) {
                    activity.scale = WaterPhotoActivity.spacing(activity, event);
                    // MOVE starts only when spacing is above 10; otherwise touchState stays DOWN
                    // and the gesture keeps dragging.
                    if (activity.scale > 10f) activity.touchState = WaterPhotoActivity.TouchState.MOVE;
                    activity.lastAngle = WaterPhotoActivity.rotation(activity, event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Up on a sticker that was not selected: select it and fit the frame to its size,
                // scale and rotation. The break skips the deselect logic below.
                if (!flag && activity.clEdit != null) {
                    activity.selectedIndex = (int) v.getTag();
                    activity.clEdit.setVisibility(View.VISIBLE);
                    activity.lastIndex = activity.selectedIndex;

                    ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) activity.clEdit.getLayoutParams();
                    cl.width = view.getWidth() + SizeUtils.dp2px(26.0F);
                    cl.height = view.getHeight() + SizeUtils.dp2px(26.0F);

                    if (activity.clEdit != null) {
                        activity.clEdit.setLayoutParams(cl);
                    }
                    // Shifting by 13dp, half the 26dp margin, centres the frame on the sticker.
                    ViewPosition.setX(activity.clEdit, ViewPosition.getX(view) - SizeUtils.dp2px(13.0F));
                    ViewPosition.setY(activity.clEdit, ViewPosition.getY(view) - SizeUtils.dp2px(13.0F));
                    activity.clEdit.setScaleX(view.getScaleX());
                    activity.clEdit.setScaleY(view.getScaleY());
                    scaleOverlays(1 / view.getScaleX());
                    activity.clEdit.setRotation(view.getRotation());
                    float dp = SizeUtils.dp2px(200.0F);
                    // Example: 200dp is 600px at density 3; for an original width of 300px, ds =
                    // 2.
                    float ds = dp / info.width;
                    Log.e("as1asf31asf", "asd" + ds);

                    // With width 300 and ds 2, z = 0.25, so the frame scale is raised to at least
                    // 0.45; z2 is about 0.417, so icons are set to about 0.617 while the frame
                    // scale is below that.
                    float z = (150f / activity.stickerViews.get((int) v.getTag()).getWidth() / ds);
                    float z2 = (250f / activity.stickerViews.get((int) v.getTag()).getWidth() / ds);
                    if (activity.clEdit.getScaleX() < (z + 0.2f)) {

                        activity.clEdit.setScaleX(z + 0.2f);
                        activity.clEdit.setScaleY(z + 0.2f);
                    }
                    if (activity.clEdit.getScaleX() < (z2 + 0.2f)) {
                        Log.e("saf1as3f1", "z = ");

                        scaleOverlays(z2 + 0.2f);
                    }
                    break;
                }

                // End of a one-finger drag: the sticker's centre is stored, and
                // RotationTouchHandler rotates around it.
                if (activity.touchState == WaterPhotoActivity.TouchState.DOWN) {
                    // 10000 means that no sticker is selected
                    if (activity.selectedIndex != 10000) {
                        activity.stickerX.set(activity.selectedIndex, activity.centerX + view.getTranslationX());
                        activity.stickerY.set(activity.selectedIndex, activity.centerY + view.getTranslationY());
                    }
                    // An unchanged position means a tap on the selected sticker; 10000 deselects
                    // it and the frame is hidden.
                    if (activity.baseScale == ViewPosition.getX(view) && activity.baseRotation == ViewPosition.getY(view)) {
                        activity.selectedIndex = 10000;
                        activity.clEdit.setVisibility(View.INVISIBLE);
                    }
                } else if (activity.touchState == WaterPhotoActivity.TouchState.MOVE) {
                    event.getPointerCount();
                }
                // With the state back to NONE, the next down on any sticker is accepted.
                activity.touchState = WaterPhotoActivity.TouchState.NONE;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture as well; the remaining finger's
                // moves do nothing, since neither branch matches NONE.
                activity.touchState = WaterPhotoActivity.TouchState.NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only a gesture that began on the selected sticker moves it.
                if (!flag) break;
                if (activity.touchState == WaterPhotoActivity.TouchState.DOWN) {
                    int tx = (int) event.getRawX();
                    int ty = (int) event.getRawY();
                    // Raw coordinates are used because the view's own coordinates shift as it
                    // moves.
                    int dx = tx - lastX;
                    int dy = ty - lastY;
                    // The int cast drops the fractional part of the position on each move.
                    int left = (int) ViewPosition.getX(view) + dx;
                    int top = (int) ViewPosition.getY(view) + dy;
                    ViewPosition.setX(view, left);
                    ViewPosition.setY(view, top);
                    ViewPosition.setX(activity.clEdit, ViewPosition.getX(view) - SizeUtils.dp2px(13.0F));
                    ViewPosition.setY(activity.clEdit, ViewPosition.getY(view) - SizeUtils.dp2px(13.0F));
                    // Moving the baseline forward makes each move apply only the new motion.
                    lastX = tx;
                    lastY = ty;
                } else if (activity.touchState == WaterPhotoActivity.TouchState.MOVE && event.getPointerCount() == 2) {
                    // The current finger angle is stored in lastDistance; the change since the
                    // last event is applied and becomes the new baseline.
                    activity.lastDistance = WaterPhotoActivity.rotation(activity, event);
                    // The difference from the previous angle rotates the sticker incrementally.
                    float rotate = activity.lastDistance - activity.lastAngle;
                    activity.lastAngle = activity.lastDistance;
                    // % 360 keeps the rotation between -360 and 360.
                    view.setRotation((view.getRotation() + rotate) % 360);
                    activity.clEdit.setRotation(view.getRotation());
                    // The scale follows the change of finger spread since the last event.
                    float offset = WaterPhotoActivity.spacing(activity, event) / activity.scale;
                    activity.scale = WaterPhotoActivity.spacing(activity, event);
                    // Example: spacing going from 100 to 120 gives offset 1.2, so scale 0.5
                    // becomes 0.6.
                    float wn = view.getScaleX() * offset;
                    view.setScaleX(wn);
                    view.setScaleY(wn);

                    // getScaleX already returns wn here, so the test below means wn squared > z.
                    // With width 300, z = 0.5 and the frame follows above about 0.707; z2 is about
                    // 0.833, so icons shrink above about 0.913.
                    float z = 150f / activity.stickerViews.get((int) v.getTag()).getWidth();
                    float z2 = 250f / activity.stickerViews.get((int) v.getTag()).getWidth();
                    Log.e("safsa1f3asf", "z= " + z);
                    Log.e("haichang", "move= " + z / view.getScaleX());

                    if (wn > z / view.getScaleX()) {
                        Log.e("safsa1f3aswf", "z= " + z / view.getScaleX());
                        activity.clEdit.setScaleX(wn);
                        activity.clEdit.setScaleY(wn);
                        if (wn > z2 / view.getScaleX()) {
                            scaleOverlays(1 / wn);
                        }
                    }
                }
                break;
        }
        // Every event except the rejected down is consumed, so this view keeps getting the rest of
        // the gesture.
        return true;
    }
}
