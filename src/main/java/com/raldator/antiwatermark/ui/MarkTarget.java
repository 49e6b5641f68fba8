package com.raldator.antiwatermark.ui;

/**
 * The text mark being placed: holds the editor and the mark's file path.
 */
public class WaterPhotoActivity$MarkTarget {
    public final WaterPhotoActivity this$0;
    public final String val$markPath;

    public WaterPhotoActivity$MarkTarget(WaterPhotoActivity activity, String markPath) {
        this.this$0 = activity;
        this.val$markPath = markPath;
    }
}
