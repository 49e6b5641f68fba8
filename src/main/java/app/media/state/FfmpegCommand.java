/*
 * Static holders for the media picked for extraction, plus a builder for a minimal ffmpeg argument
 * list.
 */
package app.media.state;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class FfmpegCommand {

    public static Photo selectedPhoto;

    public static String sourcePath;

    /**
     * For ("in.mp4", "out.mp3") this gives {"-i", "in.mp4", "out.mp3"}.
     */
    public static String[] buildInputArgs(String inputPath, String outputPathWithExt) {
        return new String[]{"-i", inputPath, outputPathWithExt};
    }
}
