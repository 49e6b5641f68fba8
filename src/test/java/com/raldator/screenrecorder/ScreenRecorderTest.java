/*
 * Robolectric test of screen recording. It builds CaptureService and registers its binder as the
 * service the activity binds to. It then grants the capture consent by feeding back a result that
 * holds a media-projection binder. The service's one-second timer drives the notification's
 * duration text, and the "stop" broadcast ends the recording. Finally it checks that a service
 * destroyed while its timer runs no longer counts.
 */
package com.raldator.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldator.screenrecorder.service.CaptureService;
import com.raldator.screenrecorder.service.NotificationBroadcastReceiver;
import com.raldator.screenrecorder.ui.ScreenRecorderActivity;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.main.common.base.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    @Test
    public void recordsWithTheServiceTimerUntilTheNotificationStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is included because the recording is saved to a file.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceController<CaptureService> serviceController = Robolectric.buildService(CaptureService.class).create();
        CaptureService service = serviceController.get();
        // Binding the service's component now yields this very service's binder, so the activity
        // and the test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class), service.onBind(null));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenRecorderActivity.startActivity(home, "YOUR_APP_KEY", (activity, tips, note, permissions, l) ->
                PermissionUtil.requestPermission(activity, tips, 1085, note, permissions, granted -> {
                    if (granted) l.onSuccess();
                }));
        ScreenRecorderActivity activity = Robolectric.buildActivity(ScreenRecorderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSecurity).getVisibility());
        // A size is chosen before starting; index 2 is simply a non-default choice.
        activity.ns_size.setSelectedPosition(2);

        activity.findViewById(R.id.tv_start).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScreenRecorderActivity.REQUEST_CAPTURE, consent.requestCode);
        // The consent reply carries a binder under the media-projection extra key, which is what
        // the activity reads to start capturing.
        Bundle projection = new Bundle();
        projection.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtras(projection));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.recorder);
        // The static field points to the recording activity while capture runs.
        assertEquals(ScreenRecorderActivity.recording, activity);
        assertTrue(activity.outputFile.getName().endsWith(".mp4"));
        // Two seconds of looper time bring the service's counter to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, service.elapsedSeconds);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1024);
        // Inflating the notification's RemoteViews into a throwaway parent lets its texts be read:
        // the title and "时长 00:02".
        View shown = notification.contentView.apply(app, new android.widget.FrameLayout(app));
        assertEquals("正在录屏：", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("时长 00:02", ((TextView) shown.findViewById(R.id.text)).getText().toString());

        new NotificationBroadcastReceiver().onReceive(app, new Intent("stop"));
        // Two more seconds pass after the stop, yet the counter stays at 2, so the timer stopped
        // with the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.recorder);
        assertEquals(2, service.elapsedSeconds);
        // The toast names the saved file's absolute path, and the start button reads "开始录屏" again.
        assertEquals("录屏已保存：" + activity.outputFile.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals("开始录屏", ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());

        // A service destroyed while its timer runs counts no further.
        service.setTimerRunning(true);
        serviceController.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Destroying the service resets the counter to 0, and no tick runs afterwards.
        assertEquals(0, service.elapsedSeconds);
    }
}
