/*
 * A ScrollView whose touch scrolling can be switched off at runtime with setScroll or the public
 * scrollEnabled flag.
 */
package com.raldator.antiwatermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public boolean scrollEnabled = true;

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled, returning true consumes the touch without scrolling. Only
        // this method is gated; onInterceptTouchEvent is not overridden, so child views get their
        // touches as before.
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
