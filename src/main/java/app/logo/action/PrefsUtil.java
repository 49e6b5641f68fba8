package app.logo.action;

import android.content.Context;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * Writes the "logo_recognize" preferences that the module reads.
 */
public class PrefsUtil {

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        BFYConfig.getApp().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
