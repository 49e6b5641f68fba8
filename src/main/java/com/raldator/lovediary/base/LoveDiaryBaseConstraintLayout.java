/*
 * Base for compound views: the constructor inflates the subclass's getLayout() into this layout
 * and then binds its ButterKnife views, so they are ready when the constructor returns.
 */
package com.raldator.lovediary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class LoveDiaryBaseConstraintLayout extends ConstraintLayout {

    public LoveDiaryBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs before subclass fields are initialised, so it should not depend on them.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract interface ClickListener {
        public abstract void onClick(View view);
    }

}
