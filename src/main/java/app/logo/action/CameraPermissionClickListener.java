/*
 * Click handler that runs a usage check, then requests the camera permission. Its grant callback
 * is a lambda that starts the camera capture through EndRecognizeActivity.takeCameraPhoto.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;

public class CameraPermissionClickListener implements View.OnClickListener {

    public final EndRecognizeActivity activity;

    public CameraPermissionClickListener(EndRecognizeActivity activity){
        this.activity = activity;
    }

    private void onCameraPermitted(){
        EndRecognizeActivity.takeCameraPhoto(activity);
    }

    @Override
    public void onClick(View v) {
        // When needShowAd() returns false, the times-error dialog is shown and no permission is
        // requested.
        if (!LogoUtils.needShowAd()) {
            LogoUtils.showTimesErrorDialog(activity);
            return;
        }
        LogoRecognizeActivity.permissionRequester.requestPermission(activity,
                "logo_recognize_camera2",
                "相机权限:用于拍摄logo进行识别",
                new String[]{Manifest.permission.CAMERA},
                () -> onCameraPermitted());
    }
}
