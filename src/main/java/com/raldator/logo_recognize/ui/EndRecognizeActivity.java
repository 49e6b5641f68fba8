/*
 * Shows the logo recognition result for one photo: it reads the reply text and image path from the
 * launching intent, shows the photo, and then either reveals the error panel or fills a swipeable
 * pager with the recognised logos. The reply is parsed by taking the "result" field out as JSON
 * text and handing it to Gson, after which entries sharing a name are collapsed so each name
 * appears once. The retry buttons lead either to the camera, with request code 1123, or to the
 * album page, with request code 153. onActivityResult sends a captured photo on to
 * StartRecognizeActivity and closes this page, or just closes this page when the album page
 * answers 154.
 */
package com.raldator.logo_recognize.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldator.logo_recognize.bean.LogoInfo;
import com.raldator.logo_recognize.mycamerax.util.CameraParam;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.google.gson.Gson;

import app.logo.action.CameraPermissionClickListener;
import app.logo.action.CameraPermissionRetryListener;
import app.logo.action.LogoInfoListType;
import app.logo.action.LogoInfoPagerAdapter;
import app.logo.action.LogoResultListenerImpl;
import app.logo.action.LogoUtils;
import app.logo.action.PagerScrollListener;
import app.logo.action.PageChangeListener;
import app.logo.action.ShareLogoClickListener;
import app.logo.action.StoragePermissionClickListener;
import app.logo.action.StoragePermissionRetryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果页
 **/
public class EndRecognizeActivity extends BFYBaseActivity {
    public ViewPager viewPager;//结果图片轮播
    public TextView cameraAgainErrorText; //识别失败了在试一次 拍摄
    public TextView albumAgainErrorText;//识别失败了在试一次 系统相册
    public TextView cameraAgainText; //在试一次 拍摄
    public TextView albumAgainText;//在试一次 系统相册
    public TextView shareText; //保存推荐结果
    /**
     * Null when the launching intent has no "result" extra; the literal text "error" is also
     * treated as a failed recognition in initBaseView.
     */
    public String resultJson = "";//返回的json
    public String imagePath = "";//拍照或相册返回地址
    public ImageView userPhoto; //拍摄的照片
    public LinearLayout errorLayout; //拍照识别错了一次
    /**
     * Holds the de-duplicated results once parsing succeeds and is the list the pager adapter is
     * built on; it stays empty whenever the error panel is shown.
     */
    public List<LogoInfo> logoInfos = new ArrayList<>(); //数据
    public LogoInfoPagerAdapter resultAdapter; //适配器
    public int resultCount; //当前是第几条结果
    public PagerScrollListener pageTransformer; //缩放效果

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_end_recognize_logo;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        // 设置控件，保证适配刘海屏后状态栏的完美呈现
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        LogoUtils.adjustStatusBarHeight(this, findViewById(R.id.iv_screen));
        setBarForBlack();

        // A missing extra sets the field to null, replacing the empty default, so the checks below
        // must handle null.
        if (getIntent() != null) {                                          //接收传过来的信息
            resultJson = getIntent().getStringExtra("result");
            imagePath = getIntent().getStringExtra("path");
        }

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);//设置关闭
        userPhoto = findViewById(R.id.iv_user_photo);
        errorLayout = findViewById(R.id.ll_error);
        cameraAgainErrorText = findViewById(R.id.tv_camera_again_error);
        albumAgainErrorText = findViewById(R.id.tv_album_again_error);
        cameraAgainText = findViewById(R.id.tv_camera_again);
        albumAgainText = findViewById(R.id.tv_album_again);
        shareText = findViewById(R.id.tv_share);
        viewPager = findViewById(R.id.mViewPager);

        //设置防抖
        LogoUtils.setTouchIntercept(cameraAgainErrorText);
        LogoUtils.setTouchIntercept(albumAgainErrorText);
        LogoUtils.setTouchIntercept(cameraAgainText);
        LogoUtils.setTouchIntercept(albumAgainText);
        LogoUtils.setTouchIntercept(shareText);
        //设置点击事件
        cameraAgainErrorText.setOnClickListener(new CameraPermissionClickListener(this));
        albumAgainErrorText.setOnClickListener(new StoragePermissionClickListener(this));
        cameraAgainText.setOnClickListener(new CameraPermissionRetryListener(this));
        albumAgainText.setOnClickListener(new StoragePermissionRetryListener(this));
        shareText.setOnClickListener(new ShareLogoClickListener(this));

        // With the memory cache skipped, every load decodes the file again instead of reusing an
        // in-memory bitmap, which matters because the camera always writes to the same file name.
        Glide.with(this).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(userPhoto);

        // The check works on the raw text, so it matches only the exact form "result_num":0 with
        // no space after the colon. Returning early leaves the pager without an adapter and
        // logoInfos empty, so only the error panel shows.
        if (resultJson == null || resultJson.contains("\"result_num\":0") || resultJson.equals("error")) {
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }

        // 数据解析
        List<LogoInfo> logoInfos1 = new ArrayList<>();
        try {
            // getString throws JSONException when "result" is absent; the catch below then leaves
            // logoInfos1 as the empty list, and the check after it shows the error panel.
            JSONObject obj = new JSONObject(resultJson);
            String logoResult = obj.getString("result");
            Gson gson = new Gson();
            // The element type comes from LogoInfoListType's getType(), because a generic List
            // target cannot be given to Gson as a plain class.
            logoInfos1 = gson.fromJson(logoResult, new LogoInfoListType().getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without a result list, or with an empty one, found nothing either.
        if (logoInfos1 == null || logoInfos1.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Keeps the first entry for each name, in reply order: names A, B, A, C give A, B, C. The
        // first entry is copied in before the loop, which relies on the non-empty check above.
        List<LogoInfo> sameLogos = new ArrayList<>();                    //进行去重
        sameLogos.add(logoInfos1.get(0));
        for (int i = 1; i < logoInfos1.size(); i++) {
            boolean flag = false;
            String url = logoInfos1.get(i).getName();
            for (int j = 0; j < sameLogos.size(); j++) {
                if (url.equals(sameLogos.get(j).getName())) {
                    flag = true;
                }
            }
            if (!flag) {
                sameLogos.add(logoInfos1.get(i));
            }
        }
        logoInfos = sameLogos;

        resultAdapter = new LogoInfoPagerAdapter(this, logoInfos, new LogoResultListenerImpl(this));
        pageTransformer = new PagerScrollListener(viewPager, resultAdapter);
        viewPager.setAdapter(resultAdapter);
        viewPager.setPageTransformer(false, pageTransformer);
        // Keeps up to three pages on each side of the current one built, so neighbouring pages are
        // already laid out while swiping.
        viewPager.setOffscreenPageLimit(3);//设置预加载的数量
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives while the activity is already finishing is ignored, so no second
        // recognition page is started.
        if (isFinishing()) return;
        // 153 is the request code openPhotoPicker uses; the album page sets 154 when it starts a
        // recognition itself, so this page closes rather than staying behind it.
        if (requestCode == 153 && resultCode == 154) { //是否要关闭相册活动
            finish();
        }
        // 1123 matches the requestCode set on the camera builder in takeCameraPhoto; the captured
        // path is forwarded under the same "path" extra the album page uses, and null data is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1123) {
            if (null != data) {
                String retString = data.getStringExtra("picture_path_key");//拿到了出来图片的地址
                Intent intent = new Intent(this, StartRecognizeActivity.class);
                intent.putExtra("path", retString);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 拍照按钮点击事件
     */
    public static void takeCameraPhoto(EndRecognizeActivity act) {
        if (LogoUtils.isFastClick()) return;
        // The folder lives under getFilesDir(), which needs no storage permission; mkdirs creates
        // both DCIM and Camera when they are missing.
        String filePath = act.getFilesDir().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        CameraParam.Builder builder = new CameraParam.Builder();
        builder.activity = act;
        builder.requestCode = 1123;
        // Thirty dp are converted to pixels for the current screen density.
        builder.cornerRadius = SizeUtils.dp2px(30.0F);
        builder.showGuide = false;
        builder.allowZoom = false;
        builder.useFrontCamera = false;
        builder.maskColor = 16777215;
        // The file name is fixed, so every capture reuses the same output path.
        builder.outputPath = fileDir.getAbsolutePath() + File.separator + "IMG_" + "1" + ".jpg";
        builder.start();
    }

    /**
     * 选择照片，回传给启动页或者结束页
     */
    public static void openPhotoPicker(EndRecognizeActivity act) { //进入另外一个相册页面
        if (LogoUtils.isFastClick()) return;
        Intent intent = new Intent(act, LogoRecognizePhotoActivity.class);
        // Started for a result with request code 153, so that onActivityResult can close this page
        // when the album page answers 154.
        act.startActivityForResult(intent, 153);
    }

    private void onCloseClicked(View v) {                 //关闭当前界面回到主页
        finish();
    }
}
