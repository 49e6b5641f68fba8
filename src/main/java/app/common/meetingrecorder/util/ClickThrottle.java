package app.common.meetingrecorder.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ClickThrottle {

    /**
     * This is static, so every caller in the app shares one throttle window.
     */
    public static long lastClickTime;

    /** True for a tap within ms of the last accepted one. */
    public static synchronized boolean isTooSoon(int ms) {
        long now = System.currentTimeMillis();
        // A rejected tap does not move lastClickTime, so the window counts from the last accepted
        // tap. Math.abs also treats a clock that moved back by less than ms as too soon.
        if (Math.abs(now - lastClickTime) < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Disables the view for half a second. */
    public static void throttle(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }

    /** Opens the recording in another app through the file provider. */
    public static void startPlayback(Context context, String path) {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // and the path must lie inside its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        // This lets the chosen player read the content URI without needing its own storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
