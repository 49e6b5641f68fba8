/*
 * Launcher activity on BFYBaseActivity that puts HomeFragment into fl_container.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

/**
 * The launcher: one container that holds the home screen.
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
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // HomeFragment, and replacing it would create a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new HomeFragment()).commit();
        }
    }

    @Override
    public void initAnylayerShow() {

    }
}
