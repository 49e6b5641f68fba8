// SwipeRecyclerView's SwipeMenuCreator under its obfuscated name: hands on to it.
package h.x.a;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public interface k_2 extends SwipeMenuCreator {

    /** onCreateMenu */
    void a(i_2 leftMenu, i_2 rightMenu, int position);

    @Override
    default void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        a(new i_2(leftMenu), new i_2(rightMenu), position);
    }
}
