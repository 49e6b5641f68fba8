/*
 * Shows a five-heart rating row with a tip image and a record button. Tapping heart n stores n as
 * the index, reports it through the IndexListener, then redraws the row. setIndex and bind redraw
 * from an index the caller supplies, and bind also stores the listener. The record button opens
 * the diary entry screen and passes it the current index.
 */
package com.raldator.lovediary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.lovediary.ui.LoveDiaryAddActivity;
import com.raldator.lovediary.R;

import app.ui.decor.HeartLevelImages;
import app.ui.decor.TapGuard;

public class MainTopIndexView extends ConstraintLayout {

    /**
     * Kept for loading the edit background drawable.
     */
    public Context context;
    public ImageView iv_heart_one;
    public ImageView iv_heart_two;
    public ImageView iv_heart_three;
    public ImageView iv_heart_four;
    public ImageView iv_heart_five;
    public ImageView iv_sugar_index_tips;
    public ImageView iv_record;
    public RelativeLayout rtl_main;
    /**
     * Number of lit hearts, set to 1 to 5 by the heart taps and passed on to the add screen.
     */
    public int index;
    /**
     * Set only through bind, and the heart taps call it without a check, so bind must run before
     * any heart can be tapped.
     */
    public IndexListener indexListener;

    public MainTopIndexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_top_index_love_diary, this);
        iv_heart_one = findViewById(R.id.iv_heart_one);
        iv_heart_two = findViewById(R.id.iv_heart_two);
        iv_heart_three = findViewById(R.id.iv_heart_three);
        iv_heart_four = findViewById(R.id.iv_heart_four);
        iv_heart_five = findViewById(R.id.iv_heart_five);
        iv_sugar_index_tips = findViewById(R.id.iv_sugar_index_tips);
        iv_record = findViewById(R.id.iv_record);
        rtl_main = findViewById(R.id.rtl_main);
        //点击事件监听
        iv_heart_one.setOnClickListener(v -> onFirstHeartClick(v));
        iv_heart_two.setOnClickListener(v -> onSecondHeartClick(v));
        iv_heart_three.setOnClickListener(v -> onThirdHeartClick(v));
        iv_heart_four.setOnClickListener(v -> onFourthHeartClick(v));
        iv_heart_five.setOnClickListener(v -> onFifthHeartClick(v));
        iv_record.setOnClickListener(v -> onRecordClick(context, v));
    }

    /**
     * Notifies the listener before redrawing; all five heart handlers follow this order.
     */
    private void onFirstHeartClick(View v) {
        index = 1;
        indexListener.onIndexSelected(index);
        setData(index);
    }

    private void onSecondHeartClick(View v) {
        index = 2;
        indexListener.onIndexSelected(index);
        setData(index);
    }

    private void onThirdHeartClick(View v) {
        index = 3;
        indexListener.onIndexSelected(index);
        setData(index);
    }

    private void onFourthHeartClick(View v) {
        index = 4;
        indexListener.onIndexSelected(index);
        setData(index);
    }

    private void onFifthHeartClick(View v) {
        index = 5;
        indexListener.onIndexSelected(index);
        setData(index);
    }

    //根据指数设置展示内容
    public void setData(int index) {
        // The index selects the tip from HeartLevelImages.images, so it must be a valid position
        // in that array.
        iv_sugar_index_tips.setImageResource(HeartLevelImages.images[index]);
        // Heart k is lit when the index is at least k: for index 3, hearts one to three are on and
        // four and five are off, and index 0 lights none.
        iv_heart_one.setImageResource(index > 0 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_two.setImageResource(index > 1 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_three.setImageResource(index > 2 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_four.setImageResource(index > 3 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_five.setImageResource(index > 4 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
    }

    /**
     * Redraws without calling the listener, for changes that come from the caller rather than from
     * a tap.
     */
    public void setIndex(int index) {
        this.index = index;
        setData(index);
    }

    private void onRecordClick(Context context, View view) {
        // Returns without opening anything while TapGuard reports a block.
        if (TapGuard.isBlocked())return;
        LoveDiaryAddActivity.start(context,false, 0L, "", index);
    }

    public void setEditBackground() {
        rtl_main.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_main_top_index_edit_love_diary));
    }

    public interface IndexListener {
        void onIndexSelected(int index);
    }

    /**
     * Draws the row the same way setData does, but unlike setIndex it also replaces the listener.
     */
    public void bind(int index, IndexListener indexListener) {
        this.index = index;
        this.indexListener = indexListener;
        iv_sugar_index_tips.setImageResource(HeartLevelImages.images[index]);
        iv_heart_one.setImageResource(index > 0 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_two.setImageResource(index > 1 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_three.setImageResource(index > 2 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_four.setImageResource(index > 3 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
        iv_heart_five.setImageResource(index > 4 ? R.mipmap.ic_heart_on_love_diary : R.mipmap.ic_heart_off_love_diary);
    }
}
