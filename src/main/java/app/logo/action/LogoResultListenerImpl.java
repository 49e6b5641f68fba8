/*
 * Carries the EndRecognizeActivity; BaikeLinkClickListener casts the adapter's listener to this
 * type so it can start activities from it.
 */
package app.logo.action;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;

public class LogoResultListenerImpl implements LogoInfoPagerAdapter.PagerItemListener {

    public final EndRecognizeActivity activity;

    public LogoResultListenerImpl(EndRecognizeActivity activity){
        this.activity = activity;
    }

}
