// Stand-in for the AnyLayer library: a layer over the screen, shown in a Dialog.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class AnyLayer {

    public final Context context;
    public int contentLayout;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnClickKeyBack = true;
    public int backgroundColor;
    public int gravity = Gravity.CENTER;
    public long animDuration = 300;
    public LayerManager.IAnim contentAnim;
    public LayerManager.IDataBinder dataBinder;
    public final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    public Dialog dialog;
    public View contentView;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            clicks.put(id, (layer, v) -> layer.dismiss());
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) contentView.findViewById(viewId);
    }

    public void show() {
        FrameLayout background = new FrameLayout(context);
        background.setBackgroundColor(backgroundColor);
        contentView = LayoutInflater.from(context).inflate(contentLayout, background, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentView.getLayoutParams());
        params.gravity = gravity;
        background.addView(contentView, params);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(background);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(cancelableOnClickKeyBack);
        if (cancelableOnTouchOutside) {
            // The content is a child of this background, so a tap on a part of the content that
            // does not take clicks also reaches the background and dismisses the layer, unlike
            // AnyLayer, where only taps outside the content cancel it.
            background.setOnClickListener(v -> dismiss());
        }
        for (int i = 0; i < clicks.size(); i++) {
            LayerManager.OnLayerClickListener listener = clicks.valueAt(i);
            getView(clicks.keyAt(i)).setOnClickListener(v -> listener.onClick(this, v));
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        dialog.show();
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(contentView);
            in.setDuration(animDuration);
            in.start();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes at once with no exit animation, whereas AnyLayer plays the content's out animation
     * before removing the layer.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
