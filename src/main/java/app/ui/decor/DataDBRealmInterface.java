package app.ui.decor;

/**
 * Marks the diary record as a stored model.
 */
public interface DataDBRealmInterface {
}
