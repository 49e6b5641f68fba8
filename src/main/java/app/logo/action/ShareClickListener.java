/*
 * The share counterpart of the save listener, asking for the same storage permissions under its
 * own key. When saving is already set, it shares the existing fallbackPath at once. Otherwise it
 * builds the name and path the same way and calls saveView with sharing on.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;

import com.raldator.logo_recognize.ui.LogoRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity;

public class ShareClickListener implements View.OnClickListener {
    public final LogoRecognizeShareActivity activity;

    public ShareClickListener(LogoRecognizeShareActivity activity) {
        this.activity = activity;
    }

    private void saveAndShare() {
        if (activity.saving) {
            // fallbackPath here is whatever an earlier save or share click stored.
            activity.shareImage(activity.fallbackPath);
        } else {
            if (activity.imagePath.equals("")) {
                activity.imagePath = System.currentTimeMillis() + ".png";
            }
            activity.fallbackPath = LogoUtils.getLogoDirectory() + "/" + activity.imagePath;
            LogoUtils.showLoadingDialog(activity, "图片保存中...");
            activity.saveView(activity.contentLayout, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The permission key logo_recognize_storage3 differs from the save button's key.
        LogoRecognizeActivity.permissionRequester.requestPermission(activity,
                "logo_recognize_storage3",
                "存储权限:用于生成图片到相册并分享给朋友",
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this::saveAndShare);
    }
}
