package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The launcher: one container that holds the app's page.
 */
public class MainActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {

    }

    @Override
    public void initAnylayerShow() {

    }
}
