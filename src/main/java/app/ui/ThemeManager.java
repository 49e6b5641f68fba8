/*
 * Reads the "DefaultTheme" preference, defaulting to "System", whenever a ThemeManager is
 * constructed. "Black" and "Dark" share a branch; unknown values take the System branch, which
 * reads the configuration's uiMode.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemeManager {

  public final Activity activity;

  public ThemeManager(Activity activity) {
    this.activity = activity;
    applyTheme();
  }

  public final void applyTheme() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    String option = preferences.getString("DefaultTheme", "System");
    switch (option){
      case "Black": case "Dark":
        break;
      case "White":
        break;
      case "System": default:
        int uiMode = activity.getResources().getConfiguration().uiMode;
        break;
    }
  }
}
