/*
 * Static view helpers: a 500 ms double-tap guard, sizing a top bar from notch info,
 * parent-directory lookup and press-scale feedback.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import common.screen.notch.NotchHelper;

import java.io.File;

public class ViewUtils {

  public static long lastClickTime;

  /**
   * Only an accepted click updates lastClickTime. Taps at 0, 300 and 600 ms give false, true,
   * false, since 600 − 0 ≥ 500. abs also rejects clicks just after a backward clock jump.
   */
  public synchronized static boolean isFastClick() {
    long time = System.currentTimeMillis();
    if (Math.abs(time - lastClickTime)<500) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  public static void bindNavBarHeight(Activity activity, final View layout){
    NotchHelper.getInstance().attach(activity);
    NotchHelper.getInstance().requestNotchInfo(activity, info -> {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if(info.hasNotch&&info.notchRects.size()>0)params.height = info.notchRects.get(0).bottom;
        else params.height = (int) (0.5f + 20 * Resources.getSystem().getDisplayMetrics().density);
        layout.setLayoutParams(params);
    });
  }

  /**
   * Gets parent directory for given file
   * @param path from which to take parent
   * @return found directory
   * @throws NullPointerException if the file doesn't exist or is empty
   */
  public static File getParentDir(@NonNull String path) {
    File file = new File(path);
    if(file.length() > 0) {
      return file.getParentFile();
    }
    throw new NullPointerException("file must exists or isFile");
  }

  public static void applyTouchScale(View view) {
    // A view holds one touch listener, so this replaces any earlier one; ScaleTouchListener
    // returns false, so clicks still fire.
    view.setOnTouchListener(new ScaleTouchListener());
  }
}
