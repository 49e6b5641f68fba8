/*
 * Shows the idiom titles of an IdiomStoryModel as a RecyclerView list. Each bound row gets a fresh
 * PressScaleTouchListener for the shrink effect and an IdiomClickListener that opens the details
 * screen. The click listener reads the same model by position, so the model list and the bound
 * positions have to stay in step.
 */
package app.idiom.story;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.idiom_story.R;
import com.raldator.idiom_story.bean.IdiomStoryModel;

public class IdiomStoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public IdiomStoryModel storyModel;

    public IdiomStoryAdapter(Context context, IdiomStoryModel model) {
        this.context = context;
        this.storyModel = model;
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the model's idiom_story list.
        return storyModel.getIdiom_story().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates IdiomStoryViewHolder.
        IdiomStoryViewHolder newHolder = (IdiomStoryViewHolder) holder;
        newHolder.contentView.setText(storyModel.getIdiom_story().get(position).getIdiom());

        // Only the last row shows the bottom divider: with 5 stories, position 4 shows it and 0 to
        // 3 hide it. Both branches set visibility because holders are recycled between positions.
        if (position==storyModel.getIdiom_story().size()-1){
            newHolder.bottomDivider.setVisibility(View.VISIBLE);
        }else {
            newHolder.bottomDivider.setVisibility(View.GONE);
        }

        // 为按钮设置触摸监听器
        newHolder.surnameLayout.setOnTouchListener(new PressScaleTouchListener());

        // 为按钮设置点击监听器
        newHolder.surnameLayout.setOnClickListener(new IdiomClickListener(this, position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        View view = inflater.inflate(R.layout.item_content_idiom_story, parent, false);
        return new IdiomStoryViewHolder(view);
    }

    /**
     * Caches the three row views, looked up once per inflated item.
     */
    public static class IdiomStoryViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ConstraintLayout surnameLayout;
        public View bottomDivider;

        public IdiomStoryViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content_idiom_story);
            surnameLayout = itemView.findViewById(R.id.csl_content_surname);
            bottomDivider = itemView.findViewById(R.id.v_bottom_idiom_story);
        }
    }
}
