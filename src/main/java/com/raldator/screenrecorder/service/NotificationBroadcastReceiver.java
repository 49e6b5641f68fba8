/*
 * Stops the ScreenRecorderActivity that registered itself as recording when the notification sends
 * its stop action. Any other action, or the absence of a recording screen, does nothing.
 */
package com.raldator.screenrecorder.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldator.screenrecorder.ui.ScreenRecorderActivity;

/**
 * The notification's "stop" ends the running recording.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("stop".equals(intent.getAction()) && ScreenRecorderActivity.recording != null) {
            ScreenRecorderActivity.recording.stopRecording();
        }
    }
}
