/*
 * Shows one idiom split into four single-character boxes, with its explanation below, taken from
 * the "idiom" and "details" extras of the launching intent. The back button closes the screen
 * unless the tap falls inside IdiomStoryUtils.isFastClick's window.
 */
package com.raldator.idiom_story;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.idiom.story.IdiomStoryUtils;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class IdiomStoryDetailsActivity extends BFYBaseActivity {

    public TextView firstText;
    public TextView secondText;
    public Intent intent;
    public TextView thirdText;
    public TextView fourthText;
    public TextView detailsText;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_idiom_story_details;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        intent = getIntent();
        firstText = findViewById(R.id.tv_details_idiom_first_idiom_story);
        secondText = findViewById(R.id.tv_details_idiom_second_idiom_story);
        thirdText = findViewById(R.id.tv_details_idiom_third_idiom_story);
        fourthText = findViewById(R.id.tv_details_idiom_fourth_idiom_story);
        // The "idiom" extra must be present and at least four characters long. A null value
        // throws, and a shorter one throws StringIndexOutOfBoundsException at charAt. Characters
        // after the fourth are not shown.
        String idiom = intent.getStringExtra("idiom");
        Log.e("hyh",idiom);
        firstText.setText(String.valueOf(idiom.charAt(0)));
        secondText.setText(String.valueOf(idiom.charAt(1)));
        thirdText.setText(String.valueOf(idiom.charAt(2)));
        fourthText.setText(String.valueOf(idiom.charAt(3)));
        detailsText = findViewById(R.id.tv_details_text_first_idiom_story);
        // A missing "details" extra gives null, which the TextView shows as empty text.
        String details = intent.getStringExtra("details");
        detailsText.setText(details);
        ImageView ivBackDetails = findViewById(R.id.iv_details_back_idiom_story);
        ivBackDetails.setOnClickListener(new View.OnClickListener() {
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
