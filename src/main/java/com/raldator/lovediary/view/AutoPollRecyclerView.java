/*
 * Scrolls a RecyclerView by itself on a repeating timer and pauses while the user touches it.
 * startPolling posts an AutoPollTask, which scrolls one step and reposts itself after
 * pollIntervalMs as long as isPolling and isStarted are both true. stopPolling clears isPolling
 * and removes the pending post. Touch handling stops scrolling on press and resumes it on release,
 * but only once startPolling has set isStarted.
 */
package com.raldator.lovediary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 定时自动滚动的RecyclerView，触摸时暂停，松开后继续
 */
public class AutoPollRecyclerView extends RecyclerView {
    //更新频率
    public long pollIntervalMs = 20;
    /**
     * Holds the view only weakly; its run method does nothing once the view is gone or either flag
     * is false, which ends the chain of posts.
     */
    public AutoPollTask pollTask;
    public boolean isPolling, isStarted;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new AutoPollTask(this);
    }

    /**
     * start轮询
     */
    public void startPolling() {
        // Removing the pending post first keeps two chains from running at once, which would
        // double the scroll speed.
        if (isPolling) stopPolling();
        isStarted = true;
        isPolling = true;
        postDelayed(pollTask, pollIntervalMs);
    }

    /**
     * stop轮询
     */
    public void stopPolling() {
        isPolling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isPolling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // isStarted is never cleared, so after the first start every release resumes
                // scrolling.
                if (isStarted)
                    startPolling();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes effect on the next repost, since run reads pollIntervalMs each time.
     */
    public void setTimeAutoPoll(long time) {
        this.pollIntervalMs = time;
    }

    //滚动postDelayed
    public static class AutoPollTask implements Runnable {
        public final WeakReference<AutoPollRecyclerView> autoPollRecyclerView;

        public AutoPollTask(AutoPollRecyclerView autoPollRecyclerView) {
            this.autoPollRecyclerView = new WeakReference<>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView rv = autoPollRecyclerView.get();
            if (rv != null && rv.isPolling && rv.isStarted) {
                // Moves 2 pixels on each axis per tick; at the default 20 ms that is about 100
                // pixels a second.
                rv.scrollBy(2, 2);
                rv.postDelayed(rv.pollTask, rv.pollIntervalMs);
            }
        }
    }
}
