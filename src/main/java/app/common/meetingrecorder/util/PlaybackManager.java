/*
 * Drives one static MediaPlayer for recordings, with all state in static fields shared by every
 * caller. play either toggles pause on the current path or stops the current player and builds a
 * new one, which starts a Timer that reports position to progressListener. Completion and stop
 * both release the player and tell itemListener which path ended. The timer thread reads player,
 * currentPath and isActive while calls from elsewhere change them.
 */
package app.common.meetingrecorder.util;

import android.media.MediaPlayer;
import android.text.format.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared player for recordings: play toggles pause, progress is pushed every 200 ms.
 */
public class PlaybackManager {

    public interface ItemListener {
        void onStopped(String path);
    }

    public interface ProgressListener {
        void onProgress(String path, String title, String subTitle, float progress);
    }

    /**
     * Null when nothing is loaded; play tests it to choose between toggling and starting fresh.
     */
    public static MediaPlayer player;
    public static boolean isActive;
    public static Timer progressTimer;
    public static TimerTask timerTask;
    /**
     * Starts as an empty string, not null, so the equals call in play cannot throw.
     */
    public static String currentPath = "";
    public static boolean isPaused;
    public static ItemListener itemListener;
    public static ProgressListener progressListener;

    /** Same path toggles pause and resume; another path stops the current one and starts it. */
    public static void play(String path) {
        // Needs both a player and a matching path. After stop, player is null and currentPath is
        // empty, so the same path starts again from the beginning.
        if (player != null && currentPath.equals(path)) {
            if (isPaused) {
                player.start();
                isPaused = false;
            } else {
                pause();
            }
            return;
        }
        // Runs first so the old player is released, and itemListener hears the old path, before
        // the new file loads.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepare blocks until the file is ready, so start can follow at once.
            player.prepare();
            player.start();
            currentPath = path;
            isPaused = false;
            isActive = true;
            // Reaching the end runs stop, which releases the player and notifies itemListener just
            // as a manual stop does.
            player.setOnCompletionListener(mp -> stop());
            startProgress();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            isPaused = true;
        }
    }

    /** Stops and releases the player, telling the item listener which file stopped. */
    public static void stop() {
        // The timer is cancelled even when player is already null, so no progress task is left
        // running.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            timerTask = null;
        }
        if (player == null) {
            return;
        }
        // Captured before currentPath is cleared, so the listener gets the path that was playing.
        String stopped = currentPath;
        isActive = false;
        isPaused = false;
        currentPath = "";
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
        if (itemListener != null) {
            itemListener.onStopped(stopped);
        }
    }

    private static void startProgress() {
        progressTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                MediaPlayer current = player;
                // The player is read into a local once because stop may clear the field between
                // checks. isActive stays true while paused, so reports keep coming at the same
                // position.
                if (current == null || progressListener == null || !isActive) {
                    return;
                }
                int position = current.getCurrentPosition();
                // At least 1 so the division cannot divide by zero. For example, position 30000 ms
                // and duration 120000 ms give "00:30 / 02:00" and progress 0.25.
                int duration = Math.max(1, current.getDuration());
                progressListener.onProgress(currentPath, new File(currentPath).getName(),
                        DateUtils.formatElapsedTime(position / 1000) + " / " + DateUtils.formatElapsedTime(duration / 1000),
                        position / (float) duration);
            }
        };
        // Runs with no delay and then every 200 ms on the Timer's own thread, so the listener is
        // called off the UI thread.
        progressTimer.schedule(timerTask, 0, 200);
    }
}
