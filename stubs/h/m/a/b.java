// Stand-in for the photo picker library's entry.
package h.m.a;

import androidx.fragment.app.FragmentActivity;

import h.m.a.a.a_2;

public class b {

    public static a_2 a(FragmentActivity activity, boolean showCamera, boolean useWidth, h.m.a.d.a_2 imageEngine) {
        return new a_2(activity, imageEngine);
    }
}
