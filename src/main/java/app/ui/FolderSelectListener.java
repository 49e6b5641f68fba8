package app.ui;

/**
 * Told which folder was chosen in the folder popup.
 */
public interface FolderSelectListener {
    /**
     * The index is into the adapter's folder list; index 0 is the all-photos folder.
     */
    void onFolderSelected(int position);
}
