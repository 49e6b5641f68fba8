/*
 * Full-screen popup that lists album folders and slides a panel in and out. The constructor builds
 * the window, the inflated view and the folder adapter, then wires listeners; that order matters,
 * because initListeners reads rootView and adapter, which initPopup assigns. Tapping the root
 * area, or picking a folder, slides the panel down and dismisses the window when the animation
 * ends or is cancelled. Picking a folder refills the activity's selectedList with that folder's
 * files and sets the title. Before any folder is picked, handler must hold a PhotoActionHandler.
 * Before any slide, anchorView must be set.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.imagetopdf.ui.R;
import com.raldator.imagetopdf.ui.SimplePhotoActivity;
import com.raldator.imagetopdf.util.MediaSelectorFolder;

import app.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderPopup {

    public PopupWindow popupWindow;
    public PhotoFolderAdapter adapter;
    public List<MediaSelectorFolder> folders;
    /**
     * Must be a PhotoActionHandler before a folder is tapped, since onFolderSelected casts it; a
     * null value or any other type fails there.
     */
    public DismissListener handler;
    public View anchorView;
    public View rootView;
    public Context context;

    public PhotoFolderPopup(@NonNull Context context, @Nullable List<MediaSelectorFolder> folders) {
        // A null list becomes an empty list, so the adapter and folders.get never see null.
        if (folders == null) {
            folders = new ArrayList<>();
        }
        this.folders = folders;
        this.context = context;
        initPopup();
        initListeners();
    }

    public interface DismissListener {

    }

    public final void initPopup() {
        // The null check makes a repeated call a no-op, keeping the first window and adapter.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color80000000)));
            // With clipping off, the window may extend past the screen edges, so the full-size
            // panel can sit partly off-screen while it slides.
            popupWindow.setClippingEnabled(false);


            // rootView comes from this layout's ll_root; if that id were missing, rootView would
            // be null and initListeners would throw.
            View popView = LayoutInflater.from(context).inflate(R.layout.popup_media_view_pdf, null, false);
            RecyclerView folderRecycler = (RecyclerView) popView.findViewById(R.id.rv_folder);
            rootView = popView.findViewById(R.id.ll_root);

            folderRecycler.setLayoutManager(new LinearLayoutManager(context));
            adapter = new PhotoFolderAdapter(folders);
            folderRecycler.setItemAnimator(new DefaultItemAnimator());
            folderRecycler.setAdapter(adapter);

            popupWindow.setContentView(popView);
        }
    }

    public final void initListeners() {
        // Tapping outside the list, on the root area, slides the panel down and closes the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(false);
            }
        });

        adapter.listener = new FolderSelectListener() {
            @Override
            public void onFolderSelected(int position) {
                // Shows the chosen folder's photos; the first file of folder 0 is its placeholder.
                SimplePhotoActivity activity = ((PhotoActionHandler) handler).activity;
                MediaSelectorFolder folder = folders.get(position);
                activity.selectedList.clear();
                activity.titleView.setText(folder.folderName);
                // For example, folder 0 with 5 files adds 4 items, while any other folder with 5
                // files adds all 5. The new items keep position 0.
                for (int i = position == 0 ? 1 : 0; i < folder.files.size(); i++) {
                    PhotoItem item = new PhotoItem();
                    item.setPath(folder.files.get(i).path);
                    activity.selectedList.add(item);
                }
                activity.photoAdapter.notifyDataSetChanged();
                slide(false);
            }
        };
    }

    /**
     * Both directions read anchorView, so it must be assigned before calling. Offset = screen
     * height − anchor height in pixels, e.g. 2000 − 300 = 1700 px.
     */
    public final void slide(final boolean show) {
        ObjectAnimator animator;
        // Showing only animates the panel up; this method never opens the window itself.
        if (show) {
            animator = ObjectAnimator.ofFloat(rootView, "translationY", context.getResources().getDisplayMetrics().heightPixels - anchorView.getHeight(), 0);
        } else {
            animator = ObjectAnimator.ofFloat(rootView, "translationY", 0, context.getResources().getDisplayMetrics().heightPixels - anchorView.getHeight());
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the hide direction dismisses the window, and it does so on normal end or on
                // cancel, so an interrupted hide still closes it.
                if (!show) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!show) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }



}
