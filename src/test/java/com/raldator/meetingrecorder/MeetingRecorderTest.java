/*
 * Robolectric test of the meeting recorder. It starts and stops a recording, checks the running
 * time and hands the file path to the save screen. There the file is played and paused through the
 * static PlaybackManager, then opened in another app through a chooser. Playback is stopped after
 * each test because PlaybackManager keeps its player and state in static fields.
 */
package com.raldator.meetingrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldator.meetingrecorder.ui.MeetingRecordSaveSuccessActivity;
import com.raldator.meetingrecorder.ui.MeetingRecorderActivity;
import com.raldator.meetingrecorder.ui.R;
import com.raldator.meetingrecorder.view.RecordItemView;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.common.meetingrecorder.util.ClickThrottle;
import app.common.meetingrecorder.util.PlaybackManager;
import app.main.common.base.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class MeetingRecorderTest {

    @org.junit.Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        com.vr9.cv62.tvl.TestSupport.forgetFileProviderRoots();
    }

    @After
    public void reset() {
        // Without this, a player left from this test would still be current in the next one.
        PlaybackManager.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Resets the recorder screens' own click throttle, which is separate from the one the
        // other features use.
        ClickThrottle.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsAndHandsTheFileToTheSaveScreenWhichPlaysAndPausesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted, PermissionUtil reports success and the recorder starts without a
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forwards the screen's request to PermissionUtil with code 1085 and continues only when
        // it reports every permission granted.
        MeetingRecorderActivity.startActivity(home, "YOUR_APP_KEY", (activity, tips, note, permissions, l) ->
                PermissionUtil.requestPermission(activity, tips, 1085, note, permissions, granted -> {
                    if (granted) l.onSuccess();
                }));
        MeetingRecorderActivity recorder = Robolectric.buildActivity(MeetingRecorderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tvSecurity).getVisibility());

        // The first tap starts recording into outputFile; the second tap, further down, stops it.
        tap(recorder.findViewById(R.id.tv_record));
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        String path = recorder.outputFile.getAbsolutePath();
        assertEquals(path, shadowRecorder.getOutputPath());
        // The extra 100 ms leaves margin past the three-second mark so the "mm:ss" text has
        // reached 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:03", ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString());

        tap(recorder.findViewById(R.id.tv_record));
        Intent saved = shadowOf(recorder).getNextStartedActivity();
        // The save screen gets the recording's path under "filePath".
        assertEquals(path, saved.getStringExtra("filePath"));

        // ShadowMediaPlayer can only prepare a source that has media info registered: here 4000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MeetingRecordSaveSuccessActivity save = Robolectric.buildActivity(MeetingRecordSaveSuccessActivity.class, saved).setup().get();
        RecordItemView item = save.findViewById(R.id.recordItemView);
        // The same action button plays on the first click and pauses on the second, leaving the
        // paused flag set.
        item.iv_action.performClick();
        assertTrue(PlaybackManager.player.isPlaying());
        assertEquals(path, PlaybackManager.currentPath);
        item.iv_action.performClick();
        assertTrue(PlaybackManager.isPaused);
        assertFalse(PlaybackManager.player.isPlaying());

        // Opening the file elsewhere starts a chooser around ACTION_VIEW with a file-provider URI,
        // and PlaybackManager's player is released to null.
        item.iv_external.performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("com.vr9.cv62.tvl.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(recorder.outputFile.getName()));
        assertEquals(null, PlaybackManager.player);

        tap(save.findViewById(R.id.tv_done));
        assertTrue(save.isFinishing());
    }
}
