/*
 * Runs the audio extraction flow end to end under Robolectric, using the host's real ffmpeg and
 * ffprobe binaries. Each test builds a small video with ffmpeg's lavfi test sources and passes it
 * to ExtractActivity through the static FfmpegCommand.selectedPhoto. It then polls until the
 * finish screen is started. The first test checks the written mp3, its play and pause toggle and
 * its share chooser. The second checks that a video with no audio track still reaches the finish
 * screen but leaves no file. Static state (the selected photo and the MusicPlayer) is cleared
 * after each test so one run does not leak into the next.
 */
package com.raldator.audio_extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.vr9.cv62.tvl.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.raldator.audio_extract.extract.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;

import app.media.state.FfmpegCommand;
import app.media.state.MusicPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioExtractTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @org.junit.Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        com.vr9.cv62.tvl.TestSupport.forgetFileProviderRoots();
    }

    @After
    public void reset() {
        // Releases the shared player and clears the static selection, then idles the main looper
        // so tasks posted during teardown run before the next test.
        MusicPlayer.release();
        FfmpegCommand.selectedPhoto = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs an external command found on PATH and returns its combined output. stderr is merged
     * into stdout, so one reader drains everything and the child cannot stall on a full error
     * pipe.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        // The stream is read to its end before waitFor. A non-zero exit fails the test with the
        // tool's output as the message.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /** Starts ExtractActivity on the video, as the picker's callback does, and waits for the finish screen. */
    ExtractFinishActivity extract(File video) throws Exception {
        // ExtractActivity is built without an intent, so the video reaches it only through this
        // static field.
        FfmpegCommand.selectedPhoto = new Photo(video.getName(), video.getAbsolutePath());
        ExtractActivity activity = Robolectric.buildActivity(ExtractActivity.class).setup().get();
        Intent next = null;
        // Polls up to 300 times, each with a real 100 ms sleep plus 100 ms of looper time, which
        // is roughly 30 seconds. The sleep gives any work off the main thread time to progress,
        // and idleFor runs whatever was posted to the paused main looper.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("finish screen not opened", next);
        // The progress text must still be showing when the finish screen is launched, and the
        // extract screen must have finished itself.
        assertEquals("正在提取音频文件…", ((TextView) activity.findViewById(R.id.tvDesc)).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(ExtractFinishActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExtractFinishActivity.class, next).setup().get();
    }

    @Test
    public void extractsTheSoundOfAVideoThenPlaysAndSharesIt() throws Exception {
        // The space in the name is carried through to the mp3 name and into the shared URI.
        File video = new File(folder.getRoot(), "my clip.mp4");
        // Builds a 3 second, 160x120, 10 fps test pattern with a sine tone, encoded as H.264 and
        // AAC. -shortest ends the file with the shorter input, -nostdin stops ffmpeg reading the
        // terminal, and -y overwrites.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=3", "-c:v", "libx264", "-c:a", "aac", "-shortest", video.getAbsolutePath());

        ExtractFinishActivity finish = extract(video);
        // The output path is published through the static sourcePath. Its name is the video's name
        // with the extension changed to mp3.
        File mp3 = new File(FfmpegCommand.sourcePath);
        assertEquals("my clip.mp3", mp3.getName());
        assertEquals(mp3.getAbsolutePath(), ((TextView) finish.findViewById(R.id.tvPath)).getText().toString());
        assertTrue(mp3.length() > 0);
        // csv=p=0 prints bare values: one codec type line per stream, then the container duration.
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", mp3.getAbsolutePath());
        assertTrue(probe, probe.contains("audio"));
        assertFalse(probe, probe.contains("video"));
        // Keeps only the last number in the output, which is the duration. For example,
        // "audio\n3.013000\n" becomes 3.013, and that passes the 0.5 second tolerance.
        double seconds = Double.parseDouble(probe.replaceAll("(?s).*?([0-9.]+)\\s*$", "$1"));
        assertEquals(3.0, seconds, 0.5);

        // Registers a 3000 ms clip with no preparation delay for this path, so the shadow player
        // can open the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TextView play = finish.findViewById(R.id.tvPlay);
        // lastClickTime is zeroed before every click so no earlier click time carries into the
        // next tap.
        ExtractFinishActivity.lastClickTime = 0;
        // The first tap starts playback and the second pauses it. Both the button label and the
        // player state are checked after each tap.
        play.performClick();
        assertEquals("暂停", play.getText().toString());
        assertTrue(MusicPlayer.player.isPlaying());
        ExtractFinishActivity.lastClickTime = 0;
        play.performClick();
        assertEquals("播放", play.getText().toString());
        assertFalse(MusicPlayer.player.isPlaying());

        ExtractFinishActivity.lastClickTime = 0;
        // Share wraps an audio intent, with the mp3 as EXTRA_STREAM, in a system chooser.
        finish.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vr9.cv62.tvl.fileprovider", uri.getAuthority());
        // Either form of the path is accepted because the space may or may not be percent-encoded.
        assertTrue(uri.getPath().endsWith("my%20clip.mp3") || uri.getPath().endsWith("my clip.mp3"));
    }

    @Test
    public void aVideoWithoutSoundEndsWithNoFileButStillOpensTheFinishScreen() throws Exception {
        File video = new File(folder.getRoot(), "silent.mp4");
        // Only a video stream is written, so extraction has no audio to copy.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-c:v", "libx264", video.getAbsolutePath());
        extract(video);
        // The failure message lists the output folder's contents, so any stray file is shown.
        assertFalse(Arrays.toString(new File(FfmpegCommand.sourcePath).getParentFile().list()),
                new File(FfmpegCommand.sourcePath).exists());
    }
}
