/*
 * Collects helpers for the logo recognition screens. These cover loading and limit dialogs, the
 * latest loading dialog kept in a static field, screen sizes, a daily count check in the
 * "logo_recognize" preferences, and HTTP calls to the recognition API. The API base comes from the
 * "apiBase" preference when one is set, else from API_BASE. fetchAccessToken and postRecognize
 * both go through http, which posts a body and reads the whole reply as UTF-8. getExifMatrix
 * builds the rotation and mirroring for a photo file.
 */
package app.logo.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.raldator.logo_recognize.ui.R;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.shared.util.UiHelper;
import per.goweii.anylayer.AnyLayer;

public class LogoUtils {

    /** The recognition API's address, as the code names it; the "apiBase" setting can point elsewhere. */
    public static final String API_BASE = "https://aip.baidubce.com";
    /** Recognitions allowed a day. */
    public static final int DAILY_TIMES = 5;

    /**
     * Holds the latest loading dialog shown, so other code can check and dismiss it; each show
     * replaces it.
     */
    public static AnyLayer dialog;

    public static void adjustStatusBarHeight(Activity activity, View view) {
        UiHelper.applyCutoutHeight(activity, view);
    }

    public static void setTouchIntercept(View view) {
        view.setOnTouchListener(new ScaleTouchListener());
    }

    /** True for a tap within 500 ms of the last accepted one. */
    public static boolean isFastClick() {
        return UiHelper.isFastClick();
    }

    /** True while today's recognitions are not used up. */
    public static boolean needShowAd() {
        // The count comes from the "logoRecognizeTimes" key and reads as 0 when absent, so with
        // nothing stored the check passes.
        return BFYConfig.getApp().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE).getInt("logoRecognizeTimes", 0) < DAILY_TIMES;
    }

    public static void showTimesErrorDialog(Activity activity) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_times_logo)
                .backgroundColorInt(activity.getResources().getColor(R.color.color80000000))
                .gravity(Gravity.CENTER)
                .onClickToDismiss(R.id.tv_times_ok)
                .show();
    }

    public static int getActivityScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getActivityScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showLoadingDialog(Activity activity, String message) {
        dialog = loadingLayer(activity, message, false);
        dialog.show();
    }

    /** The loading dialog with a close button, which hands over to the callback. */
    public static void showLoadingDialog(Activity activity, String message, DismissCallback callback) {
        // The click handler is added on top of the closable layer, so the close button is both
        // visible and wired to the callback.
        dialog = loadingLayer(activity, message, true).onClick(R.id.iv_loading_close, new LayerDismissClickListener(callback));
        dialog.show();
    }

    /**
     * Neither an outside touch nor the back key can cancel it; closable only decides whether the
     * close icon is shown.
     */
    static AnyLayer loadingLayer(Activity activity, String message, boolean closable) {
        return AnyLayer.with(activity)
                .contentView(R.layout.dialog_loading_logo)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color80000000))
                .gravity(Gravity.CENTER)
                .bindData(layer -> {
                    ((TextView) layer.getView(R.id.tv_loading_message)).setText(message);
                    layer.getView(R.id.iv_loading_close).setVisibility(closable ? View.VISIBLE : View.GONE);
                });
    }

    /** Where share cards are saved. */
    public static String getLogoDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/LogoRecognize";
    }

    static String apiBase() {
        // Read on every call, so a changed "apiBase" value takes effect on the next request.
        return BFYConfig.getApp().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE).getString("apiBase", API_BASE);
    }

    /** A new access token from the API's token service, or null when none is given. */
    public static String fetchAccessToken() {
        try {
            String reply = http(apiBase() + "/oauth/2.0/token?grant_type=client_credentials", null, null);
            // With a null fallback, optString returns null when the reply has no access_token. A
            // reply that is not JSON throws, is caught, and also gives null.
            return new JSONObject(reply).optString("access_token", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Posts the body to the API with the token and returns the reply. */
    public static String postRecognize(String url, String token, String contentType, String body) throws IOException {
        // Any API_BASE prefix in url is swapped for the configured base, and the token is appended
        // as a query parameter.
        return http(url.replace(API_BASE, apiBase()) + "?access_token=" + token, contentType, body);
    }

    /**
     * Sends a POST with a 15-second connect timeout and a 30-second read timeout.
     */
    static String http(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        // The output stream is opened and closed even for a null body, which sends an empty
        // request body.
        try (OutputStream out = connection.getOutputStream()) {
            if (body != null) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an HTTP error status, so callers see failures as
        // exceptions rather than as error text.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the reply in 8 KB chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            return reply.toString("UTF-8");
        } finally {
            // disconnect runs in finally, whether the reply was read in full or the read failed.
            connection.disconnect();
        }
    }

    /** Turns the picture upright by its EXIF orientation, and mirrors it for the front lens. */
    public static Matrix getExifMatrix(String path, boolean front) {
        Matrix matrix = new Matrix();
        try {
            // A missing tag reads as ORIENTATION_NORMAL and leaves the matrix unrotated. Flip and
            // transpose values also fall through without rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (IOException e) {
            // An unreadable file still yields a matrix: identity, or mirrored when front is true.
            e.printStackTrace();
        }
        if (front) {
            // Mirroring is applied after rotation. With ROTATE_90 and front true, points are
            // rotated 90 degrees and then flipped horizontally.
            matrix.postScale(-1, 1);
        }
        return matrix;
    }
}
