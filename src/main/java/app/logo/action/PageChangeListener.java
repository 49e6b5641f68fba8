/*
 * Listens to the result ViewPager and stores each newly selected page index in the activity's
 * resultCount; scroll events are ignored.
 */
package app.logo.action;

import androidx.viewpager.widget.ViewPager;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;

/**
 * Keeps the result page's current result, which the share card shows.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final EndRecognizeActivity activity;

    public PageChangeListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page indices start at 0, so selecting the first page stores 0.
        activity.resultCount = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
