// Stand-in for the photo picker library's album builder: the user picks a real file through the system's document picker.
package com.huantansheng.easyphotos.Builder;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {

    public final FragmentActivity activity;
    public final ImageEngine imageEngine;
    public String fileProviderAuthority;
    public int count = 1;
    public boolean video;
    public boolean onlyVideo;
    public int videoMaxSecond = Integer.MAX_VALUE;
    public View adView;

    public AlbumBuilder(FragmentActivity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** File provider authority. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    /** How many items may be picked. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Shows videos too. */
    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    /** Shows videos only. */
    public AlbumBuilder onlyVideo() {
        onlyVideo = true;
        return this;
    }

    /** Longest video, in seconds. */
    public AlbumBuilder setVideoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** Header view for the album. */
    public AlbumBuilder setAdView(View adView, boolean show, View nativeAdView, boolean showNative) {
        // Only adView is kept; the show flags and the native view are ignored, while EasyPhotos
        // uses them for the album's ad slots.
        this.adView = adView;
        return this;
    }

    /** Puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        // The argument is ignored here, while EasyPhotos uses it to show or hide the puzzle entry.
        return this;
    }

    /** Gif items. */
    public AlbumBuilder setGif(boolean show) {
        // Ignored here; in EasyPhotos this decides whether gifs are listed.
        return this;
    }

    /** Opens the picker; the picked file comes back as a Photo with a file path. */
    public void start(SelectCallback callback) {
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("album_" + System.nanoTime(),
                new ActivityResultContracts.GetContent(), uri -> {
                    launcher[0].unregister();
                    Photo photo = uri == null ? null : toPhoto(uri);
                    if (photo == null) {
                        callback.onCancel();
                        return;
                    }
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(photo);
                    // At most one item comes back, whatever count says, because GetContent picks a
                    // single file; EasyPhotos returns up to count items.
                    callback.onResult(photos, false);
                });
        launcher[0].launch(onlyVideo ? "video/*" : video ? "*/*" : "image/*");
    }

    /** The picked file as a local path, copied into the cache when it is not one; null when it is too long. */
    public Photo toPhoto(Uri uri) {
        try {
            String name = uri.getLastPathSegment();
            File file;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                file = new File(uri.getPath());
                name = file.getName();
            } else {
                try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                }
                file = new File(activity.getCacheDir(), name);
                try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            if (duration != null && Long.parseLong(duration) > videoMaxSecond * 1000L) {
                return null;
            }
            return new Photo(name, file.getAbsolutePath());
        } catch (Exception e) {
            return null;
        }
    }
}
