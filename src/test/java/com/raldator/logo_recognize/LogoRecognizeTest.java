/*
 * Robolectric tests that drive the logo-recognition feature through its screens: start page,
 * camera or album, the recognizing screen, the result page, the encyclopedia page and the share
 * card. Before each test a LogoApiServer is started and its base address is stored under "apiBase"
 * in the "logo_recognize" preferences, so the recognition and token requests in these tests reach
 * it. It is stopped after each test. The helpers build each next screen from the intent the
 * previous one started. recognize() joins the recognizing screen to the result page it opens. The
 * preferences are also read back to check the recognition count and the stored access token.
 */
package com.raldator.logo_recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.vr9.cv62.tvl.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldator.imagetopdf.MediaProvider;
import com.raldator.logo_recognize.mycamerax.activity.CameraActivity;
import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizePhotoActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeUrlActivity;
import com.raldator.logo_recognize.ui.R;
import com.raldator.logo_recognize.ui.StartRecognizeActivity;
import com.vr9.cv62.tvl.TestSupport;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.logo.action.LogoUtils;
import logo.api.LogoApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoRecognizeTest {

    /**
     * A new server for each test; its issued tokens are checked against what the app stores.
     */
    LogoApiServer server;
    SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        TestSupport.forgetFileProviderRoots();
        server = new LogoApiServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("logo_recognize", Context.MODE_PRIVATE);
        // Every later screen in the test talks to this server only because this address is in
        // place before the first activity is built.
        prefs.edit().putString("apiBase", server.base()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        // Runs whatever the stopped activities and server left posted on the main looper, so none
        // of it spills into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Zeroing the shared click time keeps the click throttle from dropping a tap that follows
        // another within its window.
        app.shared.util.UiHelper.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's press and release where the view stands in the window. */
    static void touch(Activity activity, View view) {
        app.shared.util.UiHelper.lastClickTime = 0;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A white picture with squares of the given colours; none gives a blank picture. */
    static File photo(String name, int... colors) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(20 + 140 * i, 100, 130 + 140 * i, 210, paint);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the recognizing screen the way the start and album pages open it and returns the result page. */
    static EndRecognizeActivity recognize(Intent start) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartRecognizeActivity recognizing = Robolectric.buildActivity(StartRecognizeActivity.class, start).setup().get();
        waitFor(() -> shadowOf(recognizing).peekNextStartedActivity() != null);
        Intent result = shadowOf(recognizing).getNextStartedActivity();
        assertEquals(EndRecognizeActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(recognizing.isFinishing());
        return Robolectric.buildActivity(EndRecognizeActivity.class, result).setup().get();
    }

    /**
     * The same "path" extra that the start page passes on after a camera shot.
     */
    static Intent recognizeIntent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), StartRecognizeActivity.class).putExtra("path", path);
    }


    /**
     * The permission callback succeeds at once, so the start page acts without any permission
     * prompt.
     */
    LogoRecognizeActivity startPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LogoRecognizeActivity.startActivity(home, "YOUR_APP_KEY", (activity, id, msg, permissions, callback) -> callback.onSuccess());
        return Robolectric.buildActivity(LogoRecognizeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The small 360×640 dp window is what makes the check below, that the nothing-found buttons
     * fit, meaningful.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cameraPictureIsRecognizedAndABlankOneShowsNoLogo() throws Exception {
        LogoRecognizeActivity start = startPage();
        assertEquals(View.VISIBLE, start.findViewById(R.id.tvSecurity).getVisibility());
        tap(start.findViewById(R.id.tv_start_camera));
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        // The request code the start page uses for the camera screen.
        assertEquals(1123, request.requestCode);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        tap(camera.findViewById(R.id.tv_camera_shutter));
        // The shutter switches to the result layout with the picture shown; retake goes back to
        // the start layout, and a second shot is then confirmed.
        assertEquals(View.VISIBLE, camera.resultLayout.getVisibility());
        assertNotNull(camera.pictureImage.getDrawable());
        tap(camera.findViewById(R.id.tv_camera_retake));
        assertEquals(View.VISIBLE, camera.startLayout.getVisibility());
        tap(camera.findViewById(R.id.tv_camera_shutter));
        tap(camera.findViewById(R.id.tv_camera_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The confirmed picture comes back under "picture_path_key" and must decode as an image.
        String picture = shadowOf(camera).getResultIntent().getStringExtra("picture_path_key");
        assertTrue(picture.endsWith("DCIM/Camera/IMG_1.jpg"));
        assertNotNull(BitmapFactory.decodeFile(picture));

        // Handing the camera's result back to the start page makes it open the recognizing screen
        // with that picture's path.
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        Intent recognizing = shadowOf(start).getNextStartedActivity();
        assertEquals(picture, recognizing.getStringExtra("path"));
        // The camera stand-in takes a plain grey picture: no logo in it.
        EndRecognizeActivity result = recognize(recognizing);
        // The reply is passed as the failure message, so a failing run shows what the server
        // answered.
        assertTrue(result.resultJson, result.resultJson.contains("\"result_num\":0"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_error).getVisibility());
        // The nothing-found text and its buttons fit the window, and a finger where 保存推荐结果 stands starts nothing.
        View lastButton = result.findViewById(R.id.tv_album_again_error);
        int[] at = new int[2];
        lastButton.getLocationInWindow(at);
        // The last button's top must lie below the window's top and its bottom within the decor
        // view's height.
        assertTrue(at[1] > 0 && at[1] + lastButton.getHeight() <= result.getWindow().getDecorView().getHeight());
        // A tap would fire tv_share directly; the touch checks what really sits at that spot.
        touch(result, result.findViewById(R.id.tv_share));
        assertNull(shadowOf(result).getNextStartedActivity());
        // A single recognition has run in this test, so the stored counter is 1.
        assertEquals(1, prefs.getInt("logoRecognizeTimes", 0));
        // A reply that carries no result list found nothing either.
        Intent noList = new Intent(start, EndRecognizeActivity.class).putExtra("result", "{\"error_code\":17}").putExtra("path", picture);
        EndRecognizeActivity empty = Robolectric.buildActivity(EndRecognizeActivity.class, noList).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_error).getVisibility());
    }

    @Test
    public void albumPhotosGiveTheirOwnLogosAWrongTokenIsRefetchedAndTheCardIsSharedAsPng() throws Exception {
        // Two one-colour squares in one picture and a single square in another; the server is
        // expected to name a logo for each square.
        File redBlue = photo("redblue.png", 0xFFDC1E1E, 0xFF1E3CDC);
        File green = photo("green.png", 0xFF1EB43C);
        // The album reads pictures from this "media" provider; clearing its static list first
        // leaves exactly these two files.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.images.clear();
        MediaProvider.images.add(redBlue);
        MediaProvider.images.add(green);

        LogoRecognizeActivity start = startPage();
        tap(start.findViewById(R.id.tv_start_album));
        LogoRecognizePhotoActivity album = Robolectric.buildActivity(LogoRecognizePhotoActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Both the item count and the loading flag are checked, so the grid is complete before any
        // tile is picked.
        waitFor(() -> album.photoAdapter.getItemCount() == 2 && !album.loading);
        // Confirming with nothing picked only shows the pick-a-picture toast.
        tap(album.findViewById(R.id.tv_sure));
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = album.findViewById(R.id.rc_all_photo);
        // Laying out the grid creates the view holders. The result below names the red and blue
        // logos, so position 1 shows the two-square picture.
        TestSupport.layout(grid, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(album.findViewById(R.id.tv_sure));
        // 154 is the result code the album sets once a picture is confirmed; the album then starts
        // the recognizing screen itself.
        assertEquals(154, shadowOf(album).getResultCode());

        EndRecognizeActivity result = recognize(shadowOf(album).getNextStartedActivity());
        assertEquals(View.GONE, result.findViewById(R.id.ll_error).getVisibility());
        assertEquals(2, result.logoInfos.size());
        assertEquals("红色标志", result.logoInfos.get(0).getName());
        assertEquals("蓝色标志", result.logoInfos.get(1).getName());
        // The token stored after the first recognition must be one the server issued.
        String token = prefs.getString("baiduLogoTokenX", "");
        assertTrue(server.tokens.contains(token));

        EndRecognizeActivity greenResult = recognize(recognizeIntent(green.getAbsolutePath()));
        assertEquals(1, greenResult.logoInfos.size());
        assertEquals("绿色标志", greenResult.logoInfos.get(0).getName());
        // The score text of the single green result, read from the first page view.
        assertEquals("相似度：13%", ((TextView) greenResult.resultAdapter.views.get(0).findViewById(R.id.tv_score)).getText().toString());

        // A stored token the server does not know makes it refuse the request. The result page
        // then gets "error" and shows the error layout. A new token is fetched and stored, so the
        // next recognition of the same picture succeeds.
        prefs.edit().putString("baiduLogoTokenX", "24.wrong").commit();
        EndRecognizeActivity refused = recognize(recognizeIntent(green.getAbsolutePath()));
        assertEquals("error", refused.resultJson);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_error).getVisibility());
        String refetched = prefs.getString("baiduLogoTokenX", "");
        assertTrue(server.tokens.contains(refetched));
        assertEquals("绿色标志", recognize(recognizeIntent(green.getAbsolutePath())).logoInfos.get(0).getName());

        // The second result's encyclopedia button searches for its name.
        ((ViewPager) result.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        // Lets the page switch settle before the second page's button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(result.resultAdapter.views.get(1).findViewById(R.id.tv_bai_ke));
        Intent web = shadowOf(result).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").contains("word=蓝色标志"));
        LogoRecognizeUrlActivity url = Robolectric.buildActivity(LogoRecognizeUrlActivity.class, web).setup().get();
        // The web page's container holds one child once the page opens.
        assertEquals(1, ((android.view.ViewGroup) url.findViewById(R.id.ll_web)).getChildCount());
        tap(url.findViewById(R.id.iv_finish));
        assertTrue(url.isFinishing());

        // The share card is opened from page 1, and it carries that page's logo name, blue.
        tap(result.findViewById(R.id.tv_share));
        Intent card = shadowOf(result).getNextStartedActivity();
        LogoRecognizeShareActivity share = Robolectric.buildActivity(LogoRecognizeShareActivity.class, card).setup().get();
        assertEquals("蓝色标志", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        // A fixed 600×840 layout gives the saved card a known width to check.
        TestSupport.layout(share.contentLayout, 600, 840);
        tap(share.findViewById(R.id.cl_save));
        waitFor(() -> share.saving);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // The saved file is as wide as the laid-out card, 600 px, and sits in the logo directory.
        File saved = new File(share.fallbackPath);
        assertEquals(600, BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());
        assertEquals(LogoUtils.getLogoDirectory(), saved.getParent());

        // Sharing starts a chooser that wraps an ACTION_SEND, whose stream URI comes from the
        // feature's own file-provider authority.
        tap(share.findViewById(R.id.iv_share));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.raldator.logo_recognize.fileprovider", uri.getAuthority());
        // No progress dialog is left showing after sharing.
        assertFalse(LogoUtils.dialog.isShow());
    }
}
