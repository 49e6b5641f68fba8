/*
 * Opens the spoken business English screen from the home activity through its startActivity helper
 * and checks that the sentence list shows 20 rows. Tapping a row must copy that sentence's English
 * text to the clipboard and show a toast.
 */
package com.raldator.business_english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.business_english.ui.SpokenBusinessEnglishActivity;
import com.raldator.idiom_story.R;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SpokenBusinessEnglishTest {

    @Test
    public void listsTheSentencesAndCopiesATappedOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpokenBusinessEnglishActivity.startActivity(home, "YOUR_APP_KEY");
        Intent intent = shadowOf(home).getNextStartedActivity();
        SpokenBusinessEnglishActivity activity = Robolectric.buildActivity(SpokenBusinessEnglishActivity.class, intent).setup().get();
        // Idling the main looper runs any work the screen posted while it was set up, before the
        // list is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSecurity).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_english);
        assertEquals(20, list.getAdapter().getItemCount());

        // UiHelper.lastClickTime is zeroed so the row click is not dropped against an earlier
        // click time.
        app.shared.util.UiHelper.lastClickTime = 0;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 1 is tapped, so the clip must equal the English text of the sentence at index 1 of
        // the activity's own list.
        assertEquals(activity.sentences.get(1).getEnglish(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板！", ShadowToast.getTextOfLatestToast());
    }
}
