/*
 * Renders the activity's waterText view to a bitmap, writes it as a PNG under a FirstPhoto folder
 * in the external cache, and returns the file's path through the activity result. The rendering
 * and file work run on whatever thread runs this task, and the UI steps are posted with
 * runOnUiThread. A write error closes the dialog and shows a notice instead of returning a path.
 */
package app.shared.util;

import android.content.Intent;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.raldator.antiwatermark.ui.AddMarkActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveTextMarkTask implements Runnable{
    public final AddMarkActivity activity;

    public SaveTextMarkTask(AddMarkActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.view2Bitmap(this.activity.waterText);
        // The name embeds the bitmap's toString() text; under Object's default toString that
        // includes a hash code, so different bitmaps get different file names.
        String path =this.activity.getExternalCacheDir() + "/FirstPhoto/first" + bitmap.toString()+ ".png";
        File destFile = new File(this.activity.getExternalCacheDir() + "/FirstPhoto");
        // mkdirs also creates missing parent folders. Its result is not checked, so a folder that
        // cannot be made shows up as the IOException from opening the file.
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        File file = new File(path);
        // Try-with-resources closes the stream on success and on error. PNG is lossless, so the
        // quality value of 100 has no effect.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e){
            e.printStackTrace();
            // A mark that was not written is not handed back: the dialog closes with a notice.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiHelper.dismissLoadingDialog();
                    UiHelper.showToast(activity, "水印生成失败");
                }
            });
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no result and is not finished a second time.
                if (activity.isFinishing()){
                    return;
                }
                UiHelper.dismissLoadingDialog();
                Intent intent = new Intent();
                // Result code 111. The intent is kept by reference, so the path added on the next
                // line is still in the result delivered at finish().
                activity.setResult(111,intent);
                intent.putExtra("path",path);
                activity.finish();
            }
        });
    }
}
