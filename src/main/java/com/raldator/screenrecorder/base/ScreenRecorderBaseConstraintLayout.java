/*
 * An abstract ConstraintLayout that inflates the subclass's layout into itself and then binds its
 * ButterKnife fields, so child views are wired before the constructor returns.
 */
package com.raldator.screenrecorder.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class ScreenRecorderBaseConstraintLayout extends ConstraintLayout {

    public ScreenRecorderBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    /**
     * This runs inside the superclass constructor, before the subclass's own field initializers,
     * so it should return a constant rather than read instance fields.
     */
    @LayoutRes
    public abstract int getLayout();

}
