/*
 * Lists every idiom story in a fixed random order, titled with the static title the caller sets.
 * initBaseView loads the stories, then makes or reuses a shuffled index order kept in preferences.
 * It rebuilds the story list in that order and hands the reordered model to IdiomStoryAdapter. The
 * back button closes the screen unless the tap falls inside IdiomStoryUtils.isFastClick's window.
 */
package com.raldator.idiom_story;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.idiom.story.IdiomStoryAdapter;
import app.idiom.story.IdiomStoryUtils;

import com.raldator.idiom_story.bean.IdiomStoryModel;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分类内容界面
 */
public class IdiomStoryContentActivity extends BFYBaseActivity {

    /**
     * Static, so the caller sets it before starting this activity; it keeps the last value written
     * and is null if nothing has set it.
     */
    public static String title;
    public IdiomStoryModel model;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_idiom_story_content;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        model = IdiomStoryUtils.loadIdiomStories(this);
        List<IdiomStoryModel.Idiom> idiom_story = model.getIdiom_story();

        // The shuffled order is saved once under "order" and then reused, so the list keeps the
        // same order across launches; a saved order for another story count is made anew.
        String orderString = PreferenceUtil.getString("order", "");
        if (orderString.equals("") || orderString.split("-").length != idiom_story.size()){
            List<String> order = new ArrayList<>();
            for (int i = 0; i < idiom_story.size(); i++) {
                order.add(i+"");
            }
            Collections.shuffle(order);

            // Builds the saved form by joining the indexes with "-" and leaving a trailing dash,
            // for example "2-0-1-".
            String s = "";
            for (int i = 0; i < order.size(); i++) {
                s = s + order.get(i) + "-";
            }
            PreferenceUtil.put("order",s);
        }

        // split drops the trailing empty string, so the saved "2-0-1-" gives three entries.
        String[] orders = PreferenceUtil.getString("order", "").split("-");

        // Slot i takes the story at saved index orders[i]; with orders "2","0","1" the new list
        // holds story 2, then story 0, then story 1. The saved order holds each index once, so
        // each story appears once.
        List<IdiomStoryModel.Idiom> new_idiom_story = new ArrayList<>();
        for (int i = 0; i < idiom_story.size(); i++) {
            new_idiom_story.add(idiom_story.get(Integer.parseInt(orders[i])));
        }
        Log.e("asfasf","new_idiom_story"+new_idiom_story.size());

        // The model now carries the reordered list, so the adapter shows the stories in the saved
        // order.
        model.setIdiom_story(new_idiom_story);

        RecyclerView rcvContent = findViewById(R.id.rcv_content_idiom_story);
        rcvContent.setLayoutManager(new LinearLayoutManager(this));
        rcvContent.setAdapter(new IdiomStoryAdapter(this, model));
        TextView tvTitle = findViewById(R.id.tv_content_title_idiom_story);
        tvTitle.setText(title);
        findViewById(R.id.iv_content_back_idiom_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IdiomStoryUtils.isFastClick()) return;
                finish();
            }
        });
    }


    @Override
    public void initAnylayerShow() {

    }
}
