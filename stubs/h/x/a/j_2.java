// SwipeRecyclerView's SwipeMenuBridge under its obfuscated name: hands on to it.
package h.x.a;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class j_2 {

    public final SwipeMenuBridge bridge;

    public j_2(SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    /** closeMenu */
    public void a() {
        bridge.closeMenu();
    }
}
