/*
 * Shows two function panels under a header image padded for the status bar, and toasts "点击功能1" or
 * "点击功能2" when a panel is tapped. finishCreateView sets up the touch effect for the panels.
 * onViewClicked, bound to both panel ids, returns early while isFastClick() is true.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.main.common.base.util.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class FragmentC9 extends BaseFragment {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        // Both panels bound above get the scale touch effect; the click binding lists exactly
        // these two ids.
        addScaleTouch2(cl_function_one);
        addScaleTouch2(cl_function_two);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_c9;
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        // The toast text is chosen by the id of the tapped view.
        switch (view.getId()) {
            case R.id.cl_function_one:
                ToastUtil.show(requireContext(),"点击功能1");
                break;
            case R.id.cl_function_two:
                ToastUtil.show(requireContext(),"点击功能2");
                break;
        }
    }
}
