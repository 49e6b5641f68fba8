/*
 * Carries camera options to CameraActivity as a Serializable intent extra. The builder collects
 * the options, and start() builds the parameter and launches the screen for a result with
 * requestCode in one step. Only useFrontCamera and outputPath are copied into the parameter; the
 * builder's other fields stay on the builder.
 */
package com.raldator.logo_recognize.mycamerax.util;

import android.app.Activity;
import android.content.Intent;

import com.raldator.logo_recognize.mycamerax.activity.CameraActivity;

import java.io.Serializable;

/**
 * How the camera screen is to take its picture; the builder opens it for a result.
 */
public class CameraParam implements Serializable {

    public static final String KEY = "camera_param";

    public final boolean useFrontCamera;
    public final String outputPath;

    public CameraParam(Builder builder) {
        useFrontCamera = builder.useFrontCamera;
        outputPath = builder.outputPath;
    }

    public static class Builder {
        public Activity activity;
        public int requestCode;
        public int cornerRadius;
        public boolean showGuide;
        public boolean allowZoom;
        public boolean useFrontCamera;
        public int maskColor;
        public String outputPath;

        public CameraParam start() {
            CameraParam param = new CameraParam(this);
            // activity must be set before start() is called. The result returns to that activity's
            // onActivityResult with the same requestCode.
            activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(KEY, param), requestCode);
            return param;
        }
    }
}
