/*
 * Entry page for logo recognition: it resets a per-day usage counter, shows a warning label when
 * the package check against the passed security extra fails, and wires two buttons that open the
 * camera or the album page. Both buttons first consult LogoUtils.needShowAd(); when it returns
 * false a limit dialog is shown, otherwise the PermissionRequester is asked for camera or storage
 * permission and is given the matching launcher as a callback. The requester lives in a static
 * field that only startActivity sets, and a captured photo comes back through onActivityResult
 * with request code 1123 and is passed on to StartRecognizeActivity.
 */
package com.raldator.logo_recognize.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.raldator.logo_recognize.mycamerax.util.CameraParam;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import app.logo.action.LogoUtils;
import app.logo.action.PermissionRequester;
import app.logo.action.PrefsUtil;

import java.io.File;
import java.util.Calendar;

/**
 * 启动页
 **/
public class LogoRecognizeActivity extends BFYBaseActivity {
    /**
     * Static, so it outlives any single activity and is shared by all instances; it is set only in
     * startActivity and read by both button handlers.
     */
    public static PermissionRequester permissionRequester;
    public TextView securityText;//url校验
    public TextView startCameraText;//拍摄
    public TextView startAlbumText;//系统相册

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_logo_recognize;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        // Runs first, so on a new day the stored counter is back at zero before any button can be
        // tapped.
        resetDailyTimes();
        setSwipeBackEnable(false); //没有右滑动
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置控件，保证适配刘海屏后状态栏的完美呈现
        LogoUtils.adjustStatusBarHeight(this, findViewById(R.id.iv_screen));
        securityText = findViewById(R.id.tvSecurity);
        //设置安全验证-url
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            securityText.setVisibility(View.VISIBLE);
        }
        setBarForBlack();
        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 启动摄像头
        startCameraText = findViewById(R.id.tv_start_camera);
        // 启动相册
        startAlbumText = findViewById(R.id.tv_start_album);
        //防抖并且点击事件
        LogoUtils.setTouchIntercept(startCameraText); //防抖按钮
        LogoUtils.setTouchIntercept(startAlbumText);
        startCameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result from needShowAd() lets the permission request and camera
                // start go ahead; false shows the times dialog instead.
                if (!LogoUtils.needShowAd()) {
                    LogoUtils.showTimesErrorDialog(LogoRecognizeActivity.this);
                } else {
                    // this::launchCamera refers to the anonymous listener's own private method,
                    // which forwards to the static launchCamera with the outer activity.
                    LogoRecognizeActivity.permissionRequester.requestPermission(
                            LogoRecognizeActivity.this, "logo_recognize_camera", "相机权限:用于拍摄logo进行识别",
                            new String[]{Manifest.permission.CAMERA}, this::launchCamera);
                }
            }

            private void launchCamera() {
                LogoRecognizeActivity.launchCamera(LogoRecognizeActivity.this);
            }
        });

        startAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LogoUtils.needShowAd()) {
                    LogoUtils.showTimesErrorDialog(LogoRecognizeActivity.this);
                } else {
                    // Both read and write external storage are requested before the album page is
                    // opened.
                    LogoRecognizeActivity.permissionRequester.requestPermission(
                            LogoRecognizeActivity.this, "logo_recognize_storage", "存储权限:用于打开系统相册进行logo识别",
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this::launchAlbum);
                }
            }

            private void launchAlbum() {
                LogoRecognizeActivity.launchAlbum(LogoRecognizeActivity.this);
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Builds a date key of the form year.month.day without zero padding; Calendar.MONTH counts
     * from 0, hence the +1, so the third month is stored as 3. When the stored key differs from
     * today's, the new date is saved and logoRecognizeTimes in the logo_recognize preferences is
     * set to 0.
     */
    public final void resetDailyTimes() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String date = year + "." + month + "." + day;
        SharedPreferences sp = BFYConfig.getApp().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE);
        // With nothing stored yet, the stored key differs from today's and the counter is reset.
        String oldDate = sp.getString("logoRecognizeDate", "");
        if (!oldDate.equals(date)) {
            // The date goes through PrefsUtil while the counter is written directly with apply(),
            // which saves asynchronously.
            PrefsUtil.saveString("logoRecognizeDate", date);
            sp = BFYConfig.getApp().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("logoRecognizeTimes", 0);
            editor.apply();
        }
    }

    /**
     * Stores the requester in the static field before launching, so it is in place when the
     * buttons are tapped; the security string travels as the "security" extra read in
     * initBaseView.
     */
    public static void startActivity(Context context, String security, PermissionRequester permissionRequester) {
        LogoRecognizeActivity.permissionRequester = permissionRequester;
        Intent intent = new Intent(context, LogoRecognizeActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    /**
     * Static bridge used by the camera button's callback; it just forwards to the instance method.
     */
    public static void launchCamera(LogoRecognizeActivity act) {
        act.openCamera();
    }

    /**
     * Same setup as EndRecognizeActivity.takeCameraPhoto: a fixed IMG_1.jpg output under the
     * private files directory and request code 1123, which onActivityResult below waits for.
     */
    public final void openCamera() {
        if (LogoUtils.isFastClick()) return;
        String filePath = getFilesDir().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        CameraParam.Builder builder = new CameraParam.Builder();
        builder.activity = this;
        builder.requestCode = 1123;
        builder.cornerRadius = SizeUtils.dp2px(30.0F);
        builder.showGuide = false;
        builder.allowZoom = false;
        builder.useFrontCamera = false;
        builder.maskColor = 16777215;
        builder.outputPath = fileDir.getAbsolutePath() + File.separator + "IMG_" + "1" + ".jpg";
        builder.start();
    }

    public static void launchAlbum(LogoRecognizeActivity act) {
        act.openAlbum();
    }

    /**
     * Started without asking for a result, so this page stays open underneath; the album page
     * starts the recognition itself and then finishes.
     */
    public final void openAlbum() {
        if (LogoUtils.isFastClick()) return;
        Intent intent = new Intent(this, LogoRecognizePhotoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the result page, this page stays open after forwarding the photo to
        // StartRecognizeActivity; null data is ignored.
        if (resultCode == RESULT_OK && requestCode == 1123) {
            if (null != data) {
                String retString = data.getStringExtra("picture_path_key");//拿到了出来图片的地址
                Intent intent = new Intent(this, StartRecognizeActivity.class);
                intent.putExtra("path", retString);
                startActivity(intent);
            }
        }
    }
}
