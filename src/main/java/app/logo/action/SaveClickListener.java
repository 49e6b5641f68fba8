/*
 * Responds to a save click by asking for storage permissions and running saveImage once they are
 * granted. If the activity's saving flag is already set, it only shows a toast. Otherwise it picks
 * a file name and target path, shows a loading dialog and calls saveView with sharing off.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.raldator.logo_recognize.ui.LogoRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity;

public class SaveClickListener implements View.OnClickListener {
    public final LogoRecognizeShareActivity activity;

    public SaveClickListener(LogoRecognizeShareActivity activity) {
        this.activity = activity;
    }

    private void saveImage() {
        if (activity.saving) {
            Toast.makeText(activity, "图片已保存", Toast.LENGTH_SHORT).show();
        } else {
            // An empty imagePath gets a name from the current millisecond time, so repeated saves
            // in one session reuse the first name.
            if (activity.imagePath.equals("")) {
                activity.imagePath = System.currentTimeMillis() + ".png";
            }
            // fallbackPath is built before saveView runs, so the save step can rely on it.
            activity.fallbackPath = LogoUtils.getLogoDirectory() + "/" + activity.imagePath;
            LogoUtils.showLoadingDialog(activity, "图片保存中...");
            activity.saveView(activity.contentLayout, false);
        }
    }

    @Override
    public void onClick(View v) {
        // saveImage only runs as the requester's callback, under the key logo_recognize_storage4.
        LogoRecognizeActivity.permissionRequester.requestPermission(activity,
                "logo_recognize_storage4",
                "存储权限:用于生成图片到相册",
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this::saveImage);
    }
}
