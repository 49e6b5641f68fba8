// Stand-in for AnyLayer's callback types.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class LayerManager {

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /**
     * Has only inAnim; AnyLayer's IAnim also declares outAnim.
     */
    public interface IAnim {
        Animator inAnim(View target);
    }
}
