/*
 * Lets the user pick one image from the device's media store and either opens the watermark editor
 * with it or returns its path to the caller. initBaseView sets up the views and a three-column
 * grid, then starts a worker thread that queries the media store, groups the usable files by
 * parent directory, puts a synthetic all-files folder and, when videos exist, an all-videos folder
 * in front, and hands the result to FolderListUpdater.loadFolders. The confirm button needs a
 * non-empty selectedPath and stores it under the "customBg" preference before branching on mode.
 * EventBus messages of type 4 close the screen.
 */
package com.raldator.antiwatermark.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.antiwatermark.util.MediaSelectorFile;
import com.raldator.antiwatermark.util.MediaSelectorFolder;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.shared.util.FolderPopup;
import app.shared.util.MediaQuery;
import app.shared.util.MessageEvent;
import app.shared.util.PhotoAdapter;
import app.shared.util.PhotoItem;
import app.shared.util.PhotoSelectListener;
import app.shared.util.FolderListUpdater;
import app.shared.util.PhotoActivityRef;
import app.shared.util.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimplePhotoActivity extends BFYBaseActivity {

    public ImageView ivScreen, ivSure;
    public RecyclerView rcAllPhoto;
    public TextView tvGetTitle;
    public TextView tvLoadingTips;
    public ImageView ivClose;
    /**
     * The same list object is given to the PhotoAdapter below, so the adapter shows whatever is
     * placed in it.
     */
    public ArrayList<PhotoItem> mediaItems = new ArrayList<>();
    public PhotoAdapter adapter;
    public MediaQuery mediaLoader = new MediaQuery(this);
    /**
     * The folder popup is built from this field on the first title tap; the loader thread fills a
     * local list of the same name, not this field.
     */
    public List<MediaSelectorFolder> folders;
    /**
     * An empty string means nothing is chosen; the confirm button compares against "" and shows a
     * toast in that case.
     */
    public String selectedPath = "";
    /**
     * Created on the first title tap and reused for every later tap.
     */
    public FolderPopup folderPopup;

    public int mode = 0;//0.edit 1.return path

    /**
     * Delivered on the main thread and passed to eventListener, which is only assigned when this
     * activity registers with the bus in initBaseView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent appEvent) {
        eventListener.handle(appEvent);
    }

    public SimplePhotoActivity.PhotoEventListener eventListener;

    public interface PhotoEventListener {
        void handle(MessageEvent appEvent);
    }

    /**
     * Only type 4 has an effect, and it closes the screen; other types fall through the switch and
     * are ignored.
     */
    private void handleFinishEvent(MessageEvent appEvent) {

        switch (appEvent.type) {
            case 4:
                finish();
                break;
        }
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_simple_photo_anti;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle bundle) {
        TextView tvSecurity = findViewById(R.id.tvSecurity);
        // The security label is shown only when the intent carries a "security" extra and
        // SecurityVerify rejects it for this package name; without the extra the label keeps its
        // layout visibility.
        if (null != getIntent() && null != getIntent().getStringExtra("security") && !SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            tvSecurity.setVisibility(View.VISIBLE);
        }
        ivScreen = findViewById(R.id.iv_screen);
        ivSure = findViewById(R.id.iv_sure);
        rcAllPhoto = findViewById(R.id.rc_all_photo);
        tvGetTitle = findViewById(R.id.tv_get_title);
        tvLoadingTips = findViewById(R.id.tv_loading_tips);
        ivClose = findViewById(R.id.iv_close);
        UiHelper.applyCutoutHeight(this, ivScreen);
        UiHelper.addPressScaleEffect(ivSure);
        UiHelper.addPressScaleEffect(tvGetTitle);

        // PhotoSelectListener gets this activity, so taps in the grid can reach its fields.
        adapter = new PhotoAdapter(this, mediaItems, new PhotoSelectListener(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcAllPhoto.setLayoutManager(gridLayoutManager);
        rcAllPhoto.setAdapter(adapter);
        // A "type" extra of "local" or "head" switches to mode 1, so confirm returns the path
        // instead of opening the editor; any other value or no extra keeps mode 0.
        if (null != getIntent()) {
            String type = getIntent().getStringExtra("type");
            if (null != type && (type.equals("local") || type.equals("head"))) {
                mode = 1;
            }
        }
        // The content resolver query and the file checks run off the main thread; the result
        // reaches the UI only through FolderListUpdater.loadFolders.
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<MediaSelectorFile> files;
                FolderListUpdater updater = new FolderListUpdater(SimplePhotoActivity.this);
                // Rows must match MediaQuery.mediaTypeArgs and have a positive size, newest
                // modification first, so the first row kept for each folder is its newest file.
                Cursor cursor = mediaLoader.activity.getContentResolver().query(MediaQuery.filesUri, MediaQuery.projection,
                        "media_type=? AND _size>0", MediaQuery.mediaTypeArgs, "date_modified desc");
                // A null, closed or empty cursor still calls loadFolders, with null, so the UI can
                // leave its loading state; an empty one is closed.
                if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                    if (cursor != null) cursor.close();
                    updater.loadFolders(null);
                } else {
                    files = new ArrayList<>();
                    List<MediaSelectorFolder> folders = new ArrayList<>();
                    List<MediaSelectorFile> videoFiles = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        MediaSelectorFile mediaFile = new MediaSelectorFile();
                        mediaFile.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        mediaFile.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        mediaFile.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                        // A row is kept only when both name and path are non-empty and not just
                        // whitespace, and the name does not end in ".gif"; the check is
                        // case-sensitive, so "a.GIF" passes.
                        if (!TextUtils.isEmpty(mediaFile.name) && !TextUtils.isEmpty(mediaFile.path) && TextUtils.getTrimmedLength(mediaFile.name) != 0 && TextUtils.getTrimmedLength(mediaFile.path) != 0 && !mediaFile.name.endsWith(".gif")) {
                            mediaFile.mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                            // Width and height are read only on API 16 and above; below that they
                            // keep their default values.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mediaFile.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                                mediaFile.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                            }
                            // Rows whose path no longer points to an existing regular file are
                            // skipped, so stale media-store entries never reach the grid.
                            File file = new File(mediaFile.path);
                            if (!file.exists() || !file.isFile())
                                continue;

                            // mimeType gets the parent directory's name and thumbnailPath its
                            // absolute path; thumbnailPath then becomes the folder's path below.
                            mediaFile.mimeType = UiHelper.getParentDirectory(mediaFile.path).getName();
                            mediaFile.thumbnailPath = UiHelper.getParentDirectory(mediaFile.path).getAbsolutePath();
                            mediaFile.hidden = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                            if (mediaFile.hidden) {
                                // For videos, size holds the duration in milliseconds, and only
                                // clips from 1000 up to but not including 3,600,000 ms are kept;
                                // for example, 999 and 3,600,000 are both dropped.
                                mediaFile.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));//get video time
                                // too large?
                                if (mediaFile.size >= 1000 * 3600) {
                                    continue;
                                }
                                //too small
                                if (mediaFile.size < 1000) {
                                    continue;
                                }
                                // A kept video goes into videoFiles and also continues into its
                                // directory folder and the full list below.
                                videoFiles.add(mediaFile);
                            }
                            MediaSelectorFolder folder = new MediaSelectorFolder();
                            folder.path = mediaFile.thumbnailPath;
                            // The lookup relies on MediaSelectorFolder's equals; on a match the
                            // file joins the existing folder, otherwise the new folder takes this
                            // file as both its first member and its cover.
                            if (folders.size() > 0 && folders.contains(folder) && folders.indexOf(folder) >= 0) {
                                folders.get(folders.indexOf(folder)).files.add(mediaFile);
                            } else {
                                folder.name = mediaFile.mimeType;
                                folder.files.add(mediaFile);
                                folder.coverPath = mediaFile.path;
                                folders.add(folder);
                            }
                            files.add(mediaFile);
                        }
                    }
                    cursor.close();

                    // With no usable files, loadFolders gets null, as for an empty cursor.
                    if (files.size() > 0) {
                        // An empty file marked checked is placed at index 0, so files.get(1) is
                        // the newest real file and becomes the all-files cover; the placeholder is
                        // also part of that folder's contents.
                        MediaSelectorFile file = new MediaSelectorFile();
                        file.checked = true;
                        files.add(0, file);
                        MediaSelectorFolder folder = new MediaSelectorFolder();
                        folder.path = "全部照片";
                        folder.name = "全部照片";
                        folder.coverPath = files.get(1).path;
                        folder.files.addAll(files);
                        folder.selected = true;
                        // The all-files folder goes to index 0 and is selected, and the video
                        // folder is inserted right after it at index 1 with the newest video as
                        // its cover.
                        folders.add(0, folder);
                        if (videoFiles.size() > 0) {
                            MediaSelectorFolder videoFolder = new MediaSelectorFolder();
                            videoFolder.path = "全部视频";
                            videoFolder.name = "全部视频";
                            videoFolder.coverPath = videoFiles.get(0).path;
                            videoFolder.files.addAll(videoFiles);
                            videoFolder.expanded = true;
                            folders.add(folders.indexOf(folder) + 1, videoFolder);
                        }
                        if (folders.size() > 0) {
                            updater.loadFolders(folders);
                        }
                    } else {
                        updater.loadFolders(null);
                    }
                }
            }
        }).start();

        // The listener is assigned only when this call is the one that registers; if the activity
        // was already registered, eventListener keeps its earlier value.
        SimplePhotoActivity.PhotoEventListener listener = this::handleFinishEvent;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventListener = listener;
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first tap builds the popup from the current folders field and shows it at the
        // bottom; later taps hide it if it is showing and otherwise show it again.
        tvGetTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == folderPopup) {
                    folderPopup = new FolderPopup(SimplePhotoActivity.this, folders);
                    folderPopup.selectListener = new PhotoActivityRef(SimplePhotoActivity.this);
                    folderPopup.anchorView = v;
                    folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    folderPopup.animatePopup(true);
                } else {
                    if (folderPopup.popupWindow.isShowing()) {
                        folderPopup.animatePopup(false);
                    } else {
                        folderPopup.anchorView = v;
                        folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        folderPopup.animatePopup(true);
                    }
                }
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped by UiHelper.isFastClick before any navigation
                // happens.
                if (UiHelper.isFastClick()) return;
                if (selectedPath.equals("")) {
                    UiHelper.showToast(SimplePhotoActivity.this, "请选择一张图片");
                } else {
                    // WaterPhotoActivity reads this "customBg" value as its bgPath when it starts.
                    PreferenceUtil.put("customBg", selectedPath);
                    switch (mode) {
                        case 0:
                            Intent intent = new Intent(SimplePhotoActivity.this, WaterPhotoActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent backintent = new Intent();
                            backintent.putExtra("path", selectedPath);
                            // Result code 121 with the "path" extra is what
                            // WaterPhotoActivity.onActivityResult handles for request 1001.
                            setResult(121, backintent);
                            finish();
                            break;

                    }

                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed screen leaves the event bus, so it is neither kept nor sent events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAnylayerShow() {

    }

}
