/*
 * Takes a picture with CameraX's ImageCapture into a capture.jpg beside the requested output path,
 * then lets the user retake or confirm it. The CameraParam extra is required, and without it the
 * screen finishes at once. The shutter hands the saved file to CaptureSavedCallback, which gets
 * this activity and the capture path. confirm later reads that file back, applies the LogoUtils
 * EXIF matrix for the current lens flag, and writes a JPEG to the output path. useFrontCamera
 * starts from the parameter, the switch button flips it, and confirm reads whatever value it holds
 * at that moment.
 */
package com.raldator.logo_recognize.mycamerax.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.raldator.logo_recognize.mycamerax.util.CameraParam;
import com.raldator.logo_recognize.ui.R;

import java.io.File;
import java.io.FileOutputStream;

import app.logo.action.CaptureSavedCallback;
import app.logo.action.LogoUtils;

/**
 * Takes one picture: shutter, then retake or confirm; confirm writes the upright picture to the
 * output path and returns it as "picture_path_key".
 */
public class CameraActivity extends Activity {

    public View startLayout;
    public View resultLayout;
    public View switchButton;
    public View pictureParent;
    public ImageView pictureImage;
    public boolean useFrontCamera;
    public CameraParam param;
    public ImageCapture imageCapture;
    public String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameter arrives as a Serializable extra under CameraParam.KEY, the way
        // CameraParam.Builder.start puts it there.
        param = (CameraParam) getIntent().getSerializableExtra(CameraParam.KEY);
        if (param == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_camera_logo);
        startLayout = findViewById(R.id.ll_camera_start);
        resultLayout = findViewById(R.id.ll_camera_result);
        switchButton = findViewById(R.id.tv_camera_switch);
        pictureParent = findViewById(R.id.fl_camera_picture);
        pictureImage = findViewById(R.id.iv_camera_picture);
        useFrontCamera = param.useFrontCamera;
        imageCapture = new ImageCapture.Builder().build();
        // The raw shot goes beside the output file, so an output of /x/y/logo.jpg gives
        // /x/y/capture.jpg. The output file itself is written only on confirm.
        capturePath = new File(new File(param.outputPath).getParentFile(), "capture.jpg").getAbsolutePath();

        findViewById(R.id.tv_camera_shutter).setOnClickListener(v -> imageCapture.takePicture(
                new ImageCapture.OutputFileOptions.Builder(new File(capturePath)).build(),
                ContextCompat.getMainExecutor(this), new CaptureSavedCallback(this, capturePath)));
        // Only the flag changes here. confirm reads it when it asks LogoUtils for the EXIF matrix.
        switchButton.setOnClickListener(v -> useFrontCamera = !useFrontCamera);
        // Retake clears the shown bitmap, then brings back the shutter and switch views and hides
        // the result views.
        findViewById(R.id.tv_camera_retake).setOnClickListener(v -> {
            pictureImage.setImageBitmap(null);
            startLayout.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            pictureParent.setVisibility(View.GONE);
        });
        findViewById(R.id.tv_camera_confirm).setOnClickListener(v -> confirm());
    }

    /** Writes the captured picture upright (and mirrored for the front lens) to the output path. */
    public void confirm() {
        // decodeFile returns null when no shot has been saved or the file cannot be read. The user
        // then gets a toast and stays on this screen.
        Bitmap captured = BitmapFactory.decodeFile(capturePath);
        if (captured == null) {
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The matrix is applied to the whole frame, from 0,0 to the full width and height. The
        // filter flag smooths the transformed pixels.
        Bitmap upright = Bitmap.createBitmap(captured, 0, 0, captured.getWidth(), captured.getHeight(),
                LogoUtils.getExifMatrix(capturePath, useFrontCamera), true);
        // try-with-resources closes the stream. A failed write returns before setResult, so the
        // caller gets no RESULT_OK for a file that was not written.
        try (FileOutputStream out = new FileOutputStream(param.outputPath)) {
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The caller reads the result under picture_path_key, and it is always the output path it
        // passed in.
        setResult(RESULT_OK, new Intent().putExtra("picture_path_key", param.outputPath));
        finish();
    }
}
