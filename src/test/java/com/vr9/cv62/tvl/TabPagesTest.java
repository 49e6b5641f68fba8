/*
 * Robolectric tests that put each of four tab pages into the main activity and check what their
 * cards and banner show. host swaps the page into the activity's container and drains the main
 * looper. tap clears UiHelper.lastClickTime before each click so every deliberate tap gets
 * through. The card checks then read the latest toast. The banner test also checks the date label
 * and that the captions follow the selected pager page.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC6;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC7;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC8;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    static MainActivity host(Fragment page) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the page's views at once, so findViewById on the activity finds them
        // as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(MainActivity activity, int id) {
        // A click too soon after the previous one is ignored, as the third click in the first test
        // shows; zeroing this lets every tap count.
        app.shared.util.UiHelper.lastClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeCardPagesToastTheCardAndDropAFastSecondTap() {
        // Both pages use the same card ids, so one loop body checks each of them in turn.
        for (Fragment page : new Fragment[]{new FragmentC6(), new FragmentC8()}) {
            MainActivity activity = host(page);
            tap(activity, R.id.cl_function_one);
            assertEquals("点击功能1", ShadowToast.getTextOfLatestToast());
            tap(activity, R.id.cl_function_three);
            assertEquals("点击功能3", ShadowToast.getTextOfLatestToast());
            // lastClickTime is not reset here, so this click follows the last tap at once and the
            // toast must stay the one from cl_function_three.
            activity.findViewById(R.id.cl_function_two).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("点击功能3", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void twoCardPageToastsEachCard() {
        MainActivity activity = host(new FragmentC9());
        tap(activity, R.id.cl_function_two);
        assertEquals("点击功能2", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.cl_function_one);
        assertEquals("点击功能1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerPageShowsTodayAndCaptionsFollowTheSelectedPage() {
        MainActivity activity = host(new FragmentC7());
        TextView title = activity.findViewById(R.id.tv_title);
        TextView content = activity.findViewById(R.id.tv_content);
        // Today's date is formatted with the same pattern in the default time zone, so the label
        // must match it exactly.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("主标题1", title.getText().toString());

        ViewPager pager = ((Banner) activity.findViewById(R.id.banner)).viewPager;
        assertEquals(0, pager.getCurrentItem());
        // Moving without smooth scroll updates the captions at once, with no looper idling: page
        // index 2 gives the third title and subtitle.
        pager.setCurrentItem(2, false);
        assertEquals("主标题3", title.getText().toString());
        assertEquals("副标题3", content.getText().toString());

        pager.getChildAt(2).performClick();
        assertEquals("点击banner2", ShadowToast.getTextOfLatestToast());
    }
}
