/*
 * Adds one image sticker to the picture canvas and selects it. Two views already in the layout are
 * reused for the first and second stickers; each later sticker gets a new ImageView added to
 * clPicture. The sticker's view, path and zero x/y are appended to parallel lists on the activity,
 * so one index finds the same sticker in each. Glide loads the image, and the sticker and the
 * clEdit frame get their sizes. The sticker is placed right away if a screen position is known or
 * can be worked out; otherwise placement waits for layout. Last, the drag/zoom touch listener is
 * attached.
 */
package app.shared.util;

import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.raldator.antiwatermark.ui.MarkTarget;

/**
 * Runs on UI thread. Takes or creates an ImageView sticker, places it, and adds it to the canvas.
 */
public class AddPhotoViewTask implements Runnable {

    /**
     * Supplies the activity whose state is changed and markPath, the image path to load.
     */
    public final MarkTarget host;
    /**
     * Sticker size in pixels: index 0 is the width and index 1 the height; both go straight into
     * the layout params.
     */
    public final int[] size;

    public AddPhotoViewTask(MarkTarget host, int[] size) {
        this.host = host;
        this.size = size;
    }

    @Override
    public void run() {
        // Stops before any view or list is touched when the screen is closing.
        if (host.activity.isFinishing()) return;

        ImagePlacement info = new ImagePlacement();
        info.bitmap = null;
        info.width = size[0];
        info.height = size[1];
        info.path = host.markPath;

        // This return also comes before any list grows, so the parallel lists stay the same
        // length.
        if (host.activity.ivScreen == null) return;

        // Get the appropriate ImageView from pool or create new
        if (host.activity.pendingIndex == 0) {
            // pendingIndex picks the view: 0 and 1 reuse the two layout views, and any higher
            // value builds a new one.
            host.activity.stickerViews.add(host.activity.ivUserTest);
        } else if (host.activity.pendingIndex == 1) {
            host.activity.stickerViews.add(host.activity.ivUserTest2);
        } else {
            ImageView sticker = new ImageView(host.activity);
            // -2 is WRAP_CONTENT, which holds only until the explicit size is set further down.
            ConstraintLayout.LayoutParams spEdit = new ConstraintLayout.LayoutParams(
                    -2, -2);
            sticker.setLayoutParams(spEdit);
            host.activity.clPicture.addView(sticker);
            host.activity.stickerViews.add(sticker);
        }

        // markPaths, stickerViews, stickerX and stickerY each gain one entry here, so index k
        // names the same sticker in all four.
        host.activity.markPaths.add(info.path);
        host.activity.pendingIndex++;
        host.activity.markCount++;
        host.activity.stickerX.add(0.0f);
        host.activity.stickerY.add(0.0f);
        // The new sticker is the last list entry, so it becomes the selected one.
        host.activity.selectedIndex = host.activity.stickerViews.size() - 1;
        host.activity.keepTransform = false;

        if (info.bitmap != null) {
            host.activity.stickerViews.get(host.activity.selectedIndex).setImageBitmap(info.bitmap);
            if (info.path.equals("-1") || info.path.equals("")) {
                host.activity.keepTransform = true;
            }
        } else {
            Log.e("aasfasf", "3" + info.path);
            // Glide fills the view from the path asynchronously; its sizing below does not wait
            // for the image.
            Glide.with(host.activity)
                    .load(info.path)
                    .into(host.activity.stickerViews.get(host.activity.selectedIndex));
        }
        // The tag stores the list index, which DragZoomTouchListener compares with selectedIndex
        // to tell whether the touched sticker is selected.
        host.activity.stickerViews.get(host.activity.selectedIndex).setTag(host.activity.selectedIndex);

        ConstraintLayout.LayoutParams layoutBtn = (ConstraintLayout.LayoutParams)
                host.activity.stickerViews.get(host.activity.selectedIndex).getLayoutParams();
        layoutBtn.width = info.width;
        layoutBtn.height = info.height;
        host.activity.stickerViews.get(host.activity.selectedIndex).setLayoutParams(layoutBtn);

        // Size the edit frame around the sticker
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) host.activity.clEdit.getLayoutParams();
        // 26dp leaves a 13dp margin on each side, matching the 13dp offset the touch listener uses
        // to centre the frame on the sticker.
        cl.width = info.width + SizeUtils.dp2px(26.0F);
        cl.height = info.height + SizeUtils.dp2px(26.0F);

        if (host.activity.clEdit != null) {
            host.activity.clEdit.setLayoutParams(cl);
        }
        Log.e("aasfasf", "4");

        // Position the overlay edit box relative to the sticker view
        ImageView sticker = host.activity.stickerViews.get(host.activity.selectedIndex);

        // There are three cases: a stored location with y above zero is reused; a measured bottom
        // bar lets the position be computed; otherwise the code waits for layout.
        if (host.activity.location[1] > 0) {
            Log.e("aasfasf", "7");
            host.activity.parentLocation[0] = host.activity.location[0];
            host.activity.parentLocation[1] = host.activity.location[1];
            host.activity.updateSticker(sticker, info);
        } else if (host.activity.clBottom.getHeight() > 0) {
            Log.e("aasfasf", "5");
            host.activity.parentLocation[0] = host.activity.clBlackLeft.getWidth();

            // The screen height in pixels is read once and cached in a static field shared by
            // later calls.
            if (UiHelper.cachedDensity == 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                host.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                UiHelper.cachedDensity = metrics.heightPixels;
            }

            // Example: a 2000px screen minus a 1500px flRoot, 106dp (318px at density 3) and a
            // 100px clBlackBottom gives y = 82.
            host.activity.parentLocation[1] = UiHelper.cachedDensity - host.activity.flRoot.getHeight()
                    - SizeUtils.dp2px(106.0F) - host.activity.clBlackBottom.getHeight();

            host.activity.location[0] = host.activity.parentLocation[0];
            host.activity.location[1] = host.activity.parentLocation[1];
            host.activity.updateSticker(sticker, info);
        } else {
            // LayoutReadyListener places the sticker after its first layout, once its real screen
            // position exists.
            sticker.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutReadyListener(host.activity, sticker, info));
        }

        // Setup drag touch listener for the newly added sticker
        sticker.setOnTouchListener(new DragZoomTouchListener(host.activity, sticker, info));
    }
}
