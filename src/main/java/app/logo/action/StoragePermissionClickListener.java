/*
 * Click handler that runs a usage check, then requests read and write external storage
 * permissions. Once they are granted, it opens the photo picker through
 * EndRecognizeActivity.openPhotoPicker.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;

public class StoragePermissionClickListener implements View.OnClickListener {


    public final EndRecognizeActivity activity;

    public StoragePermissionClickListener(EndRecognizeActivity activity){
        this.activity = activity;
    }

    private void onStoragePermitted(){
        EndRecognizeActivity.openPhotoPicker(activity);
    }

    @Override
    public void onClick(View v) {
        // When needShowAd() returns false, only the times-error dialog is shown; no permission
        // request or picker follows.
        if (!LogoUtils.needShowAd()) {
            LogoUtils.showTimesErrorDialog(activity);
            return;
        }
        LogoRecognizeActivity.permissionRequester.requestPermission(activity,
                "logo_recognize_storage2",
                "存储权限:用于打开系统相册进行logo识别",
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                ()-> onStoragePermitted());
    }
}
