/*
 * Opens IdiomStoryDetailsActivity for one row of an IdiomStoryAdapter, passing that row's idiom
 * and details as the "idiom" and "details" extras.
 */
package app.idiom.story;

import android.content.Intent;
import android.view.View;

import com.raldator.idiom_story.IdiomStoryDetailsActivity;

// 自定义点击监听器
public class IdiomClickListener implements View.OnClickListener {
    public final IdiomStoryAdapter adapter;
    /**
     * Row index captured at bind time; the story is looked up in the adapter's model again when
     * the click happens.
     */
    public final int position;

    public IdiomClickListener(IdiomStoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted one, timed by the shared IdiomStoryUtils
        // clock, are dropped so a double tap opens one screen.
        if (IdiomStoryUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(adapter.context, IdiomStoryDetailsActivity.class);
        intent.putExtra("idiom",adapter.storyModel.getIdiom_story().get(position).getIdiom());
        intent.putExtra("details",adapter.storyModel.getIdiom_story().get(position).getDetails());
        adapter.context.startActivity(intent);
    }
}
