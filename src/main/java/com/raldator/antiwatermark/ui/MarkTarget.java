package com.raldator.antiwatermark.ui;

/**
 * The text mark being placed: holds the editor and the mark's file path.
 */
public class MarkTarget {
    /**
     * Both fields are final, so a target keeps the editor and path it was made with.
     */
    public final WaterPhotoActivity activity;
    public final String markPath;

    public MarkTarget(WaterPhotoActivity activity, String markPath) {
        this.activity = activity;
        this.markPath = markPath;
    }
}
