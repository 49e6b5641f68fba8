package common.utils.core.io;

import java.io.File;

public class FileHelper {

    /** Deletes the file; true when it is gone. */
    public static boolean delete(String path) {
        File file = new File(path);
        // A missing file counts as deleted; a folder is deleted only when empty.
        return !file.exists() || file.delete();
    }
}
