/*
 * Tracks ViewPager scrolling and looks up the stored page views on either side of the motion. The
 * constructor registers it only as a page change listener, and transformPage does nothing.
 */
package app.logo.action;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PagerScrollListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public LogoResultMarker adapter;
    public float lastOffset;

    public PagerScrollListener(ViewPager viewPager, LogoResultMarker adapter){
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int index, float offset, int i2) {
        // An offset smaller than the last one means a move back toward index. For example, at
        // index 0 with the offset going from 0.4 to 0.3, current is 1 and next is 0.
        boolean leftScroll = lastOffset > offset;
        int current, next;
        if (leftScroll){
            current = index+1;
            next = index;
        }else {
            current = index;
            next = index+1;
        }
        // Both indices must be real pages. On the last page, next is index+1, so the whole block,
        // including the lastOffset update, is skipped.
        if (next<=(((LogoInfoPagerAdapter)adapter).logos.size()-1)
                &&current<=(((LogoInfoPagerAdapter)adapter).logos.size()-1)){
            View currentView = ((LogoInfoPagerAdapter)adapter).views.get(current);
            View nextView = ((LogoInfoPagerAdapter)adapter).views.get(next);
            lastOffset = offset;
        }
    }

    @Override
    public void transformPage(View view, float v) {

    }
}
