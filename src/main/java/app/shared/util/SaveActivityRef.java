/*
 * Wraps a SaveActivity under the SaveMarker type so SaveSuccessTask can reach it.
 */
package app.shared.util;

import com.raldator.antiwatermark.ui.SaveActivity;

public class SaveActivityRef implements SaveMarker {
    public final SaveActivity activity;

    public SaveActivityRef(SaveActivity activity){
        this.activity = activity;
    }
}
