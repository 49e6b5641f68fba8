package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.shared.util.UiHelper;
import app.ui.ScaleTouchListener;

/**
 * Fragment that inflates getLayoutId(), binds its views and then calls finishCreateView.
 */
public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot false, because the fragment manager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before finishCreateView, so subclasses can use them there.
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they do not keep the destroyed view.
        unbinder.unbind();
    }

    /** Scales the view to 92% while pressed; the click still fires. */
    public void addScaleTouch2(View view) {
        view.setOnTouchListener(new ScaleTouchListener());
    }

    /** Sizes the top placeholder to the status bar or cutout height. */
    public void setStatusHeight(View view) {
        UiHelper.applyCutoutHeight(requireActivity(), view);
    }

    /** True for a tap within 500 ms of the last accepted one. */
    public static boolean isFastClick() {
        return UiHelper.isFastClick();
    }
}
