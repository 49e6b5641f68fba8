/*
 * Plays one audio file at a time through a single static MediaPlayer, with currentPath and paused
 * recording what is loaded. togglePlayback pauses or resumes when given the loaded path, and
 * otherwise loads and starts the new one. Natural completion and release both report the path to
 * the one static completionListener and clear currentPath.
 */
package app.media.state;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {

    public static MediaPlayer player;
    public static String currentPath = "";

    public static boolean paused;

    public static void togglePlayback(String path) {
        if (player == null) {
            player = new MediaPlayer();
        }
        // A same-path call only switches between paused and playing. If the file is neither, for
        // example after an empty path is passed before anything has loaded, nothing happens.
        if (currentPath.equals(path)) {
            if (paused) {
                if (paused) {
                    player.start();
                    paused = false;
                }
            } else if (player != null && player.isPlaying()) {
                player.pause();
                paused = true;
            }

        } else {
            // Set before prepare; if loading fails it is cleared, so the next call with that path
            // tries to load it again.
            currentPath = path;

            try {
                // The old track is stopped and the player reset before the new source is set,
                // since MediaPlayer accepts setDataSource only after a reset. prepare then loads
                // synchronously on the calling thread.
                if (player.isPlaying()) {
                    player.stop();
                }
                paused = false;
                player.reset();
                player.setDataSource(currentPath);
                player.prepare();
                player.start();
                // After a natural end the listener receives the path and currentPath is cleared,
                // so calling again with that path replays it from the start.
                player.setOnCompletionListener(mp -> {
                    if (completionListener != null) {
                        completionListener.onPlaybackCompleted(currentPath);
                    }
                    currentPath = "";
                });
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                currentPath = "";
            }
        }

    }

    /**
     * The listener is notified before state is cleared, so it receives the path still loaded.
     * Nulling player makes the next togglePlayback build a new one.
     */
    public static void release() {
        if (player != null) {
            if (completionListener != null) {
                completionListener.onPlaybackCompleted(currentPath);
            }
            if (player.isPlaying()) {
                player.stop();
            }
            paused = false;
            currentPath = "";
            player.release();
            player = null;
        }
    }

    public interface OnPlaybackCompletedListener {
        void onPlaybackCompleted(String path);
    }

    /**
     * Only one listener is kept; assigning it replaces any earlier one.
     */
    public static OnPlaybackCompletedListener completionListener;

}
