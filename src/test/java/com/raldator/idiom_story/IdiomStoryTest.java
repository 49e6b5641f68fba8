/*
 * Drives the idiom story screens from the home activity. The home page shows fixed recommended and
 * hot idioms, and tapping one opens its details. The "more" link opens a full list whose shuffled
 * order must stay the same across separate visits. The tap helper zeroes both click-time fields
 * and then idles the looper, so every tap takes effect at once. home() and contentList() rebuild
 * fresh activities on each call, so any order shared between visits must come from storage and not
 * from a live object.
 */
package com.raldator.idiom_story;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.idiom_story.base.BaseIdiomStoryConstraintLayout;
import app.idiom.story.IdiomStoryUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdiomStoryTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        // Both static click times are reset because a tap may pass through either check.
        BaseIdiomStoryConstraintLayout.lastClickTime = 0;
        IdiomStoryUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    IdiomStoryActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IdiomStoryActivity.startActivity(main, "YOUR_APP_KEY");
        return Robolectric.buildActivity(IdiomStoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    List<String> contentList(IdiomStoryActivity home) {
        tap(home.findViewById(R.id.tv_more_2_idiom_story));
        IdiomStoryContentActivity content = Robolectric.buildActivity(IdiomStoryContentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("热门推荐", text(content, R.id.tv_content_title_idiom_story));
        List<String> idioms = new ArrayList<>();
        // The expected names come from the content activity's own model, so the test follows
        // whatever order it chose.
        for (int i = 0; i < content.model.getIdiom_story().size(); i++) {
            idioms.add(content.model.getIdiom_story().get(i).getIdiom());
        }
        RecyclerView list = content.findViewById(R.id.rcv_content_idiom_story);
        assertEquals(idioms.size(), list.getAdapter().getItemCount());
        // Tapping the first row must open a screen carrying that row's idiom in the "idiom" extra.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(idioms.get(0), shadowOf(content).getNextStartedActivity().getStringExtra("idiom"));
        return idioms;
    }

    @Test
    public void homeListsRecommendedAndHotStoriesAndOpensTheirDetails() {
        IdiomStoryActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals("画蛇添足", text(home, R.id.tv_recommend_1_idiom_story));
        assertEquals("对牛弹琴", text(home, R.id.tv_recommend_5_idiom_story));
        assertEquals("井底之蛙", text(home, R.id.tv_hot_1_idiom_story));
        assertEquals("自相矛盾", text(home, R.id.tv_hot_4_idiom_story));

        tap(home.findViewById(R.id.tv_hot_2_idiom_story));
        Intent intent = shadowOf(home).getNextStartedActivity();
        IdiomStoryDetailsActivity details = Robolectric.buildActivity(IdiomStoryDetailsActivity.class, intent).setup().get();
        // The details screen shows the idiom one character per view. The test checks the first and
        // fourth characters and a word in the first paragraph.
        assertEquals("刻", text(details, R.id.tv_details_idiom_first_idiom_story));
        assertEquals("剑", text(details, R.id.tv_details_idiom_fourth_idiom_story));
        assertEquals(true, text(details, R.id.tv_details_text_first_idiom_story).contains("记号"));
    }

    @Test
    public void fullListKeepsOneShuffledOrderBetweenVisits() {
        // Each call builds a new home and content activity, so equal lists show that the order is
        // kept between visits.
        List<String> first = contentList(home());
        List<String> second = contentList(home());
        assertEquals(10, first.size());
        assertEquals(first, second);
        // A set of size 10 means the ten idioms hold no duplicates.
        assertEquals(10, new java.util.HashSet<>(first).size());

        // An order saved for another number of stories is made anew.
        PreferenceUtil.put("order", "1-0-");
        // With the saved order covering only two entries, the list must still come out as ten
        // distinct idioms.
        assertEquals(10, new java.util.HashSet<>(contentList(home())).size());
    }
}
