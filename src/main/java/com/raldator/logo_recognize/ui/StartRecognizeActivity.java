/*
 * Starts a recognition: takes an image path from the Intent, shows the picture scaled to the
 * screen as a background, opens a loading dialog, and runs LogoRecognizeRequest on a new thread
 * with this activity. openResult launches EndRecognizeActivity with the result text and the image
 * path, then closes this screen.
 */
package com.raldator.logo_recognize.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.logo.action.LogoUtils;
import app.logo.action.LogoRecognizeRequest;
import app.logo.action.StartRecognizeCallback;

public class StartRecognizeActivity extends BFYBaseActivity {
    public int screenWidth;
    public int screenHeight;

    public String imagePath = "";

    public ImageView backgroundImage;
    public Bitmap bitmap;

    /**
     * Static and taking the activity, so code outside this class can call it. Finishing here keeps
     * this screen off the back stack once the result screen opens.
     */
    public static void openResult(StartRecognizeActivity activity, String result) {
        Intent intent = new Intent(activity, EndRecognizeActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("path", activity.imagePath);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Back is ignored for the whole life of this screen, so it closes only through finish.
     */
    @Override
    public void onBackPressed() {
        //不执行任何操作
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_recognize_logo;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        setBarForBlack();

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("path");
        }

        screenWidth = LogoUtils.getActivityScreenWidth(this);
        screenHeight = LogoUtils.getActivityScreenHeight(this);
        backgroundImage = findViewById(R.id.iv_path_bg);

        // finish only schedules closing, so the Toast shown after it still appears. Returning
        // skips decoding and the request.
        if (imagePath == null || imagePath.equals("")) {
            finish();
            Toast.makeText(this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Using the screen size as decode bounds limits the bitmap's memory to about what the
        // background can show.
        this.bitmap = ImageUtils.getBitmap(imagePath, screenWidth, screenHeight);
        Glide.with(this).load(bitmap).into(backgroundImage);

        LogoUtils.showLoadingDialog(this, "正在努力识别中，请稍等...", new StartRecognizeCallback(this));

        new Thread(new LogoRecognizeRequest(this)).start();
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }
}
