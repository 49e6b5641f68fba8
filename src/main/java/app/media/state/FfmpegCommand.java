package app.media.state;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class FfmpegCommand {

    /**
     * Hands the chosen video between screens through static state.
     */
    public static Photo selectedPhoto;

    public static String sourcePath;

    public static String[] buildInputArgs(String inputPath, String outputPathWithExt) {
        // Splitting on spaces breaks any path that contains a space into separate arguments.
        return String.format("-i %s %s", inputPath, outputPathWithExt).split(" ");
    }
}
