/*
 * Builds a title-less, non-cancelable Dialog whose content is one layout resource set on the
 * Builder.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog that shows one layout.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public int layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only the layout id is stored; the layout is inflated when build runs.
         */
        public Builder setCustomView(int layoutId, boolean scrollable) {
            this.layoutId = layoutId;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            // Back presses and outside taps do not close the dialog, so its content must offer its
            // own way out.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
