/*
 * Opens a single-video album picker for audio extraction and hands the chosen video to
 * ExtractActivity. startVideoPick first checks the package name against a caller-supplied code. It
 * then builds a hint label and asks the supplied PermissionRequester for storage access. Only
 * inside the requester's callback does it configure and start the album. The picked item reaches
 * the next screen through the static FfmpegCommand.selectedPhoto rather than through the Intent.
 */
package app.audio.extract;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.raldator.audio_extract.ExtractActivity;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.media.state.FfmpegCommand;
import app.media.state.GlideImageLoader;

import java.util.ArrayList;

public class AudioExtractLauncher {

    /**
     * The label is built before the permission request so the callback can place it in the album
     * as its ad view. Everything after the request runs only if and when the requester invokes the
     * callback.
     */
    @SuppressLint("SetTextI18n")
    public static void startVideoPick(
            BFYBaseActivity activity, String code, PermissionRequester permissionRequester
    ) {
        // A failed check ends the call with a short toast before any view is built or permission
        // is requested.
        if (!SecurityVerify.securityPackageName(activity.getPackageName(), code)) {
            ToastUtils.showShort("模块校验失败，请检查校验码");
            return;
        }
        // 相册中显示的提示文字
        TextView tvRight = new TextView(activity);
        tvRight.setText("已自动过滤大于30分钟视频");
        tvRight.setTextSize(14);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextColor(0xFFFFFFFF);
        tvRight.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));
        // The key and hint go to the requester together with the read and write external storage
        // permissions; how they are shown or remembered is up to the requester.
        permissionRequester.requestPermissions(activity, "audio_extract_rw", "存储权限:用于获取相册中的视频以及音频保存",
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> {
                    AlbumBuilder photos = EasyPhotos.createAlbum(activity, false, false, GlideImageLoader.getInstance());
                    photos.setFileProviderAuthority(activity.getPackageName() + ".fileprovider");
                    // A count of 1 limits the pick to one video, which is why onResult reads only
                    // index 0.
                    photos.setCount(1);
                    photos.setVideo(true);
                    photos.onlyVideo();
                    // 1800 seconds is the 30-minute limit that the label announces.
                    photos.setVideoMaxSecond(1800);
                    photos.setAdView(tvRight, true, null, false);
                    photos.setPuzzleMenu(false);
                    photos.setGif(false);
                    photos.start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            // The pick is stored in the shared static before ExtractActivity is
                            // started, so it is already set when that activity launches.
                            FfmpegCommand.selectedPhoto = resultPhotos.get(0);
                            activity.startActivity(new Intent(activity, ExtractActivity.class));
                        }

                        // Cancelling leaves all state, including selectedPhoto, unchanged.
                        @Override
                        public void onCancel() {

                        }
                    });
                });
    }
}
