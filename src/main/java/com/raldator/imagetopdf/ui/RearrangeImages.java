/*
 * Lets the user reorder, remove and sort the shared image selection in a vertical list. Each edit
 * changes `PhotoGridAdapter.selectedImages` in place, points `adapter.images` back at it and calls
 * `notifyDataSetChanged`, so the list and the shared state never diverge. Removal asks for
 * confirmation unless the "CHOICE_REMOVE_IMAGE" preference is true; the dialog's checkbox sets
 * that preference. Leaving through system back or the toolbar up arrow returns the shared list as
 * "result" with `RESULT_OK`. `PreviewActivity` reads that list for request code 1.
 */
package com.raldator.imagetopdf.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldator.imagetopdf.R;

import app.ui.FileManager;
import app.ui.FileSorter;
import app.ui.RearrangeAdapter;
import app.ui.PhotoGridAdapter;
import app.ui.ThemeHelper;

import java.util.ArrayList;
import java.util.Objects;

public class RearrangeImages extends AppCompatActivity implements RearrangeAdapter.Listener {

    public RearrangeAdapter adapter;
    public SharedPreferences preferences;
    public Button sortButton;

    /**
     * The dialog item's position selects the sort order, and the shared list is sorted in place
     * before the adapter is refreshed.
     */
    private void sortImages(MaterialDialog dialog, View view, int index, CharSequence text) {
        FileSorter.Holder.instance.sort(index, PhotoGridAdapter.selectedImages);
        adapter.images = PhotoGridAdapter.selectedImages;
        adapter.notifyDataSetChanged();
    }


    /**
     * `index` must be a valid position in the shared list. When the remember-choice preference is
     * set, the image is removed at once. Otherwise a warning dialog appears, and only its positive
     * button reaches `removeImage`.
     */
    @Override
    public void confirmRemove(int index) {
        if (preferences.getBoolean("CHOICE_REMOVE_IMAGE", false)) {
            PhotoGridAdapter.selectedImages.remove(index);
            adapter.images = PhotoGridAdapter.selectedImages;
            adapter.notifyDataSetChanged();
        } else {
            FileManager fileManager = FileManager.Holder.instance;
            int messageId = R.string.remove_image_message;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.warning);
            builder.content(messageId);
            builder.positiveText(android.R.string.ok);
            builder.negativeText(android.R.string.cancel);
            builder.checkBoxPrompt(getString(R.string.dont_show_again), false, null);
            builder.onPositive((dialog, which) -> removeImage(index, dialog, which));
            builder.show();
        }
    }

    /**
     * Removes the item and reinserts it one slot later. For example, [A,B,C] with index 0 becomes
     * [B,C] and then [B,A,C]. `index` must be below size-1, because after the removal `index+1`
     * must still be a valid insert position.
     */
    @Override
    public void moveDown(int index) {
        ArrayList<String> images = PhotoGridAdapter.selectedImages;
        images.add(index + 1, images.remove(index));
        adapter.images = PhotoGridAdapter.selectedImages;
        adapter.notifyDataSetChanged();
    }

    /**
     * Same sort dialog as in the preview screen; the chosen index is passed to `sortImages`.
     */
    public final void showSortDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.sort_by_title);
        builder.items(R.array.sort_options_images);
        builder.itemsCallback((dialog, view, index, text) -> sortImages(dialog, view, index, text));
        builder.negativeText(R.string.cancel);
        builder.show();
    }

    /**
     * Removes the item and reinserts it one slot earlier. For example, [A,B,C] with index 2
     * becomes [A,B] and then [A,C,B]. `index` must be at least 1, or the insert position would be
     * -1.
     */
    @Override
    public void moveUp(int index) {
        ArrayList<String> images = PhotoGridAdapter.selectedImages;
        images.add(index - 1, images.remove(index));
        adapter.images = PhotoGridAdapter.selectedImages;
        adapter.notifyDataSetChanged();
    }


    /**
     * Stores the list under "preview_images".
     */
    public static Intent createIntent(Context context, ArrayList<String> images) {
        Intent intent = new Intent(context, RearrangeImages.class);
        intent.putExtra("preview_images", images);
        return intent;
    }

    /**
     * The result is set before finishing, so the caller receives the shared list as "result" with
     * `RESULT_OK`.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", PhotoGridAdapter.selectedImages);
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Preferences are loaded first because `confirmRemove` reads them on every removal
        // request.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ThemeHelper.Holder.instance.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rearrange_images);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        sortButton = findViewById(R.id.sort);
        setSupportActionBar(findViewById(R.id.toolbar));
        // `setSupportActionBar` was just called with the layout's toolbar, so the action bar is
        // expected to be present. `requireNonNull` throws if it is not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        ArrayList<String> images = getIntent().getStringArrayListExtra("preview_images");
        images = PhotoGridAdapter.selectedImages;
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(llm);
        // The adapter is given the shared selection list and this activity as its listener for
        // move and remove callbacks.
        adapter = new RearrangeAdapter(this, images, this);
        recyclerView.setAdapter(adapter);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });

    }

    /**
     * The toolbar up arrow returns the same "result" as system back. Other menu items fall through
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent data = new Intent();
            data.putStringArrayListExtra("result", PhotoGridAdapter.selectedImages);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs from the dialog's positive button.
     */
    private void removeImage(int index, MaterialDialog dialog, DialogAction which) {
        if (dialog.isPromptCheckBoxChecked()) { // checkbox checked
            SharedPreferences.Editor e = preferences.edit();
            e.putBoolean("CHOICE_REMOVE_IMAGE", true); // set preference to remember user choice
            e.apply();
        }
        // The image is removed from the shared list itself, so `PreviewActivity` and the picker
        // grid see the change.
        PhotoGridAdapter.selectedImages.remove(index);
        adapter.images = PhotoGridAdapter.selectedImages;
        adapter.notifyDataSetChanged();
    }
}
