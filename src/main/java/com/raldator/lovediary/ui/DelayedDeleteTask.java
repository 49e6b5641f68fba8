/*
 * Runnable that, once its delay elapses, skips the work if the activity is finishing and otherwise
 * hands the row deletion to the UI thread.
 */
package com.raldator.lovediary.ui;

public class DelayedDeleteTask implements Runnable {
    public final LoveDiaryActivity activity;
    public final int position;

    public DelayedDeleteTask(LoveDiaryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.runOnUiThread(new DeleteRecordTask(this));
    }
}
