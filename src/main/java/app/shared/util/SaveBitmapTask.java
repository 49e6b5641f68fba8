/*
 * Captures flRoot as a bitmap, compresses it to PNG in memory and publishes the bytes through a
 * static field rather than the Intent. On the UI thread it then closes the loading dialog and
 * opens SaveActivity.
 */
package app.shared.util;

import android.content.Intent;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.raldator.antiwatermark.ui.SaveActivity;
import com.raldator.antiwatermark.ui.WaterPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Renders the picture layout to PNG bytes and stores them in BufferHolder,
 * then navigates to the save/result screen on the UI thread.
 */
public class SaveBitmapTask implements Runnable {

    public final WaterPhotoActivity activity;

    public SaveBitmapTask(WaterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.view2Bitmap(activity.flRoot);

        byte[] buffer = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            buffer = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        BufferHolder.buffer = buffer;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the next screen starts.
                UiHelper.dismissLoadingDialog();
                Intent intent = new Intent(activity, SaveActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
