// Stand-in for the utility library's toast helper (its short toast).
package com.blankj.utilcode.util;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(CharSequence text) {
        // Runs on the calling thread; utilcode posts its toasts to the main thread.
        Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
    }

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
