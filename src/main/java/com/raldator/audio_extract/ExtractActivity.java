/*
 * Shows a spinning progress screen while an FFmpeg command extracts the audio of the chosen media
 * into an .mp3 file, then opens the finish screen. A 5-second timer and the command's finish
 * callback each set one flag, and whichever comes second calls gotoFinish. As a result, the screen
 * stays up for at least 5 seconds even when extraction ends sooner. The output path is stored in
 * the static FfmpegCommand.sourcePath, which the finish screen reads.
 */
package com.raldator.audio_extract;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.audio_extract.extract.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import common.command.exec.task.CommandCallback;
import common.command.exec.task.CommandTask;
import app.media.state.FfmpegCommand;
import common.utils.core.io.FileHelper;
import common.utils.core.io.FolderHelper;

import java.io.File;

public class ExtractActivity extends BFYBaseActivity implements CommandCallback {

    public ImageView progressView;
    /**
     * analysisDone comes from the 5-second timer and extractDone from onFinish; gotoFinish runs
     * only once both are true.
     */
    public boolean analysisDone = false;
    public boolean extractDone = false;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.module_activity_audio_extract;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        progressView = findViewById(R.id.ivProgress);
        TextView tvDesc = findViewById(R.id.tvDesc);

        // 旋转动画
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.module_audio_ext_rotate);
        progressView.setAnimation(rotateAnim);
        progressView.startAnimation(rotateAnim);

        // 文字过渡
        new Handler().postDelayed(() -> tvDesc.setText("解析中…"), 1000);
        new Handler().postDelayed(() -> tvDesc.setText("正在提取音频文件…"), 3000);

        // 5秒后标记解析完成
        new Handler().postDelayed(this::onAnalysisFinished, 5000);

        // 开始提取音频
        String mediaPath = FfmpegCommand.selectedPhoto.name;
        // Only the text before the first dot is kept, so "clip.v2.mp4" becomes "clip.mp3". A name
        // made only of dots splits into an empty array, so the else branch appends .mp3 to the
        // whole name.
        String[] array = mediaPath.split("\\.");
        String outputName;
        if (array.length > 0) {
            outputName = array[0] + ".mp3";
        } else {
            outputName = FfmpegCommand.selectedPhoto.name + ".mp3";
        }

        StringBuilder sb = new StringBuilder();
        // Output goes to a folder under the external storage root, and the result of mkdirs is not
        // checked.
        File outputDir = new File(Environment.getExternalStorageDirectory(), FolderHelper.getFolderName());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        sb.append(outputDir.getAbsolutePath()).append("/").append(outputName);
        FfmpegCommand.sourcePath = sb.toString();

        // A leftover file from an earlier run at the same path is deleted before the command
        // starts. If the existence check throws, exists stays false and nothing is deleted.
        boolean exists = false;
        try {
            File f = new File(FfmpegCommand.sourcePath);
            exists = f.exists();
        } catch (Exception e) {}

        if (exists) {
            FileHelper.delete(FfmpegCommand.sourcePath);
        }

        // 构建 FFmpeg 命令
        String filePath = FfmpegCommand.selectedPhoto.path;
        String[] command = FfmpegCommand.buildInputArgs(filePath, FfmpegCommand.sourcePath);

        // 执行提取任务
        CommandTask task = new CommandTask();
        task.setCallback(this);
        task.execute(command);
    }

    private void onAnalysisFinished() {
        analysisDone = true;
        if (extractDone) {
            gotoFinish();
        }
    }

    @Override
    public void onProgress(Integer progress) {
        // 进度回调
    }

    @Override
    public void onLog(String log) {
        // 日志回调
    }

    /**
     * The result string is not examined, so a failed run also counts as done.
     */
    @Override
    public void onFinish(String result) {
        extractDone = true;
        if (analysisDone) {
            gotoFinish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Finishes this screen so Back does not return to the progress animation. Once the user has
     * left this screen, the finish screen is not opened.
     */
    private void gotoFinish() {
        if (isFinishing()) return;
        Intent intent = new Intent(this, ExtractFinishActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initAnylayerShow() {

    }
}
