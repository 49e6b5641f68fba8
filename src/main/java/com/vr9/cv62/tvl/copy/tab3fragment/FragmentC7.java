/*
 * Shows today's date and a rotating banner of three sample pages, with a title and subtitle below
 * it that follow the selected page. finishCreateView runs three steps in a fixed order. It writes
 * the date, fills the banners list and shows the first entry's text, and only then hands that list
 * to the Banner widget. A selected page's index is looked up in the same banners list to refresh
 * the two text views. Tapping a page shows a toast with its position.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.FragmentC7Banner;

import app.main.common.base.view.banner.BannerAdapter;
import app.main.common.base.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FragmentC7 extends BaseFragment {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    /**
     * Shared between the widget and the page listener: the index Banner reports is used directly
     * as an index into this list, so its order is the page order.
     */
    public List<FragmentC7Banner> banners = new ArrayList<>();
    public BannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c7;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The banner setup must come after loadSampleBanners, because setPages and the offscreen
        // limit read banners, which is empty until then.
        showCurrentDate();
        loadSampleBanners();
        initBanner();

    }

    public final void initBanner() {
        bannerAdapter = new BannerAdapter();
        banner.setPages(banners, bannerAdapter);
        banner.setCurrentPage(0);
        // With three sample pages this is 3 - 1 = 2, so every page other than the current one
        // stays loaded.
        banner.setOffscreenPageLimit(banners.size() - 1);
        banner.start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against the listener firing when the bound title view is null; tv_content
                // is used right after on the assumption it is bound whenever tv_title is.
                if (tv_title == null) {
                    return;
                }
                // Page 1, for example, shows "主标题2" and "副标题2", the second entries added in
                // loadSampleBanners.
                tv_title.setText(banners.get(i).getTitle());
                tv_content.setText(banners.get(i).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastUtil.show(requireContext(),"点击banner" + position);
            }
        });

    }

    public final void loadSampleBanners() {
        addBanner(R.drawable.bg_banner_test_red,"主标题1","副标题1");
        addBanner(R.drawable.bg_banner_test_white,"主标题2","副标题2");
        addBanner(R.drawable.bg_banner_test_black,"主标题3","副标题3");

        // setPages does not fire a selection callback for the first page in the shown code, so the
        // opening text is set here by hand; the size check skips it when no banner was added.
        if (banners.size() > 0 ){
            tv_title.setText(banners.get(0).getTitle());
            tv_content.setText(banners.get(0).getContent());
        }
    }

    /**
     * Appends one entry, so banners ends up in the same order as the addBanner calls.
     */
    public final void addBanner(int src,String title,String content){
        FragmentC7Banner fragmentC7Banner = new FragmentC7Banner();
        fragmentC7Banner.setSrc(src);
        fragmentC7Banner.setTitle(title);
        fragmentC7Banner.setContent(content);
        banners.add(fragmentC7Banner);
    }

    public final void showCurrentDate() {
        // Formats the device's current time in the default time zone with zero-padded month and
        // day, for example the 5th of March as yyyy/03/05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        tv_date.setText(format.format(new Date()));
    }

}
