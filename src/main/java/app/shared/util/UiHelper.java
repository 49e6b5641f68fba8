/*
 * Static UI and file helpers shared across screens: parent-directory lookup, a 500 ms click
 * debounce, a long toast and cutout-based view sizing. It also provides a press-scale touch
 * effect, a blocking loading dialog, and saving a bitmap as a PNG under external storage. The
 * loading dialog is kept in a static field, so showLoadingDialog and dismissLoadingDialog work as
 * a pair and only the latest dialog shown can be dismissed through it.
 */
package app.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.raldator.antiwatermark.ui.R;

import common.screen.notch.NotchHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import per.goweii.anylayer.AnyLayer;

public class UiHelper {

    /**
     * Holds the dialog most recently shown; the reference is not cleared on dismiss.
     */
    public static AnyLayer loadingDialog;
    public static int cachedDensity;
    public static int toastDuration;

    /**
     * Throws NullPointerException with a message when the path is missing or names a directory.
     * Even for a regular file, getParentFile returns null when the path has no parent part, as
     * with a bare relative name.
     */
    public static File getParentDirectory(@NonNull String path) {
        File file = new File(path);
        boolean exist = file.exists();
        if (!exist || !file.isFile()) {
            throw new NullPointerException("file must exists or isFile");
        }
        return file.getParentFile();
    }

    /**
     * 防止快速点击（双击）
     */
    public static long lastClickTime = 0;

    /**
     * 距上次点击不足 500 毫秒时返回 true
     *
     * @return boolean
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Uses its own lastClickTime, independent of the one in IdiomStoryUtils; a rejected click
        // does not reset the timer.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }


    /**
     * 按刘海区域设置 view 的高度，无刘海时使用 20dp
     *
     * @param activity
     * @param view     占位区域
     */
    public static void applyCutoutHeight(Activity activity, View view) {
        NotchHelper.getInstance().attach(activity);
        // The height is applied in the callback, so the view keeps its current height until the
        // cutout info arrives.
        NotchHelper.getInstance().requestNotchInfo(activity, result -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Checking the size guards get(0); a notch reported with no rectangles falls back to
            // 20dp.
            if (result.hasNotch && result.notchRects.size() > 0) {
                //取第一个刘海区域的底部
                layoutParams.height = result.notchRects.get(0).bottom;
            } else {
                // 20dp converted with the system density and rounded. At density 2.75, 20 × 2.75 +
                // 0.5 = 55.5, which truncates to 55 px.
                layoutParams.height = (int) (20 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            }
            view.setLayoutParams(layoutParams);
        });
    }

    /**
     * There is no delayed restore here, so the view stays at 92% until ACTION_UP or ACTION_CANCEL
     * arrives.
     */
    public static void addPressScaleEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下时缩小按钮
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    // A cancelled press restores the scale as a release does.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 松开时恢复按钮
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * The dialog cannot be closed by an outside touch or the back key, so callers must call
     * dismissLoadingDialog. A second show replaces the stored reference, and the first dialog then
     * stays open unless it is dismissed another way.
     */
    public static void showLoadingDialog(Context context, String msg) {
        loadingDialog = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading_two_anti)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_cc))
                .bindData(anyLayer -> {
                    // Fills in the message and starts a rotate animation with a linear
                    // interpolator, so the spinner turns at a constant speed.
                    TextView content = anyLayer.getView(R.id.tv_id_content);
                    content.setText(msg);
                    LinearLayout view = anyLayer.getView(R.id.ll_dialog_production);
                    //1.加载动画
                    Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    //2.创建线性插值器
                    LinearInterpolator interpolator = new LinearInterpolator();
                    ////设置给动画
                    loadAnimation.setInterpolator(interpolator);
                    //3.让动画和布局结合
                    view.startAnimation(loadAnimation);

                });
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        // Does nothing before the first show; a repeated call dismisses the same stored layer
        // again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 保存图片到相册
     *
     * @param bmp //被保存的图片
     * @param dir //保存的文件名
     */
    public static void saveBitmapToGallery(Bitmap bmp, String dir, Context context) throws IOException {
        // When external storage is not mounted sdCardDir stays empty, so path becomes just
        // "/shard".
        String sdCardDir = "";
        // 获取SDCard状态
        String sdCardState = Environment.getExternalStorageState();
        // 判断SDCard是否存在
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡根目录
            File sdcardfile = Environment.getExternalStorageDirectory();
            if (sdcardfile != null) {
                sdCardDir = sdcardfile.toString();
            }
        }
        String path = sdCardDir + "/" + "shard";
        try {
            File dirFile = new File(path);
            // dir is used as the file name inside the shard folder: "a.png" becomes
            // <root>/shard/a.png.
            String filePath = path + "/" + dir;
            File file = new File(filePath);
            if (!dirFile.exists()) { //如果文件夹不存在
                dirFile.mkdirs();//创建文件夹
            }
            if (!file.exists()) { //如果文件不存在
                // An existing file of that name is overwritten by the stream below.
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // 100表示不进行压缩，70表示压缩率为30%
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // 发送广播，通知刷新相册
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(Uri.parse("file://" + filePath));
            context.sendBroadcast(intentBc);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

}
