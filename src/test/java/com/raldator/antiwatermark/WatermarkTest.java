/*
 * Runs the watermark flow end to end under Robolectric with native graphics. A 400x400 red PNG
 * offered by MediaProvider is picked in SimplePhotoActivity, given a text mark in
 * WaterPhotoActivity through AddMarkActivity, and saved by SaveActivity. Each screen is built from
 * the intent that the previous screen started, and the mark result is delivered by hand with
 * receiveResult. The saved file is found through the media-scanner broadcast and its pixels are
 * checked. A pinch is then driven on the mark, and the checks confirm that destroyed screens have
 * left the EventBus.
 */
package com.raldator.antiwatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.vr9.cv62.tvl.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.antiwatermark.ui.AddMarkActivity;
import com.raldator.antiwatermark.ui.AntiWatermarkActivity;
import com.raldator.antiwatermark.ui.R;
import com.raldator.antiwatermark.ui.SaveActivity;
import com.raldator.antiwatermark.ui.SimplePhotoActivity;
import com.raldator.antiwatermark.ui.WaterPhotoActivity;
import com.raldator.imagetopdf.MediaProvider;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.shared.util.UiHelper;
import org.greenrobot.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkTest {

    /**
     * Resets UiHelper.lastClickTime so the fast-click guard never drops taps made in quick
     * succession. Running the queued main-looper work afterwards makes the click's effects visible
     * to the next assert.
     */
    static void tap(View view) {
        UiHelper.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksAPhotoAddsATextMarkAndSavesTheMarkedPictureToTheAlbum() throws Exception {
        // Registers the provider under authority media and empties it, so the picker's query finds
        // only the one photo added below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.images.clear();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/red.png");
        photo.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaProvider.images.add(photo);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The requester lambda grants at once by calling onSuccess. The security string given
        // fails the package check, so tvSecurity is expected to be visible.
        AntiWatermarkActivity.startActivity(home, "YOUR_APP_KEY", (activity, key, reason, permissions, callback) -> callback.onSuccess());
        ActivityController<SimplePhotoActivity> pickerController = Robolectric.buildActivity(SimplePhotoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SimplePhotoActivity picker = pickerController.get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvSecurity).getVisibility());
        // waitFor polls until the adapter holds the single photo.
        waitFor(() -> picker.adapter.getItemCount() == 1);
        // Press and then cancel: the sure button scales to 0.92 while pressed and returns to 1
        // afterwards.
        float[] scales = TestSupport.pressThen(picker.findViewById(R.id.iv_sure), MotionEvent.ACTION_CANCEL);
        assertEquals(0.92f, scales[0], 0.001f);
        assertEquals(1f, scales[1], 0.001f);
        // Confirming with nothing selected only shows a toast.
        tap(picker.findViewById(R.id.iv_sure));
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = picker.findViewById(R.id.rc_all_photo);
        // The grid must be laid out before findViewHolderForAdapterPosition can return a holder.
        TestSupport.layout(grid, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(picker.findViewById(R.id.iv_sure));
        // The picked photo's path is stored in preferences under customBg.
        assertEquals(photo.getAbsolutePath(), PreferenceUtil.getString("customBg", ""));

        ActivityController<WaterPhotoActivity> editorController = Robolectric.buildActivity(WaterPhotoActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        WaterPhotoActivity editor = editorController.get();
        TestSupport.layout(editor.getWindow().getDecorView(), 1080, 1920);
        tap(editor.findViewById(R.id.tv_add_mark));
        // The mark screen is started for a result. Its intent is kept so the result can be
        // delivered back later.
        ShadowActivity.IntentForResult markRequest = shadowOf(editor).getNextStartedActivityForResult();
        AddMarkActivity addMark = Robolectric.buildActivity(AddMarkActivity.class, markRequest.intent).setup().get();
        tap(addMark.findViewById(R.id.tv_add_mark_3));
        tap(addMark.findViewById(R.id.tv_add_mark_sure));
        waitFor(addMark::isFinishing);
        // AddMarkActivity finishes with result code 111 and a path extra pointing to the rendered
        // mark image, which must decode to a bitmap wider than 0.
        assertEquals(111, shadowOf(addMark).getResultCode());
        String markPath = shadowOf(addMark).getResultIntent().getStringExtra("path");
        assertTrue(BitmapFactory.decodeFile(markPath).getWidth() > 0);

        // The mark result goes to the editor by hand, with the same request intent and code.
        shadowOf(editor).receiveResult(markRequest.intent, 111, shadowOf(addMark).getResultIntent());
        waitFor(() -> editor.markCount == 1);
        // Once one mark is placed, the add button is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.tv_add_mark).getVisibility());

        // A second layout pass measures the mark view added since the first pass.
        TestSupport.layout(editor.getWindow().getDecorView(), 1080, 1920);
        // Earlier started activities are cleared, so the next one peeked is the save screen.
        shadowOf(editor).clearNextStartedActivities();
        tap(editor.findViewById(R.id.iv_save_watermark));
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertNotNull(save.bitmap);
        tap(save.findViewById(R.id.tv_save));
        waitFor(() -> "成功保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, save.findViewById(R.id.cl_share).getVisibility());
        assertEquals("已保存至相册", ((TextView) save.findViewById(R.id.tv_title)).getText().toString());

        Intent scan = null;
        // The last scan-file broadcast wins. Its data URI holds the saved file's path, whose
        // folder must be named shard.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) scan = broadcast;
        }
        assertNotNull(scan);
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getParentFile().getName().equals("shard"));
        Bitmap album = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Every second pixel in each direction is sampled, a quarter of all pixels. Any sample
        // that is not opaque red counts as mark.
        int other = 0;
        for (int x = 0; x < album.getWidth(); x += 2) {
            for (int y = 0; y < album.getHeight(); y += 2) {
                if (album.getPixel(x, y) != 0xFFFF0000) other++;
            }
        }
        assertTrue("the mark is missing from the saved picture", other > 0);
        // For a 400x400 result the bound is 400 * 400 / 8 = 20000, set against 200 * 200 = 40000
        // samples, so the mark may cover under half of what is sampled.
        assertTrue("the photo is missing from the saved picture", other < album.getWidth() * album.getHeight() / 8);

        // Home finishes the save, editor and picker screens together.
        tap(save.findViewById(R.id.iv_home));
        assertTrue(save.isFinishing());
        assertTrue(editor.isFinishing());
        assertTrue(picker.isFinishing());

        // A pinch turns and scales the mark by the change since the last move, so two moves to the
        // same place turn it once.
        View sticker = editor.stickerViews.get(0);
        editor.selectedIndex = 0;
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 100));
        // Pointer 1 goes down at (100,100), with its index shifted into the action. The line from
        // finger 0 to finger 1 starts at (-200, 0).
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 100, 100, 100));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 300, 100, 100));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 300, 100, 100));
        // Finger 0 moves to (300,300) while finger 1 stays put, so the line becomes (-200, -200).
        // It turns 45 degrees and grows from 200 to about 283, a scale of √2.
        assertEquals(45f, sticker.getRotation(), 0.01f);
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 0.01);

        // Closed screens leave the event bus.
        editorController.destroy();
        pickerController.destroy();
        assertFalse(EventBus.getDefault().isRegistered(editor));
        assertFalse(EventBus.getDefault().isRegistered(picker));
    }

    /**
     * Builds a MotionEvent from x,y pairs, with pointer ids following pair order.
     * touch(ACTION_MOVE, 300, 300, 100, 100) puts pointer 0 at (300,300) and pointer 1 at
     * (100,100).
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta state is 0, and both precisions are 1. Device, edge
        // flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
