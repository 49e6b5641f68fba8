/*
 * Builds a shareable card for a recognized logo. initBaseView reads the LogoInfo and user image
 * path from the launching Intent, fills in the picture, the name and today's day, year.month and
 * weekday, and attaches the share and save buttons to listener objects that are given this
 * activity. saveView renders a view to a bitmap and passes it, with imagePath and a
 * ShareResultHolder carrying the share flag, to a SaveBitmapTask on a new thread. shareImage sends
 * an existing file to the system chooser through a FileProvider URI. The fields are public, and
 * setSaving is a static setter, so objects that are handed this activity can reach its state.
 */
package com.raldator.logo_recognize.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldator.logo_recognize.bean.LogoInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.logo.action.BitmapSaver;
import app.logo.action.LogoUtils;
import app.logo.recognize.action.RoundOutlineProvider;
import app.logo.action.SaveBitmapTask;
import app.logo.action.SaveClickListener;
import app.logo.action.ShareClickListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogoRecognizeShareActivity extends BFYBaseActivity {
    public ImageView shareButton;
    public ConstraintLayout saveLayout;
    public ImageView logoImage;

    public ConstraintLayout contentLayout;
    public TextView dayText;
    public TextView dateText;
    public TextView weekText;
    public TextView nameText;

    public LogoInfo logoInfo;
    /**
     * If there is no Intent, userPath stays ""; if the Intent lacks the extra, getStringExtra
     * makes it null.
     */
    public String userPath = "";
    /**
     * saveView passes this value unchanged to SaveBitmapTask; this class assigns it nothing beyond
     * the empty default.
     */
    public String imagePath = "";
    public String fallbackPath = "";
    public boolean saving;

    /**
     * Hands the finished save back to the screen, with whether it is to be shared.
     */
    public static class ShareResultHolder implements BitmapSaver.SaveListener {
        /**
         * The holder keeps a strong reference to the activity for as long as the save task holds
         * the holder.
         */
        public final LogoRecognizeShareActivity activity;
        public final boolean share;

        public ShareResultHolder(LogoRecognizeShareActivity activity, boolean share) {
            this.activity = activity;
            this.share = share;
        }
    }

    // Sets the saving flag and returns the value that was set
    public static boolean setSaving(LogoRecognizeShareActivity activity, boolean saving) {
        activity.saving = saving;
        return saving;
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_logo_recognize_share;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        LogoUtils.adjustStatusBarHeight(this, findViewById(R.id.iv_screen));
        setBarForBlack();

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        if (getIntent() != null) {
            // Either extra may come back null. A null logoInfo leaves the image, name and date
            // views as the layout defines them, while the buttons are still wired.
            logoInfo = (LogoInfo) getIntent().getSerializableExtra("logoInfo");
            userPath = getIntent().getStringExtra("userPath");
        }
        shareButton = findViewById(R.id.iv_share);
        saveLayout = findViewById(R.id.cl_save);
        logoImage = findViewById(R.id.iv_image);
        dayText = findViewById(R.id.tv_day);
        dateText = findViewById(R.id.tv_date);
        weekText = findViewById(R.id.tv_week);
        nameText = findViewById(R.id.tv_name);
        contentLayout = findViewById(R.id.cl_content);

        LogoUtils.setTouchIntercept(shareButton);
        LogoUtils.setTouchIntercept(saveLayout);

        // Clipping to the outline makes the content layout's children follow the shape supplied by
        // RoundOutlineProvider.
        contentLayout.setOutlineProvider(new RoundOutlineProvider(this));
        contentLayout.setClipToOutline(true);

        shareButton.setOnClickListener(new ShareClickListener(this));
        saveLayout.setOnClickListener(new SaveClickListener(this));

        if (logoInfo != null) {
            // Prefer the encyclopedia image; otherwise show the user's own picture without caching
            if (logoInfo.getBaike_info() != null && logoInfo.getBaike_info().getImage_url() != null) {
                Glide.with(LogoRecognizeShareActivity.this).load(logoInfo.getBaike_info().getImage_url()).into(logoImage);
            } else {
                // Loading userPath skips Glide's memory cache, but DiskCacheStrategy.ALL still
                // lets it cache on disk.
                Glide.with(LogoRecognizeShareActivity.this).load(userPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoImage);
            }
            nameText.setText(logoInfo.getName());

            Calendar calendar = Calendar.getInstance();
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, hence the +1.
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

            // Zero-padding keeps two digits, so month 3 and day 9 become "03" and "09", and
            // dateText then reads the year followed by ".03".
            if (month.length() == 1) {
                month = "0" + month;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            dayText.setText(day);
            dateText.setText(year + "." + month);
            String week = "";
            // The padded date string is parsed back with the same yyyy.MM.dd pattern only to
            // obtain a Calendar whose DAY_OF_WEEK gives the weekday.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Calendar calendar1 = Calendar.getInstance();
            try {
                calendar1.setTime(simpleDateFormat.parse(year + "." + month + "." + day));
                // 0 is Sunday, 1 to 6 are Monday to Saturday
                int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK) - 1;
                // For example, Calendar.WEDNESDAY is 4, minus 1 gives 3 and selects case 3; Sunday
                // gives 0 and falls to default.
                switch (dayOfWeek) {
                    case 1:
                        week = "星期一";
                        break;
                    case 2:
                        week = "星期二";
                        break;
                    case 3:
                        week = "星期三";
                        break;
                    case 4:
                        week = "星期四";
                        break;
                    case 5:
                        week = "星期五";
                        break;
                    case 6:
                        week = "星期六";
                        break;
                    default:
                        week = "星期日";
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                week = "星期日";
            }

            weekText.setText(week);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Does nothing when the file is absent. The authority string must match a FileProvider
     * declared for this app, or getUriForFile throws IllegalArgumentException.
     */
    public final void shareImage(String imagePath) {
        File file = new File(imagePath);
        if (file.exists()) {
            Uri imgUri = FileProvider.getUriForFile(this, "com.raldator.logo_recognize.fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }

    /**
     * view2Bitmap draws the view on the calling thread, so the view must already be laid out. Only
     * the save moves to the new thread, and exceptions thrown there are not caught by this try
     * block.
     */
    public final void saveView(View view, boolean share) {
        try {
            BitmapSaver bitmapSaver = new BitmapSaver(this, LogoUtils.getLogoDirectory());
            Bitmap bitmap = ImageUtils.view2Bitmap(view);
            new Thread(new SaveBitmapTask(bitmapSaver, bitmap, imagePath, new ShareResultHolder(this, share))).start();
        } catch (Exception exception) {
            exception.printStackTrace();
            // Skips all feedback when the activity is closing, so no Toast or dialog call targets
            // a finishing window.
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The shared LogoUtils.dialog is dismissed only when it exists and is
                        // showing. Its own failures are swallowed so that the Toast still appears.
                        if (LogoUtils.dialog != null && LogoUtils.dialog.isShow()) {
                            LogoUtils.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(LogoRecognizeShareActivity.this, "图片生成中失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }
}
