/*
 * Runnable that reports a failed save to the photo album by closing the shared loading dialog and
 * showing a short message on the activity.
 */
package app.shared.util;

import com.raldator.antiwatermark.ui.SaveActivity;

public class SaveFailTask implements Runnable{
    public final SaveActivity activity;

    public SaveFailTask(SaveActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        UiHelper.dismissLoadingDialog();
        UiHelper.showToast(activity, "存入相册失败");
    }
}
