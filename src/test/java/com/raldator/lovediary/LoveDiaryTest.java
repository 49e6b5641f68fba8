/*
 * Robolectric test of the love-diary list and its add/edit screen. A record is filled through the
 * date picker, the weather dialog, the heart rating and two text fields. The list rows are then
 * read back as one string each and compared, after adding, editing and deleting by swipe. Realm is
 * checked for how many records are stored, and destroying the list must unregister it from
 * EventBus. Each click advances the main looper clock by 20 ms instead of only idling, so tasks
 * posted with a short delay also run.
 */
package com.raldator.lovediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.lovediary.bean.DataDB;
import com.raldator.lovediary.ui.LoveDiaryActivity;
import com.raldator.lovediary.ui.LoveDiaryAddActivity;
import com.raldator.lovediary.view.MainTopIndexView;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.TestSupport;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoveDiaryTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        app.shared.util.UiHelper.lastClickTime = 0;
        view.performClick();
        // Advancing 20 ms also runs work posted with a delay up to that long, which plain idle()
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Taps a list entry and builds the add screen it started. The intent must name
     * LoveDiaryAddActivity, whether the entry adds or edits.
     */
    static LoveDiaryAddActivity open(LoveDiaryActivity list, View entry) {
        tap(entry);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LoveDiaryAddActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoveDiaryAddActivity.class, intent).setup().get();
    }

    /**
     * month is 1-based and is turned into DatePicker's 0-based month, so 3 becomes 2, which is
     * March. "雨" picks rain and any other weather picks snow. hearts == 3 taps the third heart and
     * anything else the fifth. The message is "留言" plus the name.
     */
    static void fill(LoveDiaryAddActivity add, String name, int year, int month, int day, String weather, int hearts) {
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        tap(add.findViewById(R.id.rtl_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        tap(add.findViewById(R.id.rtl_weather));
        ShadowDialog.getLatestDialog().findViewById(weather.equals("雨") ? R.id.tv_weather_rain : R.id.tv_weather_snow).performClick();
        MainTopIndexView sugar = add.findViewById(R.id.mtiv_sugar);
        (hearts == 3 ? sugar.iv_heart_three : sugar.iv_heart_five).performClick();
        ((EditText) add.findViewById(R.id.edit_message)).setText("留言" + name);
    }

    /**
     * Idles and lays the list out first so the holder at that position exists. It then joins name,
     * date, weather and hearts with "|", e.g. "初次约会|2026·3·5|雨|♥♥♥".
     */
    static String row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TestSupport.layout(list, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) item.findViewById(R.id.tv_time)).getText()
                + "|" + ((TextView) item.findViewById(R.id.tv_weather)).getText() + "|" + ((TextView) item.findViewById(R.id.tv_sugar)).getText();
    }

    /**
     * Calls row() only for its layout side effect, so the swipe menu's views exist. It then clicks
     * the first button of the right-hand menu and allows 300 ms for the removal to complete.
     */
    static void swipeDelete(SwipeRecyclerView list, int position) {
        row(list, position);
        ViewGroup right = list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        right.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void addEditAndDeleteRecords() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoveDiaryActivity.startActivity(home, "YOUR_APP_KEY");
        ActivityController<LoveDiaryActivity> listController = Robolectric.buildActivity(LoveDiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        LoveDiaryActivity list = listController.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvSecurity).getVisibility());
        // The empty-diary view shows while no record exists.
        assertEquals(View.VISIBLE, list.findViewById(R.id.nest_scroll).getVisibility());

        LoveDiaryAddActivity add = open(list, list.findViewById(R.id.tv_record));
        tap(add.findViewById(R.id.rtl_save));
        // Saving without a name only shows the toast; the screen stays open and the rest is filled
        // on it.
        assertEquals("请输入事件名称！", ShadowToast.getTextOfLatestToast());
        fill(add, "初次约会", 2026, 3, 5, "雨", 3);
        // The chosen date is shown with dots and no zero padding.
        assertEquals("2026·3·5", ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
        tap(add.findViewById(R.id.rtl_save));
        assertTrue(add.isFinishing());

        SwipeRecyclerView records = list.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, list.findViewById(R.id.nest_scroll).getVisibility());
        assertEquals("初次约会|2026·3·5|雨|♥♥♥", row(records, 0));

        // The second, later-dated record is listed above the first.
        add = open(list, list.findViewById(R.id.iv_add));
        fill(add, "看海", 2026, 5, 1, "雪", 5);
        tap(add.findViewById(R.id.rtl_save));
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("看海|2026·5·1|雪|♥♥♥♥♥", row(records, 0));
        assertEquals("初次约会|2026·3·5|雨|♥♥♥", row(records, 1));

        // Tapping a row opens the add screen prefilled with that record. Saving replaces the
        // record, so both the list and Realm still hold two.
        add = open(list, records.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("初次约会", ((EditText) add.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_name)).setText("第一次约会");
        tap(add.findViewById(R.id.rtl_save));
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("第一次约会|2026·3·5|雨|♥♥♥", row(records, 1));
        assertEquals(2, Realm.getDefaultInstance().where(DataDB.class).findAll().size());

        // After the last record goes, the empty view returns and the list is hidden.
        swipeDelete(records, 0);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("第一次约会|2026·3·5|雨|♥♥♥", row(records, 0));
        swipeDelete(records, 0);
        assertEquals(0, Realm.getDefaultInstance().where(DataDB.class).findAll().size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.nest_scroll).getVisibility());
        assertEquals(View.GONE, records.getVisibility());

        // A closed diary leaves the event bus.
        listController.destroy();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
