// Stand-in for the utility library's size helper.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class SizeUtils {

    /** Rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
