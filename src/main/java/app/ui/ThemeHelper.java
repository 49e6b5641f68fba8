/*
 * Gives one shared instance through Holder.instance; applying a theme creates a ThemeManager for
 * the activity.
 */
package app.ui;

import android.app.Activity;

public class ThemeHelper {

    public static class Holder {
        public static final ThemeHelper instance = new ThemeHelper();
    }

    public void applyTheme(Activity activity) {
        new ThemeManager(activity);
    }
}
