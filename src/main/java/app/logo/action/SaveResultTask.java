package app.logo.action;

import android.widget.Toast;

import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity.ShareResultHolder;

/**
 * Runs on the UI thread once the card is written: shares it, or tells that it was saved.
 */
public class SaveResultTask implements Runnable {
    public final ShareResultHolder holder;

    public SaveResultTask(ShareResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The loading dialog may already be closed, hence the check before dismissing.
        if (LogoUtils.dialog != null && LogoUtils.dialog.isShow()) {
            LogoUtils.dialog.dismiss();
        }
        LogoRecognizeShareActivity.setSaving(holder.activity, true);
        if (holder.share) {
            // fallbackPath must already point at the written card when this runs.
            holder.activity.shareImage(holder.activity.fallbackPath);
        } else {
            Toast.makeText(holder.activity, "图片已保存", Toast.LENGTH_SHORT).show();
        }
    }
}
