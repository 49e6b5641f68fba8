// Stand-in for material-dialogs' MaterialDialog and its Builder (f_2.d), on androidx AlertDialog: the called members only.
package h.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class f_2 {

    public interface ListCallback {
        void onSelection(f_2 dialog, View itemView, int position, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(f_2 dialog, b which);
    }

    public interface InputCallback {
        void onInput(f_2 dialog, CharSequence input);
    }

    public AlertDialog dialog;
    public CheckBox checkBox;
    public EditText input;

    /** isPromptCheckBoxChecked() */
    public boolean h() {
        return checkBox != null && checkBox.isChecked();
    }

    public static class d {
        public final Context context;
        public int title;
        public int content;
        public int items;
        public ListCallback listCallback;
        public int positiveText;
        public int negativeText;
        public CharSequence checkBoxPrompt;
        public boolean checkBoxChecked;
        public CompoundButton.OnCheckedChangeListener checkBoxListener;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public InputCallback inputCallback;
        public SingleButtonCallback onPositive;
        public SingleButtonCallback onNegative;

        public d(Context context) {
            this.context = context;
        }

        /** title */
        public d e(int title) {
            this.title = title;
            return this;
        }

        /** content */
        public d a(int content) {
            this.content = content;
            return this;
        }

        /** items from an array resource */
        public d b(int items) {
            this.items = items;
            return this;
        }

        /** itemsCallback */
        public d a(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        /** positiveText */
        public d d(int text) {
            positiveText = text;
            return this;
        }

        /** negativeText */
        public d c(int text) {
            negativeText = text;
            return this;
        }

        /** checkBoxPrompt */
        public d a(CharSequence prompt, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
            checkBoxPrompt = prompt;
            checkBoxChecked = checked;
            checkBoxListener = listener;
            return this;
        }

        /** input; the callback gets the text when the positive button is pressed */
        public d a(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        /** onPositive */
        public d b(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        /** onNegative */
        public d a(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /** show() */
        public f_2 c() {
            f_2 result = new f_2();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != 0) builder.setTitle(title);
            if (content != 0) builder.setMessage(content);
            if (items != 0) {
                CharSequence[] texts = context.getResources().getTextArray(items);
                builder.setItems(texts, (dialog, which) -> {
                    if (listCallback != null) listCallback.onSelection(result, null, which, texts[which]);
                });
            }
            LinearLayout extra = new LinearLayout(context);
            extra.setOrientation(LinearLayout.VERTICAL);
            if (inputCallback != null) {
                result.input = new EditText(context);
                result.input.setHint(inputHint);
                result.input.setText(inputPrefill);
                extra.addView(result.input);
            }
            if (checkBoxPrompt != null) {
                result.checkBox = new CheckBox(context);
                result.checkBox.setText(checkBoxPrompt);
                result.checkBox.setChecked(checkBoxChecked);
                result.checkBox.setOnCheckedChangeListener(checkBoxListener);
                extra.addView(result.checkBox);
            }
            if (extra.getChildCount() > 0) builder.setView(extra);
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, (DialogInterface dialog, int which) -> {
                    if (inputCallback != null) inputCallback.onInput(result, result.input.getText());
                    if (onPositive != null) onPositive.onClick(result, b.POSITIVE);
                });
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, (DialogInterface dialog, int which) -> {
                    if (onNegative != null) onNegative.onClick(result, b.NEGATIVE);
                });
            }
            result.dialog = builder.show();
            return result;
        }
    }
}
