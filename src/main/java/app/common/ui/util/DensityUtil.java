/*
 * Multiplies dp by the system display density: 10dp at density 3 gives 30px.
 */
package app.common.ui.util;

import android.content.res.Resources;

public class DensityUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
