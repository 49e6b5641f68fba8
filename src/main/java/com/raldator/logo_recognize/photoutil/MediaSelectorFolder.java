package com.raldator.logo_recognize.photoutil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A folder of the album; folders are the same when their paths are.
 */
public class MediaSelectorFolder {
    public String name;
    public String folderPath;
    public String coverPath;
    public List<MediaSelectorFile> files = new ArrayList<>();
    public boolean allPhotos;
    public boolean allVideos;

    /**
     * Only folderPath decides equality; name, cover and files are ignored, so a set keeps one
     * folder per path.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaSelectorFolder && Objects.equals(folderPath, ((MediaSelectorFolder) o).folderPath);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null path, matching equals, where two null paths are equal.
        return Objects.hashCode(folderPath);
    }
}
