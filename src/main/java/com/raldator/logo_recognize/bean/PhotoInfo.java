package com.raldator.logo_recognize.bean;

/**
 * A photo of the album grid; isSelect is 1 for the chosen one.
 */
public class PhotoInfo {
    public String path;
    /**
     * Starts at 0, so a new photo is not chosen until set to 1.
     */
    public int isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
