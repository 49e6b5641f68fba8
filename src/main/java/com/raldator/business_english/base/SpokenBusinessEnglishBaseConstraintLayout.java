/*
 * A base ConstraintLayout that inflates the layout named by the subclass into itself and binds its
 * ButterKnife views while it is being constructed.
 */
package com.raldator.business_english.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class SpokenBusinessEnglishBaseConstraintLayout extends ConstraintLayout {

    public SpokenBusinessEnglishBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout is called from this constructor before subclass fields are initialized, so it
        // must return a constant resource id.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }
    //布局
    @LayoutRes
    public abstract int getLayout();
}
