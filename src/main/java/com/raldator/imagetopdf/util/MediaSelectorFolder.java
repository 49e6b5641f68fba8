package com.raldator.imagetopdf.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A folder of the photo picker; folders are the same when their paths are.
 */
public class MediaSelectorFolder {
    public String folderPath;
    public String folderName;
    public String coverPath;
    public List<MediaSelectorFile> files = new ArrayList<>();
    public boolean selected;
    public boolean checked;

    /**
     * Only folderPath decides equality, so a set or map keeps one folder per path, whatever its
     * files.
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
