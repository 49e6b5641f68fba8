/*
 * Decodes the image at bgPath and sets flRoot's dimension ratio from the bitmap's width and
 * height, swapped at 90 degrees. The bitmap is then recycled, and after 200ms Glide loads the same
 * path into ivBg. The decoded bitmap is used only for its dimensions; the view update runs on the
 * UI thread.
 */
package app.shared.util;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldator.antiwatermark.ui.WaterPhotoActivity;

public class LoadBitmapTask implements Runnable {

    public final WaterPhotoActivity activity;

    public LoadBitmapTask(WaterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bgBitmap = ImageUtils.getBitmap(activity.bgPath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) activity.flRoot.getLayoutParams();
                // The ratio changes only for a bitmap with a positive size; otherwise the existing
                // params are applied again unchanged.
                if (activity.bgBitmap != null && activity.bgBitmap.getWidth() > 0 && activity.bgBitmap.getHeight() > 0) {
                    if (activity.initialDegree == 90) {
                        // Example: a 4000x3000 bitmap at 90 degrees gives the ratio "3000:4000".
                        cl.dimensionRatio = activity.bgBitmap.getHeight() + ":" + activity.bgBitmap.getWidth();
                    } else {
                        cl.dimensionRatio = activity.bgBitmap.getWidth() + ":" + activity.bgBitmap.getHeight();
                    }
                }
                activity.flRoot.setLayoutParams(cl);
                // Recycling is possible here because ivBg gets its own copy from Glide.
                if (activity.bgBitmap != null) activity.bgBitmap.recycle();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated because the screen may close during the 200ms
                        // delay.
                        if (activity.isFinishing()) return;
                        // The image skips Glide's memory cache but is kept in the disk cache for
                        // later loads.
                        Glide.with(activity)
                                .load(activity.bgPath)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(activity.ivBg);
                    }
                }, 200L);
            }
        });
    }
}
