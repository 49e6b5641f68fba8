/*
 * Removes one diary record by list position on the UI thread, then refreshes the screen: an
 * emptied list rebuilds the empty-state view, and anything else updates the adapter's data.
 */
package com.raldator.lovediary.ui;

import com.raldator.lovediary.bean.DataDB;

import app.ui.decor.IntValue;
import app.core.ui.decor.LoveDiaryAdapter;

import org.greenrobot.eventbus.EventBus;

public class DeleteRecordTask implements Runnable {
    public final DelayedDeleteTask delayedTask;

    public DeleteRecordTask(DelayedDeleteTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        // The position was captured when the swipe menu was tapped 200 ms earlier, so a list that
        // has shrunk since then is left alone.
        if (delayedTask.position >= LoveDiaryActivity.getLoveDates(delayedTask.activity).size()) return;

        DataDB record = LoveDiaryActivity.getLoveDates(delayedTask.activity).get(delayedTask.position);
        delayedTask.activity.realm.beginTransaction();
        record.deleteFromRealm();
        delayedTask.activity.realm.commitTransaction();

        // After the deletion the list is read again from the database instead of being reused.
        LoveDiaryActivity.setLoveDates(delayedTask.activity, DataDB.getAllLoveDate(delayedTask.activity.realm));

        if (LoveDiaryActivity.getLoveDates(delayedTask.activity) == null || LoveDiaryActivity.getLoveDates(delayedTask.activity).size() == 0) {
            LoveDiaryActivity.refreshContent(delayedTask.activity);
        } else {
            LoveDiaryAdapter adapter = LoveDiaryActivity.getAdapter(delayedTask.activity);
            adapter.dataList = LoveDiaryActivity.getLoveDates(delayedTask.activity);
            adapter.notifyDataSetChanged();
        }

        // Value 0 also reaches LoveDiaryActivity.onMessageEvent, but refreshList ignores every
        // status other than 4.
        EventBus.getDefault().post(new IntValue(0));
    }
}
