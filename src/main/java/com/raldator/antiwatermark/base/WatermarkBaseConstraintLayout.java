/*
 * Abstract ConstraintLayout base that inflates the subclass's layout resource into itself in the
 * two-argument constructor, then binds ButterKnife fields.
 */
package com.raldator.antiwatermark.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * 基类ConstraintLayout，见名知意
 */
public abstract class WatermarkBaseConstraintLayout extends ConstraintLayout {
    public WatermarkBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        // Binding runs after inflation so the bound child views already exist in this layout.
        ButterKnife.bind(this);
    }
    @LayoutRes
    public abstract int getLayout();
}
