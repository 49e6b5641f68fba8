package app.ui;

import android.content.Context;

/**
 * The page size chosen in the settings, "A4" when none is.
 */
public class PageSizeUtils {

    public static String pageSize;

    /**
     * Each construction overwrites the shared static with the stored setting.
     */
    public PageSizeUtils(Context context) {
        pageSize = new SettingsStore(context).getPageSize();
    }
}
