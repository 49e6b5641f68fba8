/*
 * Plain holder for one photo's file path and an int position, used as the items of the activity's
 * selectedList that the photo adapter shows.
 */
package app.model;

public class PhotoItem {
    public int position;
    public String path;

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean b) {
    }
}
