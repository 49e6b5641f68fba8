/*
 * Empty marker type; SaveActivityRef implements it to carry a SaveActivity.
 */
package app.shared.util;

public interface SaveMarker {

}
