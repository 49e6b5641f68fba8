/*
 * Saves a bitmap through BitmapSaver on the calling thread. It then posts SaveResultTask to the
 * share activity's UI thread, unless that activity is finishing.
 */
package app.logo.action;

import android.graphics.Bitmap;

import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity.ShareResultHolder;

public class SaveBitmapTask implements Runnable {

    public final BitmapSaver bitmapSaver;
    public final Bitmap bitmap;
    public final String savePath;
    public final BitmapSaver.SaveListener listener;

    public SaveBitmapTask(BitmapSaver bitmapSaver, Bitmap bitmap, String savePath, BitmapSaver.SaveListener listener){
        this.bitmapSaver = bitmapSaver;
        this.bitmap = bitmap;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        BitmapSaver.saveBitmap(bitmapSaver,bitmap, savePath);
        // listener must be a ShareResultHolder. Because the save runs before this cast, a wrong
        // type fails only after the save has been attempted.
        ShareResultHolder resultHolder = (ShareResultHolder) this.listener;
        if (resultHolder.activity.isFinishing()){
            return;
        }
        resultHolder.activity.runOnUiThread(new SaveResultTask(resultHolder));
    }
}
