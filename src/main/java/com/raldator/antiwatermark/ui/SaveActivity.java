/*
 * Save screen that takes the finished image bytes from the static BufferHolder.buffer and clears
 * it. The bytes are decoded to a bitmap and shown with Glide, with the preview sized to the
 * image's aspect ratio. The save button writes the bitmap to the gallery on a background thread
 * through the inner ImageSaver, then runs SaveSuccessTask or SaveFailTask on the UI thread. The
 * home button posts MessageEvent 4 on the default EventBus and closes the screen.
 */
package com.raldator.antiwatermark.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.shared.util.MessageEvent;
import app.shared.util.BufferHolder;
import app.shared.util.SaveFailTask;
import app.shared.util.SaveMarker;
import app.shared.util.SaveActivityRef;
import app.shared.util.SaveSuccessTask;
import app.shared.util.UiHelper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保存页面
 * 功能：将图片保存到相册
 */
public class SaveActivity extends BFYBaseActivity {

    public ImageView backButton;//返回按钮
    public TextView saveButton;//保存按钮
    public TextView homeButton;//回到主页
    public TextView titleView;//标题
    public ImageView screenView;//安卓机顶状态栏
    public ConstraintLayout saveLayout, shareLayout;//保存界面  分享界面
    public ImageView photoView;//照片显示view
    /**
     * The bitmap stays null when no bytes were handed over or decoding fails, and saveToAlbum then
     * does nothing.
     */
    public byte[] imageBytes;//图片数据
    public Bitmap bitmap;//图片

    /**
     * Set again on every save from the bitmap's string form plus ".png"; empty before the first
     * save.
     */
    public String imagePath = "";

    @Override
    public int getBaseLayout() {
        return R.layout.activity_save_anti;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        screenView = findViewById(R.id.iv_screen);

        saveLayout = findViewById(R.id.cl_save);
        shareLayout = findViewById(R.id.cl_share);

        photoView = findViewById(R.id.iv_photo);
        saveButton = findViewById(R.id.tv_save);
        titleView = findViewById(R.id.tv_title);
        homeButton = findViewById(R.id.iv_home);
        backButton = findViewById(R.id.iv_back);

        UiHelper.applyCutoutHeight(this, screenView);

        //给按钮添加点击缩放效果
        UiHelper.addPressScaleEffect(saveButton);
        UiHelper.addPressScaleEffect(homeButton);

        //获取图片数据
        imageBytes = BufferHolder.buffer;
        // Clearing the shared buffer right after reading hands the bytes over once; any later
        // reader finds null and shows no image.
        BufferHolder.buffer = null;

        if (imageBytes != null) {
            //显示图片
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap != null) {
                ConstraintLayout.LayoutParams resultParams = (ConstraintLayout.LayoutParams) photoView.getLayoutParams();
                // A 1080×1920 bitmap gives the ratio "1080:1920", from which the layout derives
                // the missing dimension; a zero size keeps the layout's own ratio.
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    resultParams.dimensionRatio = bitmap.getWidth() + ":" + bitmap.getHeight();
                }
                photoView.setLayoutParams(resultParams);
                // The memory cache is skipped while disk caching stays fully enabled for these
                // bytes.
                Glide.with(this).load(imageBytes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
            }
        }
        saveLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the share panel but still reserves its space in the layout, unlike GONE.
        shareLayout.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MessageEvent 4 is posted on the event bus before this page closes.
                EventBus.getDefault().post(new MessageEvent(4, null));
                SaveActivity.this.finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToAlbum(SaveActivity.this);
            }
        });
    }

    /**
     * The dialog is shown only when a bitmap exists. Exceptions thrown while starting the save run
     * SaveFailTask on the UI thread; errors on the worker thread are handled inside ImageSaver.
     */
    public static void saveToAlbum(SaveActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.bitmap != null) {
            UiHelper.showLoadingDialog(activity, "正在存入相册");
            try {
                // ImageSaver is an inner class because it reads this activity's bitmap and
                // imagePath; its constructor does not keep the context.
                ImageSaver imageSaver = activity.new ImageSaver(activity);
                imageSaver.save(new SaveActivityRef(activity));
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new SaveFailTask(activity));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent actionEvent) {

    }


    @Override
    public void initAnylayerShow() {

    }

    public class ImageSaver {
        public ImageSaver(Context context) {

        }

        public void save(SaveMarker callback) {
            // The name is set on the calling thread before the worker starts, so the worker reads
            // a fixed path.
            imagePath = bitmap.toString() + ".png";
            Thread saveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //将水印图片缓存到本地
                        UiHelper.saveBitmapToGallery(bitmap, imagePath, SaveActivity.this);
                        // This cast assumes the callback is a SaveActivityRef. saveToAlbum always
                        // passes one.
                        SaveActivityRef saveCallback = (SaveActivityRef) callback;
                        // The success task is posted to the callback's activity, which saveToAlbum
                        // sets to this same screen.
                        saveCallback.activity.runOnUiThread(new SaveSuccessTask(saveCallback));
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new SaveFailTask(SaveActivity.this));
                    }
                }
            });
            saveThread.start();
        }
    }


}
