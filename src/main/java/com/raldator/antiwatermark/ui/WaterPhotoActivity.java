/*
 * Lets the user place up to five image stickers over a picture, select them to flip, rotate or
 * delete, and then save the combined image. On start it reads the "customBg" preference and, if it
 * is set, runs LoadBitmapTask on a worker thread. Adding a mark opens AddMarkActivity; its
 * returned path goes to loadBackground, which loads the bitmap through Glide, works out a display
 * size and posts AddPhotoViewTask to the main thread. updateSticker positions a newly added
 * sticker and its edit frame clEdit, records its centre, and copies the previous sticker's
 * rotation and scale when keepTransform is set. selectedIndex 10000 means no sticker is selected,
 * and EventBus type 4 closes the screen.
 */
package com.raldator.antiwatermark.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.shared.util.MessageEvent;
import app.shared.util.ImagePlacement;
import app.shared.util.ViewPosition;
import app.shared.util.RotationTouchHandler;
import app.shared.util.SaveBitmapTask;
import app.shared.util.AddPhotoViewTask;
import app.shared.util.LoadBitmapTask;
import app.shared.util.UiHelper;
import app.shared.util.BufferHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPhotoActivity extends BFYBaseActivity {
    public ImageView ivScreen;
    public ImageView ivBg;
    public String bgPath;
    public Bitmap bgBitmap;
    public ConstraintLayout flRoot;
    public ConstraintLayout clEdit;
    public ConstraintLayout clPicture;
    public ImageView ivUserTest;
    public ImageView ivUserTest2;
    public ConstraintLayout clBlackLeft;
    public ImageView ivLeft;
    public ImageView ivRight;
    public ImageView ivBLeft;
    public ImageView ivBRight;
    public TextView tvToast;
    public ConstraintLayout clBlackBottom;
    public ConstraintLayout clBottom;
    public ImageView ivClose;
    public ImageView ivSaveWatermark;
    public TextView tvMarkAdd;
    public TextView tvAddMark;
    public float baseScale;
    public float baseRotation;
    public float lastAngle;
    public float scale = 1.0f;

    /**
     * Indexed by selectedIndex and lastIndex, together with stickerX, stickerY and markPaths.
     */
    public List<ImageView> stickerViews = new ArrayList<>();

    public List<Float> stickerX = new ArrayList<>();
    public List<Float> stickerY = new ArrayList<>();
    /**
     * 10000 means no sticker is selected; the delete and flip handlers return early on it, and
     * updateSticker replaces it with the last index.
     */
    public int selectedIndex;
    public TouchState touchState = TouchState.NONE;
    public float lastDistance = 0f;
    /**
     * Stays -1 until the first updateSticker call; the keepTransform branch reads
     * stickerViews.get(lastIndex), so it needs at least one earlier call.
     */
    public int lastIndex = -1;
    public int screenWidth;
    /**
     * Read by updateSticker to compute a sticker's centre; nothing in this class writes it.
     */
    public int[] parentLocation = new int[2];
    public int[] location = new int[2];
    public int centerX;
    public int centerY;
    /**
     * When true, updateSticker places a new sticker 40 px right of and below the previous one and
     * gives it that sticker's rotation and scale.
     */
    public boolean keepTransform;
    public List<String> markPaths = new ArrayList<>();
    /**
     * Lowered by delete; both add buttons refuse once it exceeds 4, that is, with five marks in
     * place.
     */
    public int markCount = 0;
    public int initialDegree = 0;
    public int pendingIndex = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent appEvent) {
        eventListener.handle(appEvent);
    }

    public WaterPhotoActivity.WaterEventListener eventListener;

    public interface WaterEventListener {
        void handle(MessageEvent appEvent);
    }

    private void onFinishEvent(MessageEvent appEvent) {
        switch (appEvent.type) {
            case 4:
                finish();
                break;
        }
    }


    public enum TouchState {
        NONE,
        DOWN,
        MOVE
    }

    public Handler handler = new Handler();

    @Override
    public int getBaseLayout() {
        return R.layout.activity_water_photo_anti;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        ivScreen = findViewById(R.id.iv_screen);
        ivBg = findViewById(R.id.iv_bg);
        flRoot = findViewById(R.id.flRoot);
        clEdit = findViewById(R.id.cl_edit);
        clPicture = findViewById(R.id.cl_picture);
        ivUserTest = findViewById(R.id.ivUserTest);
        ivUserTest2 = findViewById(R.id.ivUserTest2);
        clBlackLeft = findViewById(R.id.cl_black_left);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        ivBLeft = findViewById(R.id.ivBLeft);
        ivBRight = findViewById(R.id.ivBRight);
        tvToast = findViewById(R.id.tv_toast);
        clBlackBottom = findViewById(R.id.cl_black_bottom);
        clBottom = findViewById(R.id.cl_bottom);
        ivClose = findViewById(R.id.iv_close);
        ivSaveWatermark = findViewById(R.id.iv_save_watermark);
        ImageView ivWater = findViewById(R.id.iv_water);
        tvMarkAdd = findViewById(R.id.tv_mark_add);
        tvAddMark = findViewById(R.id.tv_add_mark);
        UiHelper.addPressScaleEffect(ivSaveWatermark);
        UiHelper.addPressScaleEffect(tvMarkAdd);
        UiHelper.applyCutoutHeight(this, ivScreen);

        // Cleared at the start of each editing session so that no earlier buffer carries over.
        BufferHolder.buffer = null;
        if (null != getIntent()) {
            initialDegree = getIntent().getIntExtra("degree", 0);

        }
        // UiHelper.toastDuration holds the display width in pixels: it is measured once while
        // still 0 and reused after that as screenWidth.
        if (UiHelper.toastDuration == 0) {
            DisplayMetrics dm3 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm3);
            UiHelper.toastDuration = dm3.widthPixels;
        }
        screenWidth = UiHelper.toastDuration;
        bgPath = PreferenceUtil.getString("customBg", "");
        Log.e("usduydvu", "       " + bgPath);
        // An empty "customBg" value means there is no stored picture, and no loading thread is
        // started.
        if (!bgPath.equals("")) {
            new Thread(new LoadBitmapTask(this)).start();
        }
        // Touches on the bottom-right handle are handled by RotationTouchHandler rather than a
        // click listener.
        ivBRight.setOnTouchListener(new RotationTouchHandler(this));

        WaterPhotoActivity.WaterEventListener listener = this::onFinishEvent;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventListener = listener;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSaveWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isFastClick()) return;
                // Selection is cleared and the edit frame hidden before the loading dialog appears
                // and SaveBitmapTask starts on its own thread.
                selectedIndex = 10000;
                clEdit.setVisibility(View.INVISIBLE);
                if (null != flRoot) {
                    UiHelper.showLoadingDialog(WaterPhotoActivity.this, "图片生成中");
                    new Thread(new SaveBitmapTask(WaterPhotoActivity.this)).start();
                }
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed from clPicture but stays in stickerViews, so indices of the
                // other stickers do not shift; the matching markPaths entry is blanked only if one
                // exists.
                if (selectedIndex == 10000) return;
                clPicture.removeView(stickerViews.get(selectedIndex));
                if (selectedIndex < markPaths.size())
                    markPaths.set(selectedIndex, "");
                markCount--;
                selectedIndex = 10000;
                clEdit.setVisibility(View.INVISIBLE);
            }
        });
        ivBLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex == 10000) return;
                ImageView imageView = stickerViews.get(selectedIndex);
                // The sticker's current drawing is rendered into an ARGB bitmap of the view's size
                // and mirrored with scale(-1, 1); the view must already be laid out, because
                // createBitmap throws for zero width or height.
                Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xFFFFFF);
                imageView.draw(canvas);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // 水平翻转
                Matrix matrix = new Matrix();
                matrix.postScale(-1f, 1f);
                Bitmap _horizontalBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                // The intermediate bitmap is recycled once the mirrored copy has been made from
                // it, and only the copy is kept on the view.
                bitmap.recycle();
                imageView.setImageBitmap(_horizontalBmp);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check button only deselects and hides the frame; the sticker stays as it is.
                selectedIndex = 10000;
                clEdit.setVisibility(View.INVISIBLE);
            }
        });
        tvMarkAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five or more marks, the tip is shown for 2000 ms, and any pending hide is
                // removed first so the timer restarts; otherwise AddMarkActivity opens with
                // request 1003.
                if (markCount > 4) {
                    tvToast.setVisibility(View.VISIBLE);
                    tvToast.setText("最多只能选择五个水印");
                    handler.removeCallbacks(hideTipRunnable);
                    handler.postDelayed(hideTipRunnable, 2000);
                } else {
                    Intent intent = new Intent(WaterPhotoActivity.this, AddMarkActivity.class);
                    startActivityForResult(intent, 1003);
                    tvAddMark.setVisibility(View.GONE);
                }


            }
        });
        // Same limit and launch as tvMarkAdd, but started from the other add button.
        tvAddMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markCount > 4) {
                    tvToast.setVisibility(View.VISIBLE);
                    tvToast.setText("最多只能选择五个水印");
                    handler.removeCallbacks(hideTipRunnable);
                    handler.postDelayed(hideTipRunnable, 2000);
                } else {
                    Intent intent = new Intent(WaterPhotoActivity.this, AddMarkActivity.class);
                    startActivityForResult(intent, 1003);
                    tvAddMark.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Hides the tip text; posted with delays by the add buttons and by loadBackground.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != tvToast) tvToast.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Gives the distance between the first two pointers, so the event must hold at least two; for
     * example, pointers at (0,0) and (3,4) give 5.
     */
    public static float spacing(WaterPhotoActivity ui, MotionEvent event) {
        if (ui == null) throw new NullPointerException();
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Gives the angle in degrees of the vector from pointer 1 to pointer 0, as produced by atan2
     * in the range -180 to 180; for example, dx 0 and dy 10 give 90.
     */
    public static float rotation(WaterPhotoActivity ui, MotionEvent event) {
        if (ui == null) throw new NullPointerException();
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public final void loadBackground(String path) {
        if (path != null && !path.equals("")) {
            // The scaling hint appears only once per install: the "firstTips3" flag is cleared
            // before the tip is shown for 3000 ms.
            if (PreferenceUtil.getBoolean("firstTips3", true)) {
                PreferenceUtil.put("firstTips3", false);
                tvToast.setVisibility(View.VISIBLE);
                tvToast.setText("拖动水印四周，即可调节缩放");
                handler.removeCallbacks(hideTipRunnable);
                handler.postDelayed(hideTipRunnable, 3000);
            }
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(path);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // The size stays 250x250 unless both flRoot and the bitmap have positive
                    // dimensions.
                    int constraintLayoutWidth = flRoot.getWidth();
                    int size[] = new int[]{250, 250};

                    if (bitmap != null) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        if (bitmapWidth > 0 && bitmapHeight > 0) {
                            if (constraintLayoutWidth > 0) {
                                // The target width is 80% of flRoot; wider bitmaps shrink to it,
                                // keeping the aspect ratio, and narrower ones keep their own size;
                                // then the height is capped at 700. For example, with flRoot 1000
                                // and a 2000x3000 bitmap: 800x1200, then 466x700 with integer
                                // division.
                                double percent = 0.8;
                                int newWidth = (int) (constraintLayoutWidth * percent);
                                int newHeight = newWidth;
                                if (bitmapWidth > newWidth) {
                                    newWidth = newWidth;
                                    newHeight = newWidth * bitmapHeight / bitmapWidth;
                                } else {
                                    newWidth = bitmapWidth;
                                    newHeight = bitmapHeight;
                                }
                                if (newHeight > 700) {
                                    newWidth = newWidth * 700 / newHeight;
                                    newHeight = 700;
                                }
                                size[0] = newWidth;
                                size[1] = newHeight;
                            }
                        }
                    }
                    Log.e("aasfasf", "10size=" + size[0]);
                    // AddPhotoViewTask runs on the main thread with a MarkTarget for this path and
                    // the computed size.
                    runOnUiThread(new AddPhotoViewTask(new MarkTarget(WaterPhotoActivity.this, path), size));

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with result 121, or request 1003 with result 111, passes the "path" extra
        // to loadBackground; other combinations and null data are ignored.
        switch (requestCode) {
            case 1001:
                if (resultCode == 121) {
                    if (null != data) {
                        String path = data.getStringExtra("path");
                        loadBackground(path);
                    }
                }
                break;
            case 1003:
                if (resultCode == 111) {
                    if (null != data) {
                        String path = data.getStringExtra("path");
                        loadBackground(path);
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without calling the superclass.
        finish();
    }

    public final void updateSticker(ImageView sticker, ImagePlacement imagePlacement) {
        if (ivScreen == null) {
            return;
        }
        // 10000 表示当前没有选中的水印，此时取最后一个
        if (selectedIndex == 10000 && (selectedIndex = stickerViews.size() - 1) == -1) {
            return;
        }

        // The centre is parentLocation plus half the sticker's size; the sticker's translation is
        // added to it below.
        centerX = parentLocation[0] + sticker.getWidth() / 2;
        centerY = parentLocation[1] + sticker.getHeight() / 2;
        if (keepTransform) {
            ViewPosition.setX(sticker, ViewPosition.getX(stickerViews.get(lastIndex)) + 40);
            ViewPosition.setY(sticker, ViewPosition.getY(stickerViews.get(lastIndex)) + 40);
        } else {
            // The sticker is centred horizontally across screenWidth, minus the left bar's width,
            // and vertically within flRoot; for example, with a width of 1080, a sticker width of
            // 500 and a bar width of 0, x is 290.
            ViewPosition.setX(sticker, (screenWidth - imagePlacement.width) / 2.0f - clBlackLeft.getWidth());
            ViewPosition.setY(sticker, flRoot.getHeight() / 2.0f - (float) imagePlacement.height / 2);
        }
        // The lists must already hold an entry at selectedIndex, because set does not append.
        stickerX.set(selectedIndex, centerX + sticker.getTranslationX());
        stickerY.set(selectedIndex, centerY + sticker.getTranslationY());


        // The edit frame sits 13 dp up and to the left of the sticker so that it surrounds it.
        ViewPosition.setX(clEdit, ViewPosition.getX(sticker) - SizeUtils.dp2px(13.0f));
        ViewPosition.setY(clEdit, ViewPosition.getY(sticker) - SizeUtils.dp2px(13.0f));

        clEdit.setVisibility(View.VISIBLE);
        // The frame copies the sticker's transform only in the centred case; with keepTransform,
        // the sticker itself takes the previous sticker's rotation and its scaleX for both axes.
        if (!keepTransform) {
            clEdit.setScaleX(sticker.getScaleX());
            clEdit.setScaleY(sticker.getScaleY());
            clEdit.setRotation(sticker.getRotation());
        }


        if (keepTransform) {
            // 旋转统一角度
            float rotation = stickerViews.get(lastIndex).getRotation();
            sticker.setRotation(rotation);
            // 缩放统一比例
            float scale = stickerViews.get(lastIndex).getScaleX();
            sticker.setScaleX(scale);
            sticker.setScaleY(scale);
        }
        // Remembered so that the next keepTransform placement offsets from and copies this
        // sticker.
        lastIndex = selectedIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed screen leaves the event bus, so it is neither kept nor sent events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAnylayerShow() {

    }
}
