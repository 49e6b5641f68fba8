/*
 * Records microphone audio into a timestamped m4a under MeetingRecorder on external storage, using
 * one button to start and stop. A start tap first goes through the static permission requester
 * that startActivity stored, and only that requester's callback begins recording. A stop tap ends
 * the recorder and opens the save screen with the file path. Whether recorder is null is the
 * screen's only record of whether it is recording. While it records, a Handler ticker advances and
 * shows the elapsed time once a second.
 */
package com.raldator.meetingrecorder.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.meetingrecorder.util.ClickThrottle;
import app.module.meeting.action.MeetingPermissionRequester;

/**
 * Records a meeting with the microphone into an audio file and hands it to the save screen.
 */
public class MeetingRecorderActivity extends BFYBaseActivity {

    /** The caller's permission step; kept while the screen runs. */
    public static MeetingPermissionRequester permissionRequester;

    public TextView tv_time;
    public TextView tv_record;
    public MediaRecorder recorder;
    public File outputFile;
    public int elapsedSeconds;
    public final Handler handler = new Handler();
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            tv_time.setText(DateUtils.formatElapsedTime(elapsedSeconds));
            handler.postDelayed(this, 1000);
        }
    };

    public static void startActivity(Context context, String security, MeetingPermissionRequester requester) {
        // Stored statically because an Intent cannot carry the requester. The click handler uses
        // it later, so opening the screen any other way leaves whatever requester was stored last.
        permissionRequester = requester;
        Intent intent = new Intent(context, MeetingRecorderActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_meeting_recorder;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // A failed package check only shows the warning view, and the screen stays usable.
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);
        }
        tv_time = findViewById(R.id.tv_time);
        tv_record = findViewById(R.id.tv_record);
        tv_record.setOnClickListener(v -> {
            // The tap is dropped when ClickThrottle.isTooSoon(500) is true, so a quick double tap
            // cannot start a recording and stop it straight away.
            if (ClickThrottle.isTooSoon(500)) return;
            if (recorder == null) {
                // Recording starts only from the requester's success callback, so a refused
                // permission leaves the screen idle with recorder still null.
                permissionRequester.requestPermission(this, "meeting_record", "录音权限:用于录制会议声音；存储权限:用于保存录音",
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        this::startRecording);
            } else {
                stopRecording();
            }
        });
    }

    public final void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory(), "MeetingRecorder");
        folder.mkdirs();
        // The name is the start time to the second in the yyyyMMdd_HHmmss pattern, so two
        // recordings started within the same second get the same name.
        outputFile = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: the source, then the output format, then the encoder and
        // file, then prepare, then start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        // When prepare fails the recorder is released and set to null. The button still reads as
        // idle and the ticker never starts.
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // The counter and label reset so each recording counts from 00:00.
        elapsedSeconds = 0;
        tv_time.setText(DateUtils.formatElapsedTime(0));
        tv_record.setText("停止");
        // The first tick comes after a full second, and each tick posts itself again. After 65
        // ticks the label shows 01:05.
        handler.postDelayed(ticker, 1000);
    }

    public final void stopRecording() {
        // The ticker is removed first, so the shown time stays at its last value.
        handler.removeCallbacks(ticker);
        recorder.stop();
        recorder.release();
        recorder = null;
        tv_record.setText("录音");
        // The save screen receives the file's absolute path under filePath.
        startActivity(new Intent(this, MeetingRecordSaveSuccessActivity.class).putExtra("filePath", outputFile.getAbsolutePath()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving while recording drops the ticker and releases the recorder without calling stop.
        // No save screen opens in that case.
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void initAnylayerShow() {
    }
}
