/*
 * Shows a scrollable list of business English sentences and copies the English text of a tapped
 * sentence to the clipboard. initBaseView runs the setup in a fixed order. First it shows the
 * tvSecurity notice when SecurityVerify rejects the "security" extra that startActivity put into
 * the intent. Then initViews finds the views and wires the back button, and initData fills the
 * RecyclerView. The adapter's click callback indexes the same sentences list the adapter was
 * given, so row positions and list indexes stay in step.
 */
package com.raldator.business_english.ui;

import spoken.business.english.adapter.SentenceAdapter;
import spoken.business.english.util.CommonUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.idiom_story.R;
import com.raldator.business_english.bean.SpokenBusinessEnglishBean;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SpokenBusinessEnglishActivity extends BFYBaseActivity {

    /**
     * Starts empty so that initData knows to load the sentences; a list that already holds entries
     * is kept and not reloaded.
     */
    public List<SpokenBusinessEnglishBean> sentences = new ArrayList<>();
    public ImageView iv_screen;
    public TextView tvSecurity;

    public RecyclerView rv_english;

    /**
     * Launches this screen; stringExtra travels as the "security" extra that initBaseView checks
     * against the package name.
     */
    public static void startActivity(Context context, String stringExtra) {
        Intent intent = new Intent(context, SpokenBusinessEnglishActivity.class);
        intent.putExtra("security", stringExtra);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_spoken_business_english;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvSecurity = findViewById(R.id.tvSecurity);
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            tvSecurity.setVisibility(View.VISIBLE);
        }
        // initViews has to run before initData, because initData uses rv_english, which is null
        // until initViews assigns it.
        initViews();
        initData();
        setBarForWhite();
    }

    public final void initViews() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_screen = findViewById(R.id.iv_screen);
        CommonUtil.adaptScreenView(this, iv_screen);
        rv_english = findViewById(R.id.rv_english);
        //点击特效
        View.OnTouchListener onTouchListener = new CommonUtil.TouchEffectListener();

        iv_back.setOnTouchListener(onTouchListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    public final void initData() {
        //获取数据
        if (sentences.size() == 0) {
            sentences = SpokenBusinessEnglishBean.getSentence();
        }

        Log.e("kasduqw", "initData: 获取后" + sentences.size());
        //设置适配器
        SentenceAdapter sentenceAdapter = new SentenceAdapter(this, sentences, new SentenceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // CommonUtil.isFastClick reports a tap that comes too soon after the last one, and
                // such a tap is dropped, so repeated taps do not copy and toast again.
                if(CommonUtil.isFastClick()){
                    return;
                }

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // position comes from the adapter built on this same list, so it indexes the
                // sentence shown in the tapped row.
                String copiedText = sentences.get(position).getEnglish();
                ClipData clip = ClipData.newPlainText("Label", copiedText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SpokenBusinessEnglishActivity.this, "已复制到剪贴板！", Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_english.setLayoutManager(layoutManager);
        rv_english.setAdapter(sentenceAdapter);

    }

    @Override
    public void initAnylayerShow() {

    }

}
