/*
 * Reads app settings from the default SharedPreferences; getPageSize returns "DefaultPageSize",
 * falling back to "A4" when unset.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class SettingsStore{

        public final SharedPreferences preferences;

        public SettingsStore(@NonNull Context context) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public String getPageSize() {
            return preferences.getString("DefaultPageSize", "A4");
        }


    }
