// Stand-in for the utility library's size helper.
package h.d.a.a;

import android.content.res.Resources;

public class q_2 {

    /** dp to px, rounded. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
