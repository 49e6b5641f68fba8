package app.shared.util;

import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.raldator.antiwatermark.ui.WaterPhotoActivity;
import com.raldator.antiwatermark.ui.WaterPhotoActivity$MarkTarget;


/**
 * Runs on UI thread. Takes or creates an ImageView sticker, places it, and adds it to the canvas.
 */
public class AddPhotoViewTask implements Runnable {

    public final WaterPhotoActivity$MarkTarget host;
    public final int[] size;

    public AddPhotoViewTask(WaterPhotoActivity$MarkTarget host, int[] size) {
        this.host = host;
        this.size = size;
    }

    @Override
    public void run() {
        // Bails out if the activity closed while the sticker size was being resolved.
        if (host.this$0.isFinishing()) return;

        ImagePlacement info = new ImagePlacement();
        info.bitmap = null;
        info.width = size[0];
        info.height = size[1];
        info.path = host.val$markPath;

        if (host.this$0.ivScreen == null) return;

        // Get the appropriate ImageView from pool or create new
        if (host.this$0.pendingIndex == 0) {
            host.this$0.stickerViews.add(host.this$0.ivUserTest);
        } else if (host.this$0.pendingIndex == 1) {
            host.this$0.stickerViews.add(host.this$0.ivUserTest2);
        } else {
            ImageView sticker = new ImageView(host.this$0);
            ConstraintLayout.LayoutParams spEdit = new ConstraintLayout.LayoutParams(
                    -2, -2);
            sticker.setLayoutParams(spEdit);
            host.this$0.clPicture.addView(sticker);
            host.this$0.stickerViews.add(sticker);
        }

        // markPaths, stickerX, stickerY and stickerViews are parallel lists; each must gain
        // exactly one entry per sticker so they can all be looked up by the same index.
        host.this$0.markPaths.add(info.path);
        host.this$0.pendingIndex++;
        host.this$0.markCount++;
        host.this$0.stickerX.add(0.0f);
        host.this$0.stickerY.add(0.0f);
        // The new sticker becomes the selected one, and its index is also stored as its view tag
        // so touch handlers can find it.
        host.this$0.selectedIndex = host.this$0.stickerViews.size() - 1;
        host.this$0.keepTransform = false;

        // info.bitmap is always null here, so the image is always loaded from info.path by the
        // image library.
        if (info.bitmap != null) {
            host.this$0.stickerViews.get(host.this$0.selectedIndex).setImageBitmap(info.bitmap);
            if (info.path.equals("-1") || info.path.equals("")) {
                host.this$0.keepTransform = true;
            }
        } else {
            Log.e("aasfasf", "3" + info.path);
            Glide.with(host.this$0)
                    .load(info.path)
                    .into(host.this$0.stickerViews.get(host.this$0.selectedIndex));
        }
        host.this$0.stickerViews.get(host.this$0.selectedIndex).setTag(host.this$0.selectedIndex);

        ConstraintLayout.LayoutParams layoutBtn = (ConstraintLayout.LayoutParams)
                host.this$0.stickerViews.get(host.this$0.selectedIndex).getLayoutParams();
        layoutBtn.width = info.width;
        layoutBtn.height = info.height;
        host.this$0.stickerViews.get(host.this$0.selectedIndex).setLayoutParams(layoutBtn);

        // Size the edit frame around the sticker
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) host.this$0.clEdit.getLayoutParams();
        // The edit frame is 26 dp larger than the sticker, which leaves a 13 dp border on every
        // side; the touch handlers offset it by 13 dp to match.
        cl.width = info.width + SizeUtils.dp2px(26.0F);
        cl.height = info.height + SizeUtils.dp2px(26.0F);

        if (host.this$0.clEdit != null) {
            host.this$0.clEdit.setLayoutParams(cl);
        }
        Log.e("aasfasf", "4");

        // Position the overlay edit box relative to the sticker view
        ImageView sticker = host.this$0.stickerViews.get(host.this$0.selectedIndex);

        // Placement uses the first available source: a location already cached, a computed
        // location once the bottom bar has been measured, or a wait for the first layout pass.
        if (host.this$0.location[1] > 0) {
            Log.e("aasfasf", "7");
            host.this$0.parentLocation[0] = host.this$0.location[0];
            host.this$0.parentLocation[1] = host.this$0.location[1];
            host.this$0.updateSticker(sticker, info);
        } else if (host.this$0.clBottom.getHeight() > 0) {
            Log.e("aasfasf", "5");
            host.this$0.parentLocation[0] = host.this$0.clBlackLeft.getWidth();

            // cachedDensity actually stores the screen height in pixels, measured once and reused.
            if (UiHelper.cachedDensity == 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                host.this$0.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                UiHelper.cachedDensity = metrics.heightPixels;
            }

            // The top of the picture is the screen height minus the root frame's height, a fixed
            // 106 dp, and the bottom black bar's height.
            host.this$0.parentLocation[1] = UiHelper.cachedDensity - host.this$0.flRoot.getHeight()
                    - SizeUtils.dp2px(106.0F) - host.this$0.clBlackBottom.getHeight();

            host.this$0.location[0] = host.this$0.parentLocation[0];
            host.this$0.location[1] = host.this$0.parentLocation[1];
            host.this$0.updateSticker(sticker, info);
        } else {
            sticker.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutReadyListener(host.this$0, sticker, info));
        }

        // Setup drag touch listener for the newly added sticker
        sticker.setOnTouchListener(new DragZoomTouchListener(host.this$0, sticker, info));
    }
}
