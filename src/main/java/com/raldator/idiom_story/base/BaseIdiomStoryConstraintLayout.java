/*
 * Base for custom layouts that inflate the subclass's getLayout() into themselves and bind their
 * ButterKnife fields; all of them share one static tap-rate gate.
 */
package com.raldator.idiom_story.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseIdiomStoryConstraintLayout extends ConstraintLayout {
    public Context context;
    public BaseIdiomStoryConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayout is called from this constructor, before subclass field initializers run, so it
        // must return a constant and must not read subclass fields.
        inflate(context,getLayout(),this);
        ButterKnife.bind(this);
    }

    /**
     * 子类的布局 [*子类必须复写*]
     */
    @LayoutRes
    public abstract int getLayout();

    public static long lastClickTime;
    public static synchronized boolean isFastClick() {
         return isFastClickWithin(500);
    }


    /**
     * All instances share lastClickTime. With within 500, a tap at 1000 passes and stores 1000. A
     * tap at 1300 is rejected without updating it, and a tap at 1600 passes. lastClickTime starts
     * at 0, so the first call passes.
     */
    public static synchronized boolean isFastClickWithin(int within) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < within) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
