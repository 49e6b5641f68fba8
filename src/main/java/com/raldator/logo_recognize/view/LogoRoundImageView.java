/*
 * Paints the drawable as a rounded rectangle filling the view, with a 12dp corner radius set in
 * the constructor. Each onDraw gets a bitmap, either a BitmapDrawable's own one or the drawable
 * rasterised into a new one. It wraps that bitmap in a clamping BitmapShader scaled through
 * shaderMatrix and fills the rounded rectangle with it.
 */
package com.raldator.logo_recognize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.ui.util.DensityUtil;

public class LogoRoundImageView extends AppCompatImageView {
    /**
     * Overwritten by 12dp in the three-argument constructor, which both other constructors call.
     */
    public float cornerRadius = 10f;
    public Paint paint;
    public Matrix shaderMatrix = new Matrix();
    public BitmapShader shader;

    public LogoRoundImageView(Context context) {
        this(context,null);
    }

    public LogoRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        cornerRadius = DensityUtil.dpToPx(12.0F);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        Drawable drawable = getDrawable();
        Bitmap bmp;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size is rasterised at the view's size instead.
            int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bmp);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas1);
        }
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (bmp == null || bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bmp.getWidth();
            float scaleY = getHeight() * 1.0f / bmp.getHeight();
            // Taking the larger ratio makes the bitmap cover the whole view, cropping the overflow
            // at the right or bottom: a 100x50 bitmap in a 200x200 view scales by 4 to 400x200.
            scale = Math.max(scaleX, scaleY);
        }
        shaderMatrix.setScale(scale,scale);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // Only the rounded rectangle is filled with the shader, which is what rounds the corners.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
    }
}
