/*
 * A foreground service that shows an ongoing notification with a custom layout and, while its
 * timer runs, rewrites the elapsed recording time in it once per second. onCreate creates the
 * channel, builds the notification around notificationView and enters the foreground under id
 * 1024. setTimerRunning starts or stops the self-reposting ticker on handler. Each tick calls
 * updateNotification, which edits the same notificationView and re-posts the static notification
 * under that id. Bound clients reach the instance through CaptureBinder.
 */
package com.raldator.screenrecorder.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.raldator.screenrecorder.R;

public class CaptureService extends Service {
    public CaptureBinder binder = new CaptureBinder();
    public Handler handler = new Handler();

    public int elapsedSeconds;
    public long startTime;
    public static Notification notification;
    public NotificationManager notificationManager;

    public RemoteViews notificationView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Without a manager, no channel, notification or foreground state is set up.
        if (notificationManager == null) {
            return;
        }
        // Notification channels exist only from Android O; this channel's id "1024" must match the
        // one passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1024", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("notification description");
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            // A single zero-length pattern, disabled vibration and a null sound keep the channel
            // silent.
            long[] pattern = {0L};
            channel.setVibrationPattern(pattern);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        int layoutResId;
        layoutResId = R.layout.customer_notitfication_layout_recorder;
        notificationView = new RemoteViews(getPackageName(), layoutResId);
        notificationView.setTextViewText(R.id.title,"准备录屏");
        // Any earlier notification under id 1024 is removed before the new one is built.
        notificationManager.cancel(1024);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1024")
                .setAutoCancel(false)
                .setContent(notificationView)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0L})
                .setDefaults(16)
                .setSound(null)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_capture_z)
                .setChannelId("1024");

        notification = builder.build();

        // Using the same id that updateNotification posts with makes each update replace this
        // foreground notification instead of adding another.
        startForeground(1024, notification);
    }

    /**
     * Each run adds one second, refreshes the notification and schedules itself again, so it keeps
     * going until its callbacks are removed; after three runs elapsedSeconds is 3 and shows as
     * "00:03".
     */
    public Runnable ticker = new Runnable() {
        public void run() {
            elapsedSeconds += 1;
            updateNotification();
            handler.postDelayed(ticker, 1000);
            Log.e("asasfafs", "2222" + startTime);
        }
    };

    /**
     * Enabling resets the count and shows it at once; removing pending callbacks first stops a
     * second call from starting a parallel chain that would count twice per second.
     */
    public void setTimerRunning(boolean enabled) {
        if (enabled) {
            elapsedSeconds = 0;
            startTime = 0;
            updateNotification();
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 1000);
        } else {
            handler.removeCallbacks(ticker);
        }
    }

    public final void updateNotification() {
        notificationView.setViewVisibility(R.id.text, View.VISIBLE);
        notificationView.setViewVisibility(R.id.tv_over, View.VISIBLE);
        notificationView.setTextViewText(R.id.title, "正在录屏：");
        String content = getString(R.string.length_video) + " " + DateUtils.formatElapsedTime(elapsedSeconds);
        int id;
        id = R.id.tv_over;
        Log.e("13","aa");
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setAction("stop");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates;
        // FLAG_IMMUTABLE declares mutability, which newer Android versions require.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(id, pi);

        notificationView.setTextViewText(R.id.text, content);
        // Re-posting under id 1024 replaces the visible notification with the current text and
        // stop action.
        notificationManager.notify(1024, notification);
    }

    @Override
    public void onDestroy() {
        // The ticker stops with the service, so a stopped service posts no more updates.
        handler.removeCallbacks(ticker);
        super.onDestroy();
    }

    /**
     * Returns the running service itself, so a client bound in the same process can call
     * setTimerRunning directly.
     */
    public class CaptureBinder extends Binder {
        public CaptureService getService() {
            return CaptureService.this;
        }
    }
}
