/*
 * Runs a logo recognition request off the UI thread. It encodes the activity's bitmap as Base64
 * PNG, counts the attempt in preferences, and posts the image with a cached access token. It then
 * hands the reply to StartRecognizeActivity.openResult on the UI thread, and any failure along the
 * way ends in the result "error".
 */
package app.logo.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.raldator.logo_recognize.ui.StartRecognizeActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class LogoRecognizeRequest implements Runnable {

    public final StartRecognizeActivity activity;

    public LogoRecognizeRequest(StartRecognizeActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = "";
        Bitmap bitmap = activity.bitmap;
        // With no bitmap, no request is made and no attempt is counted.
        if (bitmap == null) {
            activity.runOnUiThread(() -> StartRecognizeActivity.openResult(activity,"error"));
            return;
        }

        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            bytes = baos.toByteArray();

        }  catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String base64 = Base64Util.encode(bytes);
        /** 进行识别调用 **/
        int recognizeTimes = BFYConfig.getApp().getSharedPreferences("logo_recognize",Context.MODE_PRIVATE).getInt("logoRecognizeTimes",0) + 1;
        SharedPreferences.Editor editor = BFYConfig.getApp().getSharedPreferences("logo_recognize",Context.MODE_PRIVATE).edit();
        editor.putInt("logoRecognizeTimes",recognizeTimes);
        editor.apply();
        try {
            // The Base64 text is URL-encoded because it travels as a form value, where '+', '/'
            // and '=' would otherwise be misread.
            String param = "image=" + URLEncoder.encode(base64, "UTF-8") + "&baike_num=5";

            String token = BFYConfig.getApp().getSharedPreferences("logo_recognize",Context.MODE_PRIVATE).getString("baiduLogoTokenX","");
            // An empty cached token means none has been stored yet, so one is fetched and saved
            // before the call.
            if (token.equals("")){
                token = LogoUtils.fetchAccessToken();
                PrefsUtil.saveString("baiduLogoTokenX",token);
            }
            result = LogoUtils.postRecognize("https://aip.baidubce.com/rest/2.0/image-classify/v2/logo", token, "application/json", param);

        } catch (Exception e) {
            // On any exception, result stays "", which the UI step below turns into "error".
            e.printStackTrace();
        }
        // An invalid or expired token is refetched here, off the UI thread, and cached for the next
        // attempt; this attempt still reports "error".
        if (result.contains("Access token invalid or no longer valid") || result.contains("Access token expired")) {
            String token1 = LogoUtils.fetchAccessToken();
            if (token1 != null && !token1.equals("")) {
                PrefsUtil.saveString("baiduLogoTokenX", token1);
            }
        }
        Log.e("sgywgytf",result);
        // A finishing activity gets neither a result nor an error page.
        if (this.activity.isFinishing()){
            return;
        }
        String finalResult1 = result;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String finalResult = finalResult1;
                // A reply without "result" is treated as failure.
                if (finalResult == null || !finalResult.contains("result")) {
                    Log.e("dguygaduysgu","111111111111111111111");
                    finalResult = "error";
                }
                StartRecognizeActivity.openResult(activity,finalResult);
            }
        });
    }
}
