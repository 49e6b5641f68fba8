// SwipeRecyclerView's OnItemMenuClickListener under its obfuscated name: hands on to it.
package h.x.a;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public interface g_2 extends OnItemMenuClickListener {

    /** onItemClick */
    void a(j_2 menuBridge, int adapterPosition);

    @Override
    default void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        a(new j_2(menuBridge), adapterPosition);
    }
}
