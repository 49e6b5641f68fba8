/*
 * Shows where the extracted audio was saved and lets the user play or pause it, share it or go
 * back. The file path comes from the static FfmpegCommand.sourcePath set by the extraction screen.
 * Every button goes through one static 500 ms click gate. Playback is released both before sharing
 * and when the screen is destroyed.
 */
package com.raldator.audio_extract;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.raldator.audio_extract.extract.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.media.state.FfmpegCommand;
import app.media.state.MusicPlayer;
import common.screen.notch.NotchHelper;

import java.io.File;

public class ExtractFinishActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.module_activity_audio_extract_finish;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // 刘海屏适配
        applyNotchPadding(this, findViewById(R.id.ivNotch));

        // 显示路径
        TextView tvPath = findViewById(R.id.tvPath);
        tvPath.setText(FfmpegCommand.sourcePath);

        // 返回
        findViewById(R.id.tvBack).setOnClickListener(this::onBackClick);
        // 分享
        findViewById(R.id.tvShare).setOnClickListener(this::onShareClick);

        // 播放/暂停
        TextView tvPlay = findViewById(R.id.tvPlay);
        tvPlay.setOnClickListener(v -> {
            if (isFastClick()) return;

            MusicPlayer.togglePlayback(FfmpegCommand.sourcePath);
            // The label is not read back from MusicPlayer; it simply flips on each accepted tap,
            // and the completion listener below resets it to the play text.
            String current = tvPlay.getText().toString();
            if (current.equals("播放")) {
                tvPlay.setText("暂停");
            } else {
                tvPlay.setText("播放");
            }
        });
        MusicPlayer.completionListener = path -> tvPlay.setText("播放");
    }

    private void onBackClick(View v) {
        if (isFastClick()) return;
        finish();
    }

    private void onShareClick(View v) {
        if (isFastClick()) return;

        MusicPlayer.release();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The receiving app may read and write the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setType("audio/*");

        // The authority must match a provider registered for this package. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".fileprovider",
                new File(FfmpegCommand.sourcePath));

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.release();
    }

    public static long lastClickTime = 0;

    /**
     * A click is rejected when it comes within 500 ms of the last accepted one, and rejected
     * clicks do not move lastClickTime. So taps at 0, 200, 400 and 600 ms pass only at 0 and 600.
     * The gate is static and is shared by all three buttons and every instance.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public void initAnylayerShow() {

    }
    public static void applyNotchPadding(Activity activity, View view) {
        NotchHelper.getInstance().attach(activity);
        NotchHelper.getInstance().requestNotchInfo(activity, result -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (result.hasNotch && result.notchRects.size() > 0) {
                Rect rect = result.notchRects.get(0);
                params.height = rect.bottom;
            } else {
                // Without a notch the view gets 10 dp from the system density, rounded: at density
                // 2.75 that is 27.5 + 0.5 = 28 px. With a notch, its height reaches the bottom
                // edge of the first notch rectangle.
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 10.0f + 0.5f);
            }
            view.setLayoutParams(params);
        });
    }
}
