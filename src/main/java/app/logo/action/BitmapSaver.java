/*
 * Writes a bitmap as a PNG file into a fixed directory and asks the media scanner to index it. The
 * instance only carries the context and the directory, and the static saveBitmap reads both from
 * the instance passed in.
 */
package app.logo.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {

    public String directory;
    public Context context;

    public BitmapSaver(Context context, String directory){
        this.context = context;
        this.directory = directory;
    }

    public static void saveBitmap(BitmapSaver bitmapSaver, Bitmap bitmap , String fileName) {
        String directory = bitmapSaver.directory;
        try {

            String path = directory;
            // For directory "/a/b" and fileName "c.png" this gives "/a/b/c.png".
            String filePath = path + "/" + fileName;
            File bitmapFile = new File(filePath);
            File fileDir = new File(path);
            if (!fileDir.exists()){
                fileDir.mkdirs();
            }
            if (!bitmapFile.exists()){
                bitmapFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(bitmapFile);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // This runs only after the write succeeds. Any exception above is printed and
            // swallowed, so callers get no failure signal.
            bitmapSaver.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SaveListener{

    }

}
