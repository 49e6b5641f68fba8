package app.ui;

/**
 * Holds only the Callback marker interface.
 */
public class PhotoActions {

    /** Marks who receives the grid's selection; the grid reaches the picker through it. */
    public interface Callback {
    }
}
