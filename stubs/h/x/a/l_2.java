// SwipeRecyclerView's SwipeMenuItem under its obfuscated name: the real item with its setters named as called.
package h.x.a;

import android.content.Context;

import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class l_2 extends SwipeMenuItem {

    public l_2(Context context) {
        super(context);
    }

    /** setBackground(drawable resource) */
    public l_2 a(int resId) {
        setBackground(resId);
        return this;
    }

    /** setTextColor */
    public l_2 c(int color) {
        setTextColor(color);
        return this;
    }

    /** setText */
    public l_2 a(String text) {
        setText(text);
        return this;
    }

    /** setTextSize */
    public l_2 d(int size) {
        setTextSize(size);
        return this;
    }

    /** setWidth */
    public l_2 e(int width) {
        setWidth(width);
        return this;
    }

    /** setHeight */
    public l_2 b(int height) {
        setHeight(height);
        return this;
    }
}
