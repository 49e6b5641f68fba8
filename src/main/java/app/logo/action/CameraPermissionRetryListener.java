/*
 * Follows the same flow as CameraPermissionClickListener, with the same permission id, message and
 * grant action: a usage check, then a camera permission request whose callback calls
 * takeCameraPhoto.
 */
package app.logo.action;

import android.Manifest;
import android.view.View;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;

public class CameraPermissionRetryListener implements View.OnClickListener  {

    public final EndRecognizeActivity activity;

    public CameraPermissionRetryListener(EndRecognizeActivity activity){
        this.activity = activity;
    }

    private void onCameraPermitted(){
        EndRecognizeActivity.takeCameraPhoto(activity);
    }

    @Override
    public void onClick(View v) {
        // A false result from needShowAd() stops here with the times-error dialog instead of the
        // permission request.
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
