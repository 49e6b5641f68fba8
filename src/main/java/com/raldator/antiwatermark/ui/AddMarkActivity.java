/*
 * Screen for adding a text watermark, with two panels. The user picks one of five styles in the
 * choice panel, which hides that panel and shows the edit panel. Options 2 to 5 also load a preset
 * text into the edit field, its hint and the waterText preview. On confirm the typed text, trimmed
 * to 50 characters, goes into the preview. Generation is posted on the preview view, so it starts
 * once the main thread handles that message, and then SaveTextMarkTask runs on a new thread with
 * this activity.
 */
package com.raldator.antiwatermark.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.shared.util.UiHelper;
import app.shared.util.SaveTextMarkTask;

/**
 * 添加水印页面
 */
public class AddMarkActivity extends BFYBaseActivity {

    /**
     * These public view fields stay null until initBaseView assigns them by id.
     */
    public ImageView closeButton;//关闭按钮
    public TextView option1, option2, option3, option4, option5;//STYLE 选项
    public ConstraintLayout choseLayout, editLayout;//选择水印、编辑水印
    public TextView sureButton;//确定按钮
    /**
     * 编辑框
     */
    public TextView waterText;
    public EditText markEditText;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_mark;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.iv_close);
        option1 = findViewById(R.id.tv_add_mark_1);
        option2 = findViewById(R.id.tv_add_mark_2);
        option3 = findViewById(R.id.tv_add_mark_3);
        option4 = findViewById(R.id.tv_add_mark_4);
        option5 = findViewById(R.id.tv_add_mark_5);
        choseLayout = findViewById(R.id.cl_mark_chose);
        editLayout = findViewById(R.id.cl_mark_edit);
        sureButton = findViewById(R.id.tv_add_mark_sure);
        waterText = findViewById(R.id.tv_water);
        ImageView waterMarkImageView = findViewById(R.id.iv_water);
        markEditText = findViewById(R.id.et_add_mark_1);

        //给按钮添加点击缩放效果
        UiHelper.addPressScaleEffect(option1);
        UiHelper.addPressScaleEffect(option2);
        UiHelper.addPressScaleEffect(option3);
        UiHelper.addPressScaleEffect(option4);
        UiHelper.addPressScaleEffect(option5);
        UiHelper.addPressScaleEffect(sureButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMarkActivity.this.finish();
            }
        });

        // Option 1 only swaps the panels, so the edit field and preview keep whatever text they
        // already held.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                // Field text, hint and preview get the same preset, so the preview matches before
                // any edit, and the hint shows the preset again if the user clears the field.
                markEditText.setText("本复印件仅供***旅行社代办签证使用，外传无效。");
                markEditText.setHint("本复印件仅供***旅行社代办签证使用，外传无效。");
                waterText.setText("本复印件仅供***旅行社代办签证使用，外传无效。");
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                markEditText.setText("本复印件仅供本公司内部流转使用，外传无效。");
                markEditText.setHint("本复印件仅供本公司内部流转使用，外传无效。");
                waterText.setText("本复印件仅供本公司内部流转使用，外传无效。");
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                markEditText.setText("本复印件仅供个人使用，他人持有无效，盗用必究。");
                markEditText.setHint("本复印件仅供个人使用，他人持有无效，盗用必究。");
                waterText.setText("本复印件仅供个人使用，他人持有无效，盗用必究。");
            }
        });
        option5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                markEditText.setText("本复印件仅供****公司办理入职手续留存档案，外传无效。");
                markEditText.setHint("本复印件仅供****公司办理入职手续留存档案，外传无效。");
                waterText.setText("本复印件仅供****公司办理入职手续留存档案，外传无效。");
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm handler reads the field fresh on each tap, so edits made after
                // picking a preset are used.
                String watermark = markEditText.getText().toString();

                // Longer text keeps its first 50 characters plus "...": a 60-character entry
                // becomes 53 characters, while exactly 50 characters is left unchanged.
                if (watermark.length() > 50) {
                    watermark = watermark.substring(0, 50) + "...";
                }
                // An empty field leaves the preview showing its earlier text, either the chosen
                // preset or the layout's own text.
                if (!watermark.equals("")) {
                    waterText.setText(watermark);
                }
                // Queuing through waterText.post runs generation as a later main-thread message,
                // after this handler returns; the isFinishing check skips it if the screen is
                // closing by then.
                waterText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        //水印生成
                        generateWatermark(AddMarkActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * The loading dialog is shown on the calling thread, then SaveTextMarkTask runs on a new thread
     * that receives the activity.
     */
    public static void generateWatermark(AddMarkActivity activity) {
        UiHelper.showLoadingDialog(activity, "水印生成中");
        // Reached from the posted runnable, the dialog call runs on the main thread, and each
        // confirm tap starts one more task thread.
        new Thread(new SaveTextMarkTask(activity)).start();
    }
}
