/*
 * Opens the share screen for the logo result at activity.resultCount, passing that LogoInfo and
 * the user's image path. Rapid repeat taps are ignored.
 */
package app.logo.action;

import android.content.Intent;
import android.view.View;

import com.raldator.logo_recognize.ui.EndRecognizeActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeShareActivity;

public class ShareLogoClickListener implements View.OnClickListener {

    public final EndRecognizeActivity activity;

    public ShareLogoClickListener(EndRecognizeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LogoUtils.isFastClick()){
            return;
        }
        Intent intent = new Intent(activity, LogoRecognizeShareActivity.class);
        // resultCount must be a valid index into logoInfos, or get throws.
        intent.putExtra("logoInfo", activity.logoInfos.get(activity.resultCount));
        intent.putExtra("userPath",activity.imagePath);
        activity.startActivity(intent);
    }
}
