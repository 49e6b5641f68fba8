/*
 * Image picker screen with a three-column grid, a folder popup and a confirm button. The grid's
 * `PhotoGridAdapter` works on `selectedList`, and the "type" extra sets `mode` to 1 for "local" or
 * "head" and to 0 otherwise. A worker thread queries `MediaStore`, turns each kept row into a
 * `MediaSelectorFile`, groups files by parent directory, and adds a root folder holding every file
 * plus an optional all-videos folder. It passes the folder list, or null, to
 * `PhotoFolderLoader.onFoldersLoaded`. Tapping the title toggles the folder popup, and the confirm
 * button finishes with result code 1121 once `selectedCount` is non-zero.
 */
package com.raldator.imagetopdf.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.imagetopdf.util.MediaSelectorFile;
import com.raldator.imagetopdf.util.MediaSelectorFolder;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.model.PhotoItem;
import app.ui.PhotoActivityHolder;
import app.ui.PhotoActionHandler;
import app.ui.PhotoFolderLoader;
import app.ui.PhotoFolderPopup;
import app.ui.PhotoQuery;
import app.ui.PhotoGridAdapter;
import app.ui.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimplePhotoActivity extends BFYBaseActivity {
    public TextView titleView, loadingTips;
    public ImageView screenView, closeButton, sureButton;
    public RecyclerView photoList;
    public PhotoGridAdapter photoAdapter;

    public PhotoFolderPopup folderPopup;
    /**
     * Handed to `PhotoFolderPopup` when the popup is first created on a title tap. Later taps
     * reuse that popup.
     */
    public List<MediaSelectorFolder> folders;

    /**
     * The grid adapter is built on this list.
     */
    public ArrayList<PhotoItem> selectedList = new ArrayList<>();
    /**
     * The confirm button refuses to finish while this is 0.
     */
    public int selectedCount;

    /**
     * Its context supplies the content resolver for the media query.
     */
    public PhotoQuery loader = new PhotoQuery(this);
    /**
     * 0 by default; set to 1 when "type" is "local" or "head".
     */
    public int mode = 0;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_simple_photo_pdf;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        screenView = findViewById(R.id.iv_screen);
        sureButton = findViewById(R.id.iv_sure);
        photoList = findViewById(R.id.rc_all_photo);
        titleView = findViewById(R.id.tv_get_title);
        loadingTips = findViewById(R.id.tv_loading_tips);
        closeButton = findViewById(R.id.iv_close);


        ViewUtils.bindNavBarHeight(SimplePhotoActivity.this, screenView);
        ViewUtils.applyTouchScale(sureButton);
        ViewUtils.applyTouchScale(titleView);

        photoAdapter = new PhotoGridAdapter(this, selectedList, new PhotoActivityHolder(SimplePhotoActivity.this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SimplePhotoActivity.this, 3);
        photoList.setLayoutManager(gridLayoutManager);
        photoList.setAdapter(photoAdapter);
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            if (type != null) {
                if (type.equals("local") || type.equals("head")) {
                    mode = 1;
                }
            }
        }

        // The query and the folder grouping run off the main thread. `onFoldersLoaded` is called
        // from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                PhotoFolderLoader folderHandler = new PhotoFolderLoader(SimplePhotoActivity.this);
                // Keeps rows whose media type matches `PhotoQuery.SELECTION_ARGS` and whose size
                // is above zero, newest modified first.
                Cursor cursor = loader.context.getContentResolver()
                        .query(PhotoQuery.QUERY_URI, PhotoQuery.PROJECTION, "media_type=? AND _size>0", PhotoQuery.SELECTION_ARGS, "date_modified desc");
                // A null or empty cursor reports null folders, and so do rows that are all
                // skipped.
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    List<MediaSelectorFile> allFiles = new ArrayList<>();
                    List<MediaSelectorFolder> allFolders = new ArrayList<>();
                    List<MediaSelectorFile> allVideos = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        MediaSelectorFile file = new MediaSelectorFile();
                        file.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        file.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        file.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                        // Skips rows whose name or path is null, empty or only whitespace.
                        if (TextUtils.isEmpty(file.name) || TextUtils.isEmpty(file.path) || TextUtils.getTrimmedLength(file.name) == 0 || TextUtils.getTrimmedLength(file.path) == 0) {
                            continue;
                        }
                        // The suffix check is case-sensitive, so ".gif" names are skipped but
                        // ".GIF" names are kept.
                        if (file.name.endsWith(".gif"))
                            continue;
                        // Field names do not follow the columns: `width` gets `SIZE`, and on API
                        // 16+ `height` gets `WIDTH` and `mediaType` gets `HEIGHT`. The version
                        // check exists because those two columns appeared in API 16.
                        file.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            file.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                            file.mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                        }
                        // `File.length` returns 0 for a missing file too, so entries whose file is
                        // gone are skipped.
                        if (new File(file.path).length() <= 0)
                            continue;
                        // `mimeType` gets the parent directory's name and `folderName` its
                        // absolute path. That path is what groups files into folders below.
                        file.mimeType = ViewUtils.getParentDir(file.path).getName();
                        file.folderName = ViewUtils.getParentDir(file.path).getAbsolutePath();
                        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                        // `compressed` marks video rows.
                        file.compressed = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                        if (file.compressed) {
                            // For videos, `size` holds the duration in milliseconds. Only 1000 to
                            // 3,599,999 is kept: 500 or 3,600,000 is skipped. Kept videos still go
                            // into their folder and `allFiles` as well.
                            file.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                            if (file.size >= 60 * 60 * 1000 || file.size < 1000)
                                continue;
                            allVideos.add(file);
                        }
                        //文件夹数据
                        MediaSelectorFolder folder = new MediaSelectorFolder();
                        folder.folderPath = file.folderName;
                        // The lookup uses `contains` and `indexOf`, so grouping depends on how
                        // `MediaSelectorFolder` defines equality. In a new folder the first file
                        // becomes the cover, which is its most recently modified kept file given
                        // the query order.
                        if (allFolders.size() > 0 && allFolders.contains(folder) && allFolders.indexOf(folder) >= 0) {
                            allFolders.get(allFolders.indexOf(folder)).files.add(file);
                        } else {
                            folder.folderName = file.mimeType;
                            folder.files.add(file);
                            folder.coverPath = file.path;
                            allFolders.add(folder);
                        }
                        allFiles.add(file);
                    }
                    cursor.close();
                    if (allFiles.size() > 0) {
                        // A placeholder entry flagged `cropped` goes to index 0, so the first real
                        // file is at index 1. For [placeholder, f1, f2] the root folder's cover is
                        // f1.
                        MediaSelectorFile all = new MediaSelectorFile();
                        all.cropped = true;
                        allFiles.add(0, all);
                        MediaSelectorFolder rootFolder = new MediaSelectorFolder();
                        rootFolder.folderPath = "全部照片";
                        rootFolder.folderName = "全部照片";
                        rootFolder.coverPath = allFiles.get(1).path;
                        rootFolder.files.addAll(allFiles);
                        rootFolder.selected = true;
                        // The root folder is placed first and marked selected.
                        allFolders.add(0, rootFolder);
                        if (allVideos.size() > 0) {
                            MediaSelectorFolder videoFolder = new MediaSelectorFolder();
                            videoFolder.folderPath = "全部视频";
                            videoFolder.folderName = "全部视频";
                            videoFolder.coverPath = allVideos.get(0).path;
                            videoFolder.files.addAll(allVideos);
                            videoFolder.checked = true;
                            // The root folder was just inserted at 0, so the video folder lands at
                            // index 1.
                            allFolders.add(allFolders.indexOf(rootFolder) + 1, videoFolder);
                        }
                        // This always holds here, since the root folder was added just above.
                        if (allFolders.size() > 0) {
                            folderHandler.onFoldersLoaded(allFolders);
                        }

                    } else {
                        // Every row was skipped, so null is reported, as for an empty cursor.
                        folderHandler.onFoldersLoaded(null);
                    }
                } else {
                    if (cursor != null) cursor.close();
                    folderHandler.onFoldersLoaded(null);
                }
            }
        }).start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first tap builds the popup from the current `folders` and shows it. A tap while it
        // is showing slides it out. Any later tap re-anchors it to the title and slides it back
        // in.
        titleView.setOnClickListener(v -> {
            if (folderPopup == null) {   //没初始化文件夹列表
                folderPopup = new PhotoFolderPopup(SimplePhotoActivity.this, folders);
                folderPopup.handler = new PhotoActionHandler(SimplePhotoActivity.this);
                folderPopup.anchorView = v;
                folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                folderPopup.slide(true);
            } else if (folderPopup.popupWindow.isShowing()) {
                folderPopup.slide(false);
            } else {
                folderPopup.anchorView = v;
                folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                folderPopup.slide(true);
            }
        });
        // Returns early when `ViewUtils.isFastClick` reports true. With nothing selected it shows
        // a toast and stays open. Both mode branches set result code 1121 with an empty intent and
        // finish; they differ only in the logged line.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isFastClick())
                    return;
                if (selectedCount == 0) {
                    Toast.makeText(SimplePhotoActivity.this, "请至少选择一张图片", Toast.LENGTH_LONG).show();
                } else if (mode == 0) {
                    Log.e("dguagudag", "1111111111");
                    Intent resultIntent = new Intent();
                    setResult(1121, resultIntent);
                    finish();
                } else if (mode == 1) {
                    Log.e("dguagudag", "2222222222");
                    Intent resultIntent = new Intent();
                    setResult(1121, resultIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void onPrepareCreate() {
    }
}
