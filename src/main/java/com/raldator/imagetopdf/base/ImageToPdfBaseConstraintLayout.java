/*
 * Inflates the layout returned by the subclass's getLayout into itself, then runs ButterKnife
 * binding on the result. getLayout runs inside the superclass constructor, before subclass fields
 * are set, so it must not read them.
 */
package com.raldator.imagetopdf.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class ImageToPdfBaseConstraintLayout extends ConstraintLayout {
    public ImageToPdfBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();
}
