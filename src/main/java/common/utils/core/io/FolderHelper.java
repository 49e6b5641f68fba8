package common.utils.core.io;

/**
 * The app's folder under external storage.
 */
public class FolderHelper {

    public static String getFolderName() {
        // Only a folder name, with no separators.
        return "AudioExtract";
    }
}
