/*
 * Hosts MyIdiomStoryView, the idiom story home panel, and hands it this activity and the
 * "security" extra from the launching intent, so the view can run its check and start the
 * follow-on screens. The back button closes the screen unless the tap falls inside
 * IdiomStoryUtils.isFastClick's window.
 */
package com.raldator.idiom_story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.idiom.story.IdiomStoryUtils;

import com.raldator.idiom_story.ui.MyIdiomStoryView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class IdiomStoryActivity extends BFYBaseActivity {

    public static void startActivity(Context context, String stringExtra) {
        Intent intent = new Intent(context, IdiomStoryActivity.class);
        intent.putExtra("security", stringExtra);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_idiom_story;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        MyIdiomStoryView myIdiomStoryView = findViewById(R.id.myIdiomCollectionView);

        // The panel's entries only respond to taps once bindData has set their listeners.
        myIdiomStoryView.bindData(this,getIntent().getStringExtra("security"));
        findViewById(R.id.iv_back_idiom_story).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        if (IdiomStoryUtils.isFastClick()) return;
        finish();
    }

    @Override
    public void initAnylayerShow() {
    }



}
