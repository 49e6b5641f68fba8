/*
 * Shows one recording that has just been saved and lets the user play it through the shared static
 * PlaybackManager. The path arrives as the "filePath" intent extra. It is used both to start
 * playback and to filter the manager's stop and progress callbacks, which compare paths with
 * contains. Pausing the screen pauses playback; destroying it releases the player and clears both
 * listeners.
 */
package com.raldator.meetingrecorder.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.meetingrecorder.view.RecordItemView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.common.meetingrecorder.util.ClickThrottle;
import app.common.meetingrecorder.util.PlaybackManager;

public class MeetingRecordSaveSuccessActivity extends BFYBaseActivity {

    public RecordItemView recordItemView;
    public TextView tv_done;
    /**
     * Read in initBaseView before setupRecordItem runs, because the callbacks set up there capture
     * it.
     */
    public String filePath;

    @Override public int getBaseLayout() {
        return R.layout.activity_meeting_record_save_success;
    }

    @Override public void onPrepareCreate() {

    }

    @Override public void initBaseView(Bundle savedInstanceState) {
        ConstraintLayout cl_bottom = findViewById(R.id.cl_bottom);
        ImageView iv_screen = findViewById(R.id.iv_screen);
        recordItemView = findViewById(R.id.recordItemView);
        tv_done = findViewById(R.id.tv_done);

        filePath = getIntent().getStringExtra("filePath");
        setupRecordItem();
        tv_done.setOnClickListener(v -> {
            // Ignores taps that come within 500 ms of the previous one.
            if (ClickThrottle.isTooSoon(500)) return;
            ClickThrottle.throttle(tv_done);
            finish();
            // Stops playback at once rather than waiting for onDestroy, which runs later.
            PlaybackManager.stop();
        });
    }

    public final void setupRecordItem() {
        recordItemView.setRecord(filePath, new RecordItemView.RecordItemListener() {
            @Override
            public void onPlayClick(ImageView iv_action) {
                PlaybackManager.play(filePath);
                // Replaced on every play tap, so only this row's icon is reset when the manager
                // reports a stop.
                PlaybackManager.itemListener = path -> onPlaybackStopped(iv_action, path);
                // The icon follows the state that play left behind: paused shows the play icon,
                // otherwise the pause icon.
                if (PlaybackManager.isPaused) {
                    iv_action.setImageDrawable(ContextCompat.getDrawable(MeetingRecordSaveSuccessActivity.this, R.mipmap.icon_record_play));
                } else {
                    iv_action.setImageDrawable(ContextCompat.getDrawable(MeetingRecordSaveSuccessActivity.this, R.mipmap.icon_record_pause));
                }
            }

            @Override
            public void onExternalPlayClick(ImageView iv_action) {
                // Stops playback in the app and resets the icon before passing the file to
                // ClickThrottle.startPlayback.
                PlaybackManager.stop();
                iv_action.setImageDrawable(ContextCompat.getDrawable(MeetingRecordSaveSuccessActivity.this, R.mipmap.icon_record_play));
                ClickThrottle.startPlayback(MeetingRecordSaveSuccessActivity.this,filePath);
            }

            @Override
            public void onExtraClick(ImageView iv_action) {

            }

            private void onPlaybackStopped(ImageView iv_action, String path) {
                // Matches by substring, so a stop reported for any path that contains filePath
                // resets the icon.
                if (path.contains(filePath)) {
                    iv_action.setImageDrawable(ContextCompat.getDrawable(MeetingRecordSaveSuccessActivity.this, R.mipmap.icon_record_play));
                }
            }
        });

        // Progress goes to this screen until onDestroy clears the listener.
        PlaybackManager.progressListener = this::onPlaybackProgress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PlaybackManager.player != null) {
            PlaybackManager.isActive = false;
            // Cancels the progress timer so no progress callbacks fire after the player is
            // released.
            if (PlaybackManager.progressTimer != null) {
                PlaybackManager.progressTimer.cancel();
                PlaybackManager.timerTask.cancel();
                PlaybackManager.timerTask = null;
                PlaybackManager.progressTimer = null;
            }
            if (PlaybackManager.itemListener != null) {
                // Runs before currentPath is cleared, so the listener still receives the path that
                // was playing.
                PlaybackManager.itemListener.onStopped(PlaybackManager.currentPath);
            }
            if (PlaybackManager.player.isPlaying()) {
                PlaybackManager.player.stop();
            }
            PlaybackManager.isPaused = false;
            PlaybackManager.currentPath = "";
            PlaybackManager.player.release();
            PlaybackManager.player = null;
        }
        // The shared player keeps no listener of this screen once it is gone.
        PlaybackManager.itemListener = null;
        PlaybackManager.progressListener = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        PlaybackManager.pause();
        // Resets the icon to play because playback has just been paused.
        recordItemView.iv_action.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_record_play));
    }

    private void onPlaybackProgress(String path, String s, String s1, float v) {
        if (path.contains(filePath)){
            // Views are updated through runOnUiThread, whichever thread delivered the callback.
            runOnUiThread(() -> updateProgressView(s,s1,v));
        }
    }

    private void updateProgressView(String s, String s1, float v) {
        recordItemView.tv_title.setText(s);
        recordItemView.tv_sub_title.setText(s1);
        recordItemView.pb_level.setProgress(v);
    }

    @Override
    public void initAnylayerShow() {

    }

}
