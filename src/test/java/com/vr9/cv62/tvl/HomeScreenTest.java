/*
 * Robolectric tests of the home screen. They cover the date header, read in GMT+8, and each tile
 * opening its feature when permissions are granted. The second tile shows a check-failed toast and
 * starts nothing, and a quick second tap on a tile is dropped. A pressed tile shrinks and grows
 * back when the press is cancelled, and a refused permission request names what is missing in a
 * toast. JUnit builds a new instance per test method, so each test gets its own home activity from
 * the field initializer.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.raldator.antiwatermark.ui.SimplePhotoActivity;
import com.raldator.business_english.ui.SpokenBusinessEnglishActivity;
import com.raldator.imagetopdf.ui.ImageToPdfActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;
import com.raldator.meetingrecorder.ui.MeetingRecorderActivity;
import com.raldator.screenrecorder.ui.ScreenRecorderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import app.common.meetingrecorder.util.ClickThrottle;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Every permission the tiles and their screens ask for.
     */
    static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears the shared click time before each click, so only taps made without this helper are
     * throttled.
     */
    void tap(int id) {
        app.shared.util.UiHelper.lastClickTime = 0;
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the last tile started, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the last permission request of the activity with a refusal. */
    static void deny(Activity activity, int expectedCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(expectedCode, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing but the system's permission screen was started.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    @Test
    public void headerShowsYearMonthAndTheWeekAroundTodayInChinaTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar months are 0-based, hence + 1; the header reads e.g. "2026.3".
        assertEquals(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1),
                ((TextView) home.findViewById(R.id.tv_month)).getText().toString());
        int[] cells = {R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6, R.id.tv_day7};
        // The seven cells run from four days before today to two days after: for the 10th they
        // show 6 to 12. Calendar.add carries across month ends, so the 2nd shows the previous
        // month's last days first.
        calendar.add(Calendar.DAY_OF_MONTH, -4);
        for (int cell : cells) {
            assertEquals(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), ((TextView) home.findViewById(cell)).getText().toString());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void grantedTilesOpenTheirFeaturesAndASecondQuickTapIsDropped() {
        // With all permissions granted, each tile opens its screen without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        tap(R.id.iv_tab_one);
        open(home, MeetingRecorderActivity.class);
        tap(R.id.iv_tab_three);
        open(home, LogoRecognizeActivity.class);
        tap(R.id.iv_tab_four);
        open(home, SpokenBusinessEnglishActivity.class);
        tap(R.id.iv_tab_five);
        open(home, ImageToPdfActivity.class);
        tap(R.id.iv_tab_six);
        open(home, ScreenRecorderActivity.class);
        tap(R.id.iv_tab_seven);
        SimplePhotoActivity picker = open(home, SimplePhotoActivity.class);
        // The picker screen gets the key that was passed in, under "security".
        assertEquals("YOUR_APP_KEY", picker.getIntent().getStringExtra("security"));

        tap(R.id.iv_tab_two);
        // Tile two shows the check-failed toast and opens no screen.
        assertEquals("模块校验失败，请检查校验码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(R.id.iv_tab_four);
        // This second click skips the throttle reset, so it falls within the window of the tap
        // just before and is dropped: only one screen opens.
        home.findViewById(R.id.iv_tab_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open(home, SpokenBusinessEnglishActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTilePressedAndCancelledByAScrollGrowsBack() {
        // pressThen returns the scale while pressed and after the cancel: 0.92 and then 1.
        float[] scales = TestSupport.pressThen(home.findViewById(R.id.iv_tab_one), MotionEvent.ACTION_CANCEL);
        assertEquals(0.92f, scales[0], 0.001f);
        assertEquals(1f, scales[1], 0.001f);
    }

    /**
     * No permission is granted at first, so each screen asks and is refused. The toast names
     * whichever permissions are still missing.
     */
    @Test
    public void deniedTilesNameTheMissingPermissions() {
        tap(R.id.iv_tab_five);
        deny(home, 1085);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());

        tap(R.id.iv_tab_seven);
        deny(home, 1085);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());

        tap(R.id.iv_tab_one);
        MeetingRecorderActivity meeting = open(home, MeetingRecorderActivity.class);
        ClickThrottle.lastClickTime = 0;
        meeting.findViewById(com.raldator.meetingrecorder.ui.R.id.tv_record).performClick();
        deny(meeting, 1085);
        assertEquals("请到设置-应用-权限管理中开启存储录音权限", ShadowToast.getTextOfLatestToast());

        // Only storage is granted, so the screen recorder's request is refused for audio alone and
        // its toast names just that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.iv_tab_six);
        ScreenRecorderActivity screen = open(home, ScreenRecorderActivity.class);
        screen.findViewById(com.raldator.screenrecorder.R.id.tv_start).performClick();
        deny(screen, 1085);
        assertEquals("请到设置-应用-权限管理中开启录音权限", ShadowToast.getTextOfLatestToast());

        tap(R.id.iv_tab_three);
        LogoRecognizeActivity logo = open(home, LogoRecognizeActivity.class);
        app.shared.util.UiHelper.lastClickTime = 0;
        logo.findViewById(com.raldator.logo_recognize.ui.R.id.tv_start_camera).performClick();
        // The logo screen asks with code 1185, unlike the 1085 of the others; the camera and the
        // album each name their own missing permission.
        deny(logo, 1185);
        assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());
        logo.findViewById(com.raldator.logo_recognize.ui.R.id.tv_start_album).performClick();
        deny(logo, 1185);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
    }
}
