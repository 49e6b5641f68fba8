/*
 * One photo row: its file path and a selected flag, where 1 means selected.
 */
package app.shared.util;

public class PhotoItem {
    public int selected;
    public String path;
}
