/*
 * Shows the shared image selection in `PhotoGridAdapter.selectedImages` as swipeable pages, with a
 * horizontal strip offering two options: rearrange and sort. Rearrange starts `RearrangeImages`
 * with request code 1. `onActivityResult` copies that screen's "result" list back into the shared
 * selection and the pager. Sort reorders the shared list in place through `FileSorter` and refills
 * the pager. The pager adapter is built on the shared list itself, so every refill works from a
 * copy. System back returns the shared list as "result" with `RESULT_OK`.
 */
package com.raldator.imagetopdf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raldator.imagetopdf.R;

import app.ui.PageLabel;
import app.ui.FileSorter;
import app.ui.PreviewPagerAdapter;
import app.ui.PreviewOptionsAdapter;
import app.ui.PhotoGridAdapter;
import app.ui.ThemeHelper;
import h.h.a.b;

import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements PreviewOptionsAdapter.OptionListener {

    public PreviewPagerAdapter adapter;
    public ViewPager viewPager;

    public RecyclerView recyclerView;
    public ImageView backButton;

    /**
     * Runs when a sort item is picked. It sorts the shared selection in place using the item's
     * position as the sort choice, then refills the pager's list from a snapshot.
     */
    private void sortImages(MaterialDialog dialog, View view, int index, CharSequence text) {
        FileSorter.Holder.instance.sort(index, PhotoGridAdapter.selectedImages);
        // Copy first: the pager adapter may hold the same list instance
        ArrayList<String> images = new ArrayList<>(PhotoGridAdapter.selectedImages);
        adapter.images.clear();
        adapter.images.addAll(images);
        // Setting the adapter again makes the `ViewPager` drop its current pages and rebuild them
        // in the new order.
        viewPager.setAdapter(adapter);
    }

    /**
     * Lists the entries of `R.array.sort_options_images`; the tapped entry's index goes to
     * `sortImages`. Cancel closes the dialog without touching the list.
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
     * The list travels under the "preview_images" key, the same key `onCreate` reads back.
     */
    public static Intent createIntent(Context context, ArrayList<String> images) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("preview_images", images);
        return intent;
    }

    /**
     * Handles only `RESULT_OK` with request code 1, the code `onOptionSelected` uses to start
     * `RearrangeImages`. Any other result leaves the pages unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                try {
                    ArrayList<String> images = data.getStringArrayListExtra("result");
                    // The returned order is copied into the shared selection, so other screens see
                    // it. Any exception here is logged and swallowed, and the activity stays open.
                    if (images != PhotoGridAdapter.selectedImages) {
                        PhotoGridAdapter.selectedImages.clear();
                        PhotoGridAdapter.selectedImages.addAll(images);
                    }
                    // Refills the pager from the returned list, then resets the adapter so the
                    // pages follow the new order.
                    adapter.images.clear();
                    adapter.images.addAll(images);
                    viewPager.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }


    }

    /**
     * Does not call super. It sets `RESULT_OK` with the shared selection under "result" and
     * finishes, so the caller always gets the current order back.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", PhotoGridAdapter.selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The theme is applied before `super.onCreate`, so the activity's views are inflated with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.Holder.instance.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        ArrayList<String> images = getIntent().getStringArrayListExtra("preview_images");
        viewPager = findViewById(R.id.viewpager);
        recyclerView = findViewById(R.id.recyclerView);
        backButton=findViewById(R.id.iv_back);
        // The adapter receives the shared selection list itself, which is why `sortImages` copies
        // before clearing `adapter.images`.
        adapter = new PreviewPagerAdapter(this, PhotoGridAdapter.selectedImages);
        viewPager.setAdapter(adapter);
        // Passing true asks the `ViewPager` to draw pages in reverse order while the transformer
        // runs.
        viewPager.setPageTransformer(true, new b());

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // This icon finishes without calling `setResult`, so the caller gets `RESULT_CANCELED`,
        // unlike the system back path.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager languageLayoutManager = new LinearLayoutManager(PreviewActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(languageLayoutManager);
        // The order of these labels fixes the option indices: 0 is rearrange and 1 is sort,
        // matching the switch in `onOptionSelected`.
        ArrayList<PageLabel> pageLabels=new ArrayList<>();
        pageLabels.add(new PageLabel(R.drawable.ic_rearrange,getString(R.string.rearrange_text)));
        pageLabels.add(new PageLabel(R.drawable.ic_sort,getString(R.string.sort)));

        PreviewOptionsAdapter optionsAdapter = new PreviewOptionsAdapter(this,pageLabels,getApplicationContext());
        recyclerView.setAdapter(optionsAdapter);

    }

    /**
     * Index 0 opens `RearrangeImages` for result with request code 1, and index 1 opens the sort
     * dialog. Any other index does nothing.
     */
    @Override
    public void onOptionSelected(int index) {
        switch (index){
            case 0:
                startActivityForResult(RearrangeImages.createIntent(this, PhotoGridAdapter.selectedImages), 1);
                break;
            case 1:
                showSortDialog();
                break;
        }
    }
}
