/*
 * Album picker: it queries the MediaStore on a background thread for entries with a size above
 * zero, newest first, groups the usable files by parent folder, and hands the folder list to a
 * PhotoFolderLoader. An "all photos" folder is put at the front of that list, and its file list
 * starts with a placeholder entry flagged cameraItem. The grid adapter, the folder popup opened
 * from the title, and the holder listeners are each given this activity. Confirming with a chosen
 * path starts StartRecognizeActivity, sets result code 154 and closes this page.
 */
package com.raldator.logo_recognize.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.logo_recognize.bean.PhotoInfo;
import com.raldator.logo_recognize.photoutil.MediaSelectorFile;
import com.raldator.logo_recognize.photoutil.MediaSelectorFolder;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.logo.action.LogoUtils;
import app.logo.action.MediaQueryHelper;
import app.logo.action.PhotoAdapter;
import app.logo.action.PhotoFolderActivityHolder;
import app.logo.action.PhotoFolderLoader;
import app.logo.action.PhotoFolderPopup;
import app.logo.action.PhotoSelectActivityHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择页
 **/
public class LogoRecognizePhotoActivity extends BFYBaseActivity {
    public PhotoAdapter photoAdapter;
    public TextView confirmText;//选择完成
    public TextView titleText;//选择相册标题
    public PhotoFolderPopup folderPopup;//相册文件夹弹窗
    public RecyclerView photoList;//选择相册
    /**
     * The same list instance is passed to PhotoAdapter in initBaseView.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>(); //图片列表
    /**
     * Read when the folder popup is first built, so it has to be filled before the first title tap
     * that gets past the loading check.
     */
    public List<MediaSelectorFolder> folders; //文件夹列表
    /**
     * The empty string means nothing is chosen yet; the confirm button checks for exactly that
     * value.
     */
    public String selectedPath = "";
    public TextView loadingTipsText;//查询提示
    /**
     * Built during field initialisation with this activity; the query below reaches the content
     * resolver through its activity field.
     */
    public MediaQueryHelper mediaQuery = new MediaQueryHelper(this);
    /**
     * True while the folder query runs, and title taps are ignored during that time; setLoading
     * offers the same write from outside this class.
     */
    public boolean loading;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_logo_recognize_photo;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        //  设置控件，保证适配刘海屏后状态栏的完美呈现
        LogoUtils.adjustStatusBarHeight(this, this.findViewById(R.id.iv_screen));
        setBarForBlack();
        initViews();

        photoAdapter = new PhotoAdapter(this, photos, new PhotoSelectActivityHolder(this));
        // Three photos per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(layoutManager);
        photoList.setAdapter(photoAdapter);

        // 新开一个线程进行查询
        new Thread(new Runnable() {
            @Override
            public void run() {
                loading = true;
                PhotoFolderLoader callback = new PhotoFolderLoader(LogoRecognizePhotoActivity.this); // 获取sdcard的文件夹
                // Only rows whose _size is above zero come back, newest date_modified first; the
                // placeholder is bound from MediaQueryHelper.selectionArgs.
                Cursor resultCursor = mediaQuery.activity.getContentResolver()
                        .query(MediaQueryHelper.contentUri, MediaQueryHelper.projection, "media_type=? AND _size>0",
                                MediaQueryHelper.selectionArgs, "date_modified desc");
                // 对结果集进行处理
                if (resultCursor != null && !resultCursor.isClosed() && resultCursor.getCount() > 0) {
                    MediaSelectorFile mediaSelectorFile;
                    List<MediaSelectorFile> allPhotoList = new ArrayList<>(); // 所有图片
                    List<MediaSelectorFolder> folderList = new ArrayList<>(); // 文件夹
                    List<MediaSelectorFile> allVideoList = new ArrayList<>(); // 所有视频
                    Log.e("hhc", "xxxxxx");
                    while (resultCursor.moveToNext()) {
                        mediaSelectorFile = new MediaSelectorFile();
                        mediaSelectorFile.name = resultCursor.getString(resultCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        mediaSelectorFile.path = resultCursor.getString(resultCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        mediaSelectorFile.dateAdded = resultCursor.getLong(resultCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                        // Rows with a blank or whitespace-only name or path are skipped, and so
                        // are names ending in ".gif"; endsWith is case-sensitive, so ".GIF" is not
                        // matched.
                        if (TextUtils.isEmpty(mediaSelectorFile.name) || TextUtils.isEmpty(mediaSelectorFile.path) || TextUtils.getTrimmedLength(mediaSelectorFile.name) == 0 || TextUtils.getTrimmedLength(mediaSelectorFile.path) == 0 || mediaSelectorFile.name.endsWith(".gif")) { //对数据的有效性进行保证
                            continue;
                        }

                        mediaSelectorFile.size = resultCursor.getInt(resultCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                        mediaSelectorFile.width = resultCursor.getInt(resultCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                        mediaSelectorFile.height = resultCursor.getInt(resultCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                        // 文件大于0，是非空文件
                        if (new File(mediaSelectorFile.path).length() <= 0) continue;
                        File file = new File(mediaSelectorFile.path);
                        // 获得文件所在的文件夹
                        File parentFile = file.getParentFile();
                        // A path without a parent leaves folderName and folderPath unset, and such
                        // files are grouped under a folder whose path is also unset.
                        if (parentFile != null) {
                            mediaSelectorFile.folderName = parentFile.getName();
                            mediaSelectorFile.folderPath = parentFile.getAbsolutePath();
                        }
                        // 文件夹信息处理
                        MediaSelectorFolder mediaSelectorFolder = new MediaSelectorFolder();
                        mediaSelectorFolder.folderPath = mediaSelectorFile.folderPath;
                        // An existing folder is found through MediaSelectorFolder.equals, since
                        // contains and indexOf both compare with equals. Otherwise the file starts
                        // a new folder and, because rows arrive newest first, becomes that
                        // folder's cover.
                        if (folderList.size() > 0 && folderList.contains(mediaSelectorFolder) && folderList.indexOf(mediaSelectorFolder) >= 0) {
                            folderList.get(folderList.indexOf(mediaSelectorFolder)).files.add(mediaSelectorFile);
                        } else {
                            mediaSelectorFolder.name = mediaSelectorFile.folderName;
                            mediaSelectorFolder.files.add(mediaSelectorFile);
                            mediaSelectorFolder.coverPath = mediaSelectorFile.path;
                            folderList.add(mediaSelectorFolder);
                        }
                        allPhotoList.add(mediaSelectorFile);
                    }
                    // Closed here on this path; the else branch closes the cursor separately.
                    resultCursor.close();
                    Log.e("hhc", "yyyy");
                    // 将图片和视频文件夹保持到文件夹集合中
                    if (allPhotoList.size() > 0) {
                        // 相机胶卷
                        MediaSelectorFile mediaSelectorFileAll = new MediaSelectorFile();
                        // The placeholder, with only cameraItem set, goes in at index 0, so real
                        // photos start at index 1 and the cover below reads get(1): photos p1 and
                        // p2 give the list camera, p1, p2.
                        mediaSelectorFileAll.cameraItem = true;
                        allPhotoList.add(0, mediaSelectorFileAll);
                        // 全部照片
                        MediaSelectorFolder mediaSelectorFolderAll = new MediaSelectorFolder();
                        mediaSelectorFolderAll.folderPath = "全部照片";
                        mediaSelectorFolderAll.name = "全部照片";
                        mediaSelectorFolderAll.coverPath = allPhotoList.get(1).path;
                        mediaSelectorFolderAll.files.addAll(allPhotoList);
                        mediaSelectorFolderAll.allPhotos = true;
                        // The all-photos folder goes first in folderList and shares the
                        // placeholder at the head of its files.
                        folderList.add(0, mediaSelectorFolderAll);
                        // 全部视频
                        if (allVideoList.size() > 0) {
                            MediaSelectorFolder mediaSelectorFolderVideoAll = new MediaSelectorFolder();
                            mediaSelectorFolderVideoAll.folderPath = "全部视频";
                            mediaSelectorFolderVideoAll.name = "全部视频";
                            mediaSelectorFolderVideoAll.coverPath = allVideoList.get(0).path;
                            mediaSelectorFolderVideoAll.files.addAll(allVideoList);
                            mediaSelectorFolderVideoAll.allVideos = true;
                            folderList.add(folderList.indexOf(mediaSelectorFolderAll) + 1, mediaSelectorFolderVideoAll);
                        }
                        // The loader is called from this worker thread on every path, with null
                        // when no usable file was found.
                        callback.onFolderListLoaded(folderList);
                    } else {
                        callback.onFolderListLoaded(null);
                    }
                    Log.e("hhc", "zzzz");
                } else {
                    if (resultCursor != null) resultCursor.close();
                    callback.onFolderListLoaded(null);
                }

                // Cleared only after the loader callback has returned.
                loading = false;
            }
        }).start();
    }

    @Override
    public void initAnylayerShow() {

    }

    //初始化文件列表全部
    public final void initViews() {
        confirmText = findViewById(R.id.tv_sure);
        photoList = findViewById(R.id.rc_all_photo);
        titleText = findViewById(R.id.tv_get_title);
        loadingTipsText = findViewById(R.id.tv_loading_tips);
        //设置点击
        LogoUtils.setTouchIntercept(confirmText);
        LogoUtils.setTouchIntercept(titleText);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        //开始识别相册里面的图片
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogoUtils.isFastClick()) return;
                // Until a picture is chosen, selectedPath keeps its initial empty string, and a
                // toast asks the user to pick one.
                if (selectedPath.equals("")) {
                    Toast.makeText(LogoRecognizePhotoActivity.this, "请选择一张图片", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(LogoRecognizePhotoActivity.this, StartRecognizeActivity.class);
                    intent.putExtra("path", selectedPath);
                    // Result code 154 tells a caller that used startActivityForResult with 153,
                    // such as EndRecognizeActivity, to close as well, since this page starts the
                    // recognition itself.
                    setResult(154);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //选择相册顶部点击
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the folder query runs, so the popup is not built before
                // the query has finished.
                if (loading || LogoUtils.isFastClick()) {
                    return;
                }
                // The popup is created once, from folders as they are at that first tap, and then
                // reused: a later tap closes it through setOpen(false) when it is showing, or
                // shows it again at the bottom when it is hidden.
                if (folderPopup == null) {
                    folderPopup = new PhotoFolderPopup(LogoRecognizePhotoActivity.this, folders);
                    folderPopup.listener = new PhotoFolderActivityHolder(LogoRecognizePhotoActivity.this);
                    folderPopup.anchorView = v;
                    folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    folderPopup.setOpen(true);
                } else {
                    if (folderPopup.popupWindow.isShowing()) {
                        folderPopup.setOpen(false);
                    } else {
                        folderPopup.anchorView = v;
                        folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        folderPopup.setOpen(true);
                    }
                }
            }
        });
    }

    //关闭全部相册页面，回到主页
    private void onCloseClicked(View view) {
        finish();
    }

    //设置加载中
    public static boolean setLoading(LogoRecognizePhotoActivity act, boolean loading) {
        act.loading = loading;
        return loading;
    }
}
