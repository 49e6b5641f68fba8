/*
 * Follows the same flow as StoragePermissionClickListener, with the same id, message and
 * permission pair: a usage check, then a storage permission request whose callback calls
 * openPhotoPicker.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;

public class StoragePermissionRetryListener implements View.OnClickListener  {

    public final EndRecognizeActivity activity;

    public StoragePermissionRetryListener(EndRecognizeActivity activity){
        this.activity = activity;
    }

    private void onStoragePermitted(){
        EndRecognizeActivity.openPhotoPicker(activity);
    }

    @Override
    public void onClick(View v) {
        // A false result from needShowAd() stops here with the times-error dialog, so neither the
        // storage request nor the picker runs.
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
