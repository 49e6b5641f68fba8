/*
 * Holds one shared instance, reached through Holder.INSTANCE. It shows a long snackbar on an
 * activity's root content view and gives the PDF output folder under external storage.
 */
package app.ui;

import android.app.Activity;
import android.os.Environment;

import com.google.android.material.snackbar.Snackbar;

public class AppUtils {

    public static class Holder {
        public static final AppUtils INSTANCE = new AppUtils();
    }

    public void showSnackbar(Activity activity, int resId) {
        Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
    }

    /** The folder PDFs are written to, ending in '/'. */
    public String getDefaultStorageLocation() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF Converter/";
    }
}
