package com.raldator.logo_recognize.photoutil;

/**
 * One file found by the album query.
 */
public class MediaSelectorFile {
    public String name;
    public String path;
    public long dateAdded;
    /**
     * An int, so a size holds at most 2,147,483,647 bytes.
     */
    public int size;
    public int width;
    public int height;
    public String folderName;
    public String folderPath;
    public boolean cameraItem;
}
