/*
 * Opens the in-app web page for one recognized logo when its encyclopedia button is tapped. The
 * logo's own encyclopedia URL is used when present; otherwise a search URL is built from the logo
 * name. LogoInfoPagerAdapter creates one listener per page and passes itself, so the click can
 * reach the EndRecognizeActivity held by its listener.
 */
package app.logo.action;

import android.content.Intent;
import android.view.View;

import com.raldator.logo_recognize.bean.LogoInfo;
import com.raldator.logo_recognize.ui.LogoRecognizeUrlActivity;

public class BaikeLinkClickListener implements View.OnClickListener {


    public final LogoInfoPagerAdapter adapter;
    public final LogoInfo info;


    public BaikeLinkClickListener(LogoInfoPagerAdapter adapter, LogoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String url = "https://www.baidu.com/from=844b/s?" +
                "word=" + info.getName() +
                "&ts=9511177&t_kt=0&ie=utf-8&fm_kl=021394be2f&rsv_iqid=0695749030&rsv_t=b5cfhEXFxmkcHytZHVXr6mvfY%252FrNh58iYDS5UYaWwHzXbY5dQgzhq45Ahg&sa=ib&ms=1&rsv_pq=0695749030&rsv_sug4=9558&ss=100000000001&inputT=1898&tj=1";
        // The search URL is replaced only when both the baike info and its URL are non-null.
        if (info.getBaike_info()!=null&&info.getBaike_info().getBaike_url()!=null){
            url = info.getBaike_info().getBaike_url();
        }
        // The adapter's listener must be a LogoResultListenerImpl, or this cast throws.
        LogoResultListenerImpl resultListener = (LogoResultListenerImpl) adapter.listener;
        if (!LogoUtils.isFastClick()) {
            Intent intent = new Intent(resultListener.activity, LogoRecognizeUrlActivity.class);
            intent.putExtra("url", url);
            resultListener.activity.startActivity(intent);
        }
    }
}
