/*
 * Fills the idiom story home panel. Two "more" links open IdiomStoryContentActivity under a title,
 * and five featured and four popular entries each open IdiomStoryDetailsActivity for one story.
 * Everything is wired in bindData, which the host activity calls after inflation; the constructor
 * only inflates and binds through the base class. Entries map to fixed list positions, 0 to 4 for
 * the featured views and 5 to 8 for the popular ones. Every tap first passes the base class's
 * shared 500 ms gate.
 */
package com.raldator.idiom_story.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.idiom.story.IdiomStoryUtils;

import com.raldator.idiom_story.IdiomStoryContentActivity;
import com.raldator.idiom_story.IdiomStoryDetailsActivity;
import com.raldator.idiom_story.R;
import com.raldator.idiom_story.base.BaseIdiomStoryConstraintLayout;
import com.raldator.idiom_story.bean.IdiomStoryModel;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class MyIdiomStoryView extends BaseIdiomStoryConstraintLayout {
    //更多
    public TextView moreView1;
    public TextView moreView2;
    //精选推荐
    public TextView recommendView1;
    public TextView recommendView2;
    public TextView recommendView3;
    public TextView recommendView4;
    public TextView recommendView5;
    //热们推荐
    public TextView hotView1;
    public TextView hotView2;
    public TextView hotView3;
    public TextView hotView4;
    /**
     * Loaded in bindData; the click listeners read this field when tapped, so they follow whatever
     * list it holds at that moment.
     */
    public IdiomStoryModel model;

    /**
     * Only the base-class work runs here: the layout is inflated and ButterKnife is bound, but the
     * TextView fields stay null until bindData.
     */
    public MyIdiomStoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * mContext starts the content screens and supplies the package name for the check; stringExtra
     * is that check's input and is passed on to each content screen as "security".
     */
    public void bindData(BFYBaseActivity mContext,String stringExtra){
        TextView textView = findViewById(R.id.tvSecurity);
        // The notice is set both ways, so it ends up hidden or shown to match this check whatever
        // the layout's default is.
        if (SecurityVerify.securityPackageName(mContext.getPackageName(), stringExtra)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        //更多
        moreView1 = findViewById(R.id.tv_more_1_idiom_story);
        moreView2 = findViewById(R.id.tv_more_2_idiom_story);
        moreView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                // title is static on IdiomStoryContentActivity and is read in its initBaseView, so
                // it must be set before startActivity; this link labels the list as featured
                // recommendations.
                IdiomStoryContentActivity.title = "精选推荐";
                Intent intent = new Intent(mContext, IdiomStoryContentActivity.class);
                intent.putExtra("security",stringExtra);
                mContext.startActivity(intent);
            }
        });
        moreView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                // Same as the first link, but with the popular-recommendations title.
                IdiomStoryContentActivity.title = "热门推荐";
                Intent intent = new Intent(mContext, IdiomStoryContentActivity.class);
                intent.putExtra("security",stringExtra);

                mContext.startActivity(intent);
            }
        });
        //精选推荐
        recommendView1 = findViewById(R.id.tv_recommend_1_idiom_story);
        recommendView2 = findViewById(R.id.tv_recommend_2_idiom_story);
        recommendView3 = findViewById(R.id.tv_recommend_3_idiom_story);
        recommendView4 = findViewById(R.id.tv_recommend_4_idiom_story);
        recommendView5 = findViewById(R.id.tv_recommend_5_idiom_story);
        //热门推荐

        hotView1 = findViewById(R.id.tv_hot_1_idiom_story);
        hotView2 = findViewById(R.id.tv_hot_2_idiom_story);
        hotView3 = findViewById(R.id.tv_hot_3_idiom_story);
        hotView4 = findViewById(R.id.tv_hot_4_idiom_story);
        // Reloaded on each bindData call. Positions 0 to 8 are read straight from this list with
        // no reordering, so a list with fewer than nine stories throws IndexOutOfBoundsException
        // at the first missing get.
        model = IdiomStoryUtils.loadIdiomStories(context);
        recommendView1.setText(model.getIdiom_story().get(0).getIdiom());
        recommendView2.setText(model.getIdiom_story().get(1).getIdiom());
        recommendView3.setText(model.getIdiom_story().get(2).getIdiom());
        recommendView4.setText(model.getIdiom_story().get(3).getIdiom());
        recommendView5.setText(model.getIdiom_story().get(4).getIdiom());
        hotView1.setText(model.getIdiom_story().get(5).getIdiom());
        hotView2.setText(model.getIdiom_story().get(6).getIdiom());
        hotView3.setText(model.getIdiom_story().get(7).getIdiom());
        hotView4.setText(model.getIdiom_story().get(8).getIdiom());

        recommendView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                // Each entry sends its story's idiom text and details as the "idiom" and "details"
                // extras, with no "security" extra. The details screen splits the idiom into four
                // characters, so the idiom text needs at least four.
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(0).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(0).getDetails());
                // The intent is built with mContext but started through the base class's context
                // field, the context this view was created with.
                context.startActivity(intent);
            }
        });
        recommendView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(1).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(1).getDetails());
                context.startActivity(intent);
            }
        });
        recommendView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(2).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(2).getDetails());
                context.startActivity(intent);
            }
        });
        recommendView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(3).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(3).getDetails());
                context.startActivity(intent);
            }
        });
        recommendView5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(4).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(4).getDetails());
                context.startActivity(intent);
            }
        });
        // The popular entries follow the same pattern for positions 5 to 8.
        hotView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(5).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(5).getDetails());
                context.startActivity(intent);
            }
        });
        hotView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(6).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(6).getDetails());
                context.startActivity(intent);
            }
        });
        hotView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(7).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(7).getDetails());
                context.startActivity(intent);
            }
        });hotView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = new Intent(mContext, IdiomStoryDetailsActivity.class);
                intent.putExtra("idiom",model.getIdiom_story().get(8).getIdiom());
                intent.putExtra("details",model.getIdiom_story().get(8).getDetails());
                context.startActivity(intent);
            }
        });
        // Adds IdiomStoryUtils's press-scale effect to each of the nine entries; the two "more"
        // links do not get it.
        IdiomStoryUtils.addPressScaleEffect(recommendView1);
        IdiomStoryUtils.addPressScaleEffect(recommendView2);
        IdiomStoryUtils.addPressScaleEffect(recommendView3);
        IdiomStoryUtils.addPressScaleEffect(recommendView4);
        IdiomStoryUtils.addPressScaleEffect(recommendView5);
        IdiomStoryUtils.addPressScaleEffect(hotView1);
        IdiomStoryUtils.addPressScaleEffect(hotView2);
        IdiomStoryUtils.addPressScaleEffect(hotView3);
        IdiomStoryUtils.addPressScaleEffect(hotView4);

    }

    /**
     * The base constructor inflates this layout, so it has to hold every view id that bindData
     * looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.layout_my_idiom_story_view;
    }
}
