/*
 * Records the screen and the microphone into a timestamped mp4 under ScreenRecorder on external
 * storage. The size, frame rate and bit rate come from the selected positions of three spinners. A
 * start tap goes through the stored permission requester and then asks the system for
 * screen-capture consent. A granted result is kept and CaptureService is bound, and recording
 * begins only in onServiceConnected. While recording, the static recording field points at this
 * screen for the notification receiver, and a projection callback stops the recording when capture
 * ends from outside.
 */
package com.raldator.screenrecorder.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.screenrecorder.R;
import com.raldator.screenrecorder.service.CaptureService;
import com.raldator.screenrecorder.view.NamedSpinner;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.module.screen.action.ScreenPermissionRequester;

/**
 * Records the screen into an mp4 with the chosen size, frame rate and bit rate; CaptureService
 * shows the time in a notification whose "stop" ends the recording.
 */
public class ScreenRecorderActivity extends BFYBaseActivity {

    /**
     * The request code of the system consent screen, matched again in onActivityResult.
     */
    public static final int REQUEST_CAPTURE = 1086;
    /**
     * Each table is indexed by its own spinner's position, so the spinner entries must follow the
     * same order. Size position 1 gives 1080 wide by 1920 high.
     */
    public static final int[][] SIZES = {{720, 1280}, {1080, 1920}, {480, 854}};
    public static final int[] FRAME_RATES = {30, 60, 24};
    /**
     * Bits per second, meaning 4, 8 and 2 Mbit/s.
     */
    public static final int[] BIT_RATES = {4_000_000, 8_000_000, 2_000_000};

    /** The caller's permission step; kept while the screen runs. */
    public static ScreenPermissionRequester permissionRequester;
    /** The screen that is recording, for the notification's stop. */
    public static ScreenRecorderActivity recording;

    public NamedSpinner ns_size;
    public NamedSpinner ns_frame_rate;
    public NamedSpinner ns_bit_rate;
    public TextView tv_start;
    public MediaProjectionManager projectionManager;
    public MediaProjection projection;
    public VirtualDisplay display;
    public MediaRecorder recorder;
    public CaptureService service;
    public File outputFile;
    /**
     * The consent result and data are kept from onActivityResult until the service connects, where
     * they become the MediaProjection.
     */
    public int consentResult;
    public Intent consentData;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to CaptureService.CaptureBinder. Recording starts as soon as the
            // binding completes.
            service = ((CaptureService.CaptureBinder) binder).getService();
            startRecording();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static void startActivity(Activity activity, String security, ScreenPermissionRequester requester) {
        permissionRequester = requester;
        Intent intent = new Intent(activity, ScreenRecorderActivity.class);
        intent.putExtra("security", security);
        activity.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_screen_recorder;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);
        }
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        ns_size = findViewById(R.id.ns_size);
        ns_frame_rate = findViewById(R.id.ns_frame_rate);
        ns_bit_rate = findViewById(R.id.ns_bit_rate);
        tv_start = findViewById(R.id.tv_start);
        tv_start.setOnClickListener(v -> {
            // While a recorder exists, the same button stops the recording.
            if (recorder != null) {
                stopRecording();
                return;
            }
            // Consent is requested only after storage and audio permission succeed. A refusal at
            // either step leaves the screen idle.
            permissionRequester.requestPermission(this, "screen_record", "存储权限:用于保存录屏；录音权限:用于录制声音",
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                    () -> startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled consent screen returns something other than RESULT_OK, and that result is
        // ignored.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            consentResult = resultCode;
            consentData = data;
            // The capture starts once the foreground service runs.
            bindService(new Intent(this, CaptureService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public final void startRecording() {
        // A null projection means no capture can happen, so the service is unbound rather than
        // left bound with nothing recording.
        projection = projectionManager.getMediaProjection(consentResult, consentData);
        if (projection == null) {
            Toast.makeText(this, "未获得录屏授权", Toast.LENGTH_SHORT).show();
            unbindService(connection);
            return;
        }
        // With a null handler, the callback runs on the calling thread's looper.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // Ended from outside, e.g. by the system: stop recording as well.
                if (recorder != null) {
                    stopRecording();
                }
            }
        }, null);
        // Each entry is width then height, so position 0 gives 720x1280. The virtual display uses
        // the same numbers, so its frames match the encoder's input size.
        int[] size = SIZES[ns_size.getSelectedItemPosition()];
        File folder = new File(Environment.getExternalStorageDirectory(), "ScreenRecorder");
        folder.mkdirs();
        outputFile = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4");
        recorder = new MediaRecorder();
        // MediaRecorder needs sources before the output format, the format before the encoders,
        // size, rate and file, and all of these before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(size[0], size[1]);
        recorder.setVideoFrameRate(FRAME_RATES[ns_frame_rate.getSelectedItemPosition()]);
        recorder.setVideoEncodingBitRate(BIT_RATES[ns_bit_rate.getSelectedItemPosition()]);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        // A failed prepare undoes everything started so far: the recorder, the projection and the
        // service binding. The button then stays idle.
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            projection.stop();
            unbindService(connection);
            return;
        }
        // The recorder's input surface exists only after prepare. With AUTO_MIRROR, the virtual
        // display mirrors the screen into that surface.
        display = projection.createVirtualDisplay("ScreenRecorder", size[0], size[1], getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        recorder.start();
        // Set only after start, so the notification's stop reaches only a running recorder.
        recording = this;
        // The service's notification timer runs between this call and stopRecording.
        service.setTimerRunning(true);
        tv_start.setText("停止录屏");
    }

    public final void stopRecording() {
        recording = null;
        recorder.stop();
        recorder.release();
        recorder = null;
        if (display != null) {
            display.release();
        }
        // recorder is already null here, so the onStop callback that projection.stop() can trigger
        // sees null and does not stop a second time.
        projection.stop();
        service.setTimerRunning(false);
        unbindService(connection);
        tv_start.setText("开始录屏");
        // The toast shows the saved file's absolute path.
        Toast.makeText(this, "录屏已保存：" + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void initAnylayerShow() {
    }
}
