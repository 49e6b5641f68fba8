/*
 * Runnable for a successful save to the album: it closes the loading dialog, shows a message,
 * swaps the save panel for the share panel, retitles the screen and turns the home button into an
 * icon-only button.
 */
package app.shared.util;

import android.view.View;

import com.raldator.antiwatermark.ui.R;

import org.greenrobot.eventbus.EventBus;

public class SaveSuccessTask implements Runnable{
    public final SaveActivityRef holder;

    public SaveSuccessTask(SaveActivityRef holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        // A finishing activity stops the task here, so no view is touched and no event is posted.
        if (holder.activity.isFinishing()) {
            return;
        }
        UiHelper.dismissLoadingDialog();
        UiHelper.showToast(holder.activity, "成功保存至相册");
        holder.activity.saveLayout.setVisibility(View.INVISIBLE);
        holder.activity.shareLayout.setVisibility(View.VISIBLE);
        holder.activity.titleView.setText("已保存至相册");
        holder.activity.homeButton.setText("");
        holder.activity.homeButton.setBackgroundResource(R.mipmap.icon_save_home_anti);
        // Posts MessageEvent code 6 after the screen switches to sharing.
        EventBus.getDefault().post(new MessageEvent(6, null));
    }
}
