// SwipeRecyclerView's SwipeMenu under its obfuscated name: hands on to it.
package h.x.a;

import com.yanzhenjie.recyclerview.SwipeMenu;

public class i_2 {

    public final SwipeMenu menu;

    public i_2(SwipeMenu menu) {
        this.menu = menu;
    }

    /** addMenuItem */
    public void a(l_2 item) {
        menu.addMenuItem(item);
    }
}
