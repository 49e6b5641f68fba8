/*
 * Tests image-to-PDF creation through the picker, preview and rearrange screens. A fake media
 * provider serves three solid JPEGs 100, 200 and 300 pixels wide, so each PDF page's image is
 * identified by its width. Screens are built one at a time, and their results are handed back by
 * hand with receiveResult, as the framework would do. Assertions look at the static
 * SelectedImages.paths list, the bytes and pages of the written PDF, and the History row saved in
 * the app database. The selection list and the database singleton are static, so both are cleared
 * after every test.
 */
package com.raldator.imagetopdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.vr9.cv62.tvl.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.raldator.imagetopdf.database.AppDatabase;
import com.raldator.imagetopdf.ui.ImageToPdfActivity;
import com.raldator.imagetopdf.ui.PreviewActivity;
import com.raldator.imagetopdf.ui.RearrangeImages;
import com.raldator.imagetopdf.ui.SimplePhotoActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.SelectedImages;
import app.ui.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageToPdfTest {

    /**
     * Fixture images made before each test: red is 100 px wide in DCIM, green is 200 px in DCIM,
     * and blue is 300 px in Pictures.
     */
    File red, green, blue;
    /**
     * The intent the main screen used to start the picker. The picker's result is delivered back
     * against it.
     */
    Intent pickerRequest;

    /**
     * Writes a solid JPEG 100 px high into a folder under external storage. Only the width varies
     * between fixtures, and it survives into the PDF.
     */
    static File image(String folder, String name, int width, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void tap(View view) {
        ViewUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void photos() throws Exception {
        // Registers the fake provider under the "media" authority used by MediaStore URIs. The
        // static list is cleared first, because it outlives each test.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.images.clear();
        red = image("DCIM", "red.jpg", 100, 0xFFFF0000);
        green = image("DCIM", "green.jpg", 200, 0xFF00FF00);
        blue = image("Pictures", "blue.jpg", 300, 0xFF0000FF);
        // The provider serves the last entry first, so the grid shows blue, green, red.
        MediaProvider.images.addAll(Arrays.asList(red, green, blue));
    }

    @org.junit.Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        com.vr9.cv62.tvl.TestSupport.forgetFileProviderRoots();
    }

    @After
    public void reset() {
        SelectedImages.paths.clear();
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    ImageToPdfActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission hook grants at once by calling onSuccess, so no permission prompt is
        // involved.
        ImageToPdfActivity.startActivity(home, "YOUR_APP_KEY", (activity, title, message, permissions, callback) -> callback.onSuccess());
        return Robolectric.buildActivity(ImageToPdfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opens the picker from the main screen, taps the given grid positions and confirms. */
    SimplePhotoActivity pick(ImageToPdfActivity main) throws InterruptedException {
        tap(main.findViewById(R.id.addImages));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        pickerRequest = request.intent;
        SimplePhotoActivity picker = Robolectric.buildActivity(SimplePhotoActivity.class, request.intent).setup().get();
        // Waits until the grid's adapter holds all three fixture images.
        waitFor(() -> picker.photoAdapter.getItemCount() == 3);
        return picker;
    }

    static void tapItem(RecyclerView list, int position) {
        // Lays the list out at a phone-sized frame first. RecyclerView only creates view holders
        // during layout, so an unlaid list would have no holder to click.
        TestSupport.layout(list, 1080, 2400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Returns the most recently shown dialog as an androidx AlertDialog.
        return (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static void confirmName(String name) {
        AlertDialog prompt = dialog();
        // Types into the first EditText found in the dialog's view tree, then presses the positive
        // button.
        find(prompt.getWindow().getDecorView(), EditText.class).setText(name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search in pre-order; the view itself is checked before its children.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // null when nothing in the subtree has the type.
        return null;
    }

    /**
     * Reads each page's first XObject and returns its /Width, with pages counted from 1. For
     * example, a PDF of blue then red gives [300, 100].
     */
    static List<Integer> pageImageWidths(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        List<Integer> widths = new ArrayList<>();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            PdfDictionary xobjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfName key = xobjects.getKeys().iterator().next();
            widths.add(((PdfDictionary) PdfReader.getPdfObject(xobjects.get(key))).getAsNumber(PdfName.WIDTH).intValue());
        }
        reader.close();
        return widths;
    }

    @Test
    public void picksImagesAndWritesThemIntoAPdfInOrderThenOpensIt() throws Exception {
        ImageToPdfActivity main = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSecurity).getVisibility());
        // Creating with an empty selection only shows a toast.
        tap(main.findViewById(R.id.pdfCreate));
        assertEquals("请先选择至少1张图片", ShadowToast.getTextOfLatestToast());

        SimplePhotoActivity picker = pick(main);
        // Confirming the picker with nothing chosen shows a toast and keeps the picker open.
        tap(picker.findViewById(com.raldator.imagetopdf.ui.R.id.iv_sure));
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = picker.findViewById(com.raldator.imagetopdf.ui.R.id.rc_all_photo);
        tapItem(grid, 0);   // blue, the newest
        tapItem(grid, 2);   // red
        tap(picker.findViewById(com.raldator.imagetopdf.ui.R.id.iv_sure));
        // The picker returns code 1121, and that result is passed to the main screen with the
        // picker's data.
        assertEquals(1121, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(pickerRequest, 1121, shadowOf(picker).getResultIntent());
        assertEquals("已选择 2 张图片", ((TextView) main.findViewById(R.id.tvNoOfImages)).getText().toString());

        tap(main.findViewById(R.id.pdfCreate));
        // The name entered here becomes "PDF Converter/my album.pdf" under external storage.
        confirmName("my album");
        waitFor(() -> main.findViewById(R.id.mOpenPdf).getVisibility() == View.VISIBLE);
        File pdf = new File(Environment.getExternalStorageDirectory(), "PDF Converter/my album.pdf");
        // The file must start with the %PDF- header.
        assertArrayEquals("%PDF-".getBytes(), Arrays.copyOf(Files.readAllBytes(pdf.toPath()), 5));
        // Pages follow tap order, blue (300) then red (100), not the order the files were added
        // in.
        assertEquals(Arrays.asList(300, 100), pageImageWidths(pdf));
        // After a successful write, the create button hides and the shared selection is emptied.
        assertEquals(View.GONE, main.findViewById(R.id.pdfCreate).getVisibility());
        assertTrue(SelectedImages.paths.isEmpty());

        // The History row is checked by polling, because it may be written after the open button
        // appears.
        waitForHistory(main, pdf);

        tap(main.findViewById(R.id.mOpenPdf));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        Uri uri = view.getData();
        assertEquals("com.raldator.imagetopdf.shareFile", uri.getAuthority());
        // The view intent must grant read access so the chosen app can open the provider's URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void folderPopupSwitchesTheGridAndPreviewRearrangesTheSelection() throws Exception {
        ImageToPdfActivity main = open();
        SimplePhotoActivity picker = pick(main);
        TextView title = picker.findViewById(com.raldator.imagetopdf.ui.R.id.tv_get_title);
        // Tapping the title opens a popup of three folder entries. Entry 2 is DCIM, which holds
        // only green and red.
        tap(title);
        RecyclerView folders = picker.folderPopup.popupWindow.getContentView().findViewById(com.raldator.imagetopdf.ui.R.id.rv_folder);
        assertEquals(3, folders.getAdapter().getItemCount());
        tapItem(folders, 2);
        assertEquals("DCIM", title.getText().toString());
        assertEquals(2, picker.photoAdapter.getItemCount());
        RecyclerView grid = picker.findViewById(com.raldator.imagetopdf.ui.R.id.rc_all_photo);
        // In DCIM the grid shows green then red. The taps select green, select red, unselect red
        // and select red again, which leaves green, red.
        tapItem(grid, 0);
        tapItem(grid, 1);
        tapItem(grid, 1);
        tapItem(grid, 1);
        tap(picker.findViewById(com.raldator.imagetopdf.ui.R.id.iv_sure));
        shadowOf(main).receiveResult(pickerRequest, 1121, shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList(green.getAbsolutePath(), red.getAbsolutePath()), SelectedImages.paths);

        tap(main.findViewById(R.id.pdfLook));
        ShadowActivity.IntentForResult previewRequest = shadowOf(main).getNextStartedActivityForResult();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest.intent).setup().get();
        assertEquals(2, preview.adapter.getCount());
        // Option 0 of the preview opens the rearrange screen for a result.
        preview.onOptionSelected(0);
        ShadowActivity.IntentForResult rearrangeRequest = shadowOf(preview).getNextStartedActivityForResult();
        RearrangeImages rearrange = Robolectric.buildActivity(RearrangeImages.class, rearrangeRequest.intent).setup().get();
        RecyclerView rows = rearrange.findViewById(R.id.recyclerView);
        TestSupport.layout(rows, 1080, 2400);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The first row has no up arrow; its down arrow swaps it with the row below in the shared
        // list.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_up).getVisibility());
        first.findViewById(R.id.tv_down).performClick();
        assertEquals(Arrays.asList(red.getAbsolutePath(), green.getAbsolutePath()), SelectedImages.paths);

        // Removes position 1, which is green after the swap. The ticked checkbox is stored as
        // CHOICE_REMOVE_IMAGE in the screen's preferences.
        rearrange.confirmRemove(1);
        AlertDialog confirm = dialog();
        find(confirm.getWindow().getDecorView(), android.widget.CheckBox.class).setChecked(true);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(red.getAbsolutePath()), SelectedImages.paths);
        assertTrue(rearrange.preferences.getBoolean("CHOICE_REMOVE_IMAGE", false));

        // Results go back one screen at a time: rearrange to preview, then preview to main. Each
        // step shows the reduced count.
        rearrange.onBackPressed();
        shadowOf(preview).receiveResult(rearrangeRequest.intent, Activity.RESULT_OK, shadowOf(rearrange).getResultIntent());
        assertEquals(1, preview.adapter.getCount());
        preview.onBackPressed();
        shadowOf(main).receiveResult(previewRequest.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals("已选择 1 张图片", ((TextView) main.findViewById(R.id.tvNoOfImages)).getText().toString());

        // Leaving the main screen clears the shared selection.
        main.onBackPressed();
        assertTrue(SelectedImages.paths.isEmpty());
    }

    @Test
    public void fileNameMustNotBeBlankAndAnExistingFileAsksBeforeOverwriting() throws Exception {
        ImageToPdfActivity main = open();
        // Seeds the selection directly and sends the picker's result code with no data, as if the
        // picker had just returned.
        SelectedImages.paths.add(red.getAbsolutePath());
        main.onActivityResult(0, 1121, null);
        // A one-byte file already holds the name "old" before creation is tried.
        File old = new File(Environment.getExternalStorageDirectory(), "PDF Converter/old.pdf");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});

        tap(main.findViewById(R.id.pdfCreate));
        AlertDialog prompt = dialog();
        // A name of only spaces is refused: no loading dialog is ever created.
        confirmName("  ");
        assertTrue(main.loadingDialog == null);
        tap(main.findViewById(R.id.pdfCreate));
        confirmName("old");
        // An existing name opens a second dialog, and its positive button overwrites the file.
        AlertDialog overwrite = dialog();
        assertTrue(overwrite != prompt && overwrite.isShowing());
        overwrite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.mOpenPdf).getVisibility() == View.VISIBLE);
        // The old byte is replaced by a one-page PDF of red's 100 px image.
        assertEquals(Arrays.asList(100), pageImageWidths(old));
        waitForHistory(main, old);
    }

    /**
     * Polls the database for a History row with this file's path and the expected operation label.
     * The cursor is closed on every attempt.
     */
    static void waitForHistory(Activity activity, File pdf) throws InterruptedException {
        waitFor(() -> {
            Cursor rows = AppDatabase.getInstance(activity).getOpenHelper().getReadableDatabase()
                    .query("SELECT operation_type FROM History WHERE file_path = ?", new Object[]{pdf.getAbsolutePath()});
            boolean found = rows.moveToFirst() && "已创建".equals(rows.getString(0));
            rows.close();
            return found;
        });
    }
}
