/*
 * Handles the result of a CameraX still capture that was written to photoPath. On error it only
 * logs; on success it switches the activity from its start views to its result views and shows the
 * saved photo. The decoded bitmap is turned by the EXIF matrix from LogoUtils and, when it is
 * taller than the screen's aspect ratio, cut to a centred band of the screen's shape.
 */
package app.logo.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.raldator.logo_recognize.mycamerax.activity.CameraActivity;

public class CaptureSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final CameraActivity activity;
    public final String photoPath;

    public CaptureSavedCallback(CameraActivity activity, String photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public void onError(@NonNull ImageCaptureException exc) {
        Log.e("wld_____", "Photo capture failed: " + exc.getMessage(), exc);
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
        // Returns before any view is touched when startLayout is null, so the other view fields
        // are never dereferenced in that case.
        if (activity.startLayout == null) {
            return;
        }
        activity.startLayout.setVisibility(View.GONE);
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.switchButton.setVisibility(View.INVISIBLE);
        activity.pictureParent.setVisibility(View.VISIBLE);
        final CameraActivity self = activity;
        final String path = photoPath;
        // The front-camera flag is passed to getExifMatrix as its reversed argument.
        final boolean isReversed = activity.useFrontCamera;

        // 图片处理逻辑
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // An unreadable or missing file clears the preview instead of leaving the previous
        // picture.
        if (bitmap == null) {
            self.pictureImage.setImageBitmap(null);
        } else {
            // 图片矩阵处理
            Matrix matrix = LogoUtils.getExifMatrix(path, isReversed);

            // 截取与屏幕宽高比一致的中间区域用于显示
            double imgRate = bitmap.getHeight() * 1.0 / bitmap.getWidth();
            int topOffset = 0;
            int bottomOffset = bitmap.getHeight();
            int screenWidth = self.getResources().getDisplayMetrics().widthPixels;
            double screenRate = self.getResources().getDisplayMetrics().heightPixels *
                    1.0 / screenWidth;

            // Ratios come from the unrotated bitmap. Example: a 1000x3000 bitmap (ratio 3) on a
            // 1080x2160 screen (ratio 2) gives fixHeight 2000, topOffset 500 and bottomOffset
            // 2500, which keeps the middle 2000 rows.
            if (imgRate > screenRate) {
                int fixHeight = (int) (bitmap.getWidth() * screenRate);
                topOffset = (bitmap.getHeight() - fixHeight) >> 1;
                bottomOffset = topOffset + fixHeight;
            }

            // The crop is taken in source coordinates first; the matrix is then applied to that
            // band, with filtering on.
            Bitmap image = Bitmap.createBitmap(bitmap, 0, topOffset, bitmap.getWidth(),
                    bottomOffset - topOffset, matrix, true);
            self.pictureImage.setImageBitmap(image);
        }
    }
}
