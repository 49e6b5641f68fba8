/*
 * Processing screen with a static entry point that asks the given PermissionRequester for read and
 * write external storage. In its callback it opens SimplePhotoActivity with the caller's JSON
 * under the "security" extra. When shown, this screen keeps the display awake, applies the white
 * bar style and logs the codes of any activity result.
 */
package com.raldator.antiwatermark.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.shared.util.PermissionRequester;

/**
 * 处理页面
 */
public class AntiWatermarkActivity extends BFYBaseActivity {

    /**
     * 申请存储权限后打开 SimplePhotoActivity
     */
    public static void startActivity(Activity context, String json, PermissionRequester requester) {
        // The key and the explanation text go to the requester; the intent is built and started
        // only inside the callback, so nothing opens unless the requester invokes it.
        requester.requestPermissions(context, "watermark_storage",
                "存储权限:存储拍摄图片或打开系统相册选取图片进行加水印处理",
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
                    Intent intent = new Intent(context, SimplePhotoActivity.class);
                    intent.putExtra("security", json);
                    context.startActivity(intent);
                });
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_water_camera_anti;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The flag holds only while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBarForWhite();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are logged after the base class has handled the result.
        Log.e("asasfasf", "111" + resultCode);
        Log.e("asasfasf", "222" + requestCode);
    }
}
