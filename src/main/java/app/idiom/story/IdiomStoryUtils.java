/*
 * Shared helpers for the idiom story screens: a 500 ms click debounce, loading the story list from
 * the bundled IdiomStoryData.json asset through Gson, and a press-scale touch effect. The debounce
 * keeps its last time in a static field, so every caller shares one clock.
 */
package app.idiom.story;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.idiom_story.bean.IdiomStoryModel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class IdiomStoryUtils {

    /**
     * 防止快速点击（双击）
     */
    public static long lastClickTime = 0;

    /**
     * 距上次点击不足 500 毫秒时返回 true
     *
     * @return boolean
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. Clicks at t, t+300 and t+600 ms accept
        // only the first and the third. Math.abs also rejects clicks when the clock moves back by
        // less than 500 ms.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Reads the asset line by line as UTF-8 and parses the joined text into an IdiomStoryModel.
     * Line breaks are dropped, which JSON allows between tokens. On an IOException the stack trace
     * is printed and whatever was read is still handed to Gson.
     */
    public static IdiomStoryModel loadIdiomStories(Context context){
        StringBuilder stringBuilder=new StringBuilder();
        try (InputStream inputStream=context.getAssets().open("IdiomStoryData.json");
             BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))){
            String line;
            while ((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        String json=stringBuilder.toString();
        Gson gson=new Gson();
        return gson.fromJson(json,IdiomStoryModel.class);
    }

    public static void addPressScaleEffect(View view) {
        // Returning false leaves the event to the view, so its click listener still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On press the view shrinks to 96% over 50 ms, and a restore is posted 500 ms
                    // later so it springs back even without ACTION_UP. ACTION_UP restores it at
                    // once, and other actions leave the scale to that delayed restore.
                    case MotionEvent.ACTION_DOWN:
                        // 按下时缩小按钮
                        view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(50).start();
                        // 延迟一段时间后恢复按钮
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 松开时恢复按钮
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }
}
