// Stand-in for material-dialogs' MaterialDialog and its Builder, on androidx AlertDialog: the called members only.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Not a Dialog itself, unlike the library's MaterialDialog, which extends Dialog; the AlertDialog
 * that is shown is held in the dialog field.
 */
public class MaterialDialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public AlertDialog dialog;
    public CheckBox checkBox;
    public EditText input;

    public boolean isPromptCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    public static class Builder {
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

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder content(int content) {
            this.content = content;
            return this;
        }

        /** From an array resource. */
        public Builder items(int items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder positiveText(int text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int text) {
            negativeText = text;
            return this;
        }

        public Builder checkBoxPrompt(CharSequence prompt, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
            checkBoxPrompt = prompt;
            checkBoxChecked = checked;
            checkBoxListener = listener;
            return this;
        }

        /** The callback gets the text when the positive button is pressed. */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog result = new MaterialDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != 0) builder.setTitle(title);
            if (content != 0) builder.setMessage(content);
            if (items != 0) {
                CharSequence[] texts = context.getResources().getTextArray(items);
                builder.setItems(texts, (dialog, which) -> {
                    // Passes null as the item view, while the library passes the clicked row's
                    // view.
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
                    if (onPositive != null) onPositive.onClick(result, DialogAction.POSITIVE);
                });
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, (DialogInterface dialog, int which) -> {
                    if (onNegative != null) onNegative.onClick(result, DialogAction.NEGATIVE);
                });
            }
            result.dialog = builder.show();
            return result;
        }
    }
}
