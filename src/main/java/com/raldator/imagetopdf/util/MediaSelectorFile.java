package com.raldator.imagetopdf.util;

/**
 * One file found by the photo picker's query.
 */
public class MediaSelectorFile {
    /**
     * Plain fields with no defaults: strings start null, numbers and flags start at zero or false.
     */
    public String name;
    public String path;
    public String mimeType;
    public String folderName;
    public long duration;
    public long size;
    public int width;
    public int height;
    public int mediaType;
    public boolean compressed;
    public boolean cropped;
}
