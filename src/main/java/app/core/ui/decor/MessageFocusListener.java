package app.core.ui.decor;

import android.view.View;
import android.widget.EditText;

import com.raldator.lovediary.ui.LoveDiaryAddActivity;

/**
 * Keeps the typed message as a draft when the field loses focus.
 */
public class MessageFocusListener implements View.OnFocusChangeListener {

    public final LoveDiaryAddActivity activity;

    public MessageFocusListener(LoveDiaryAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The text is saved only on losing focus. The listener must be on an EditText, or this
            // cast throws.
            activity.draftMessage = ((EditText) v).getText().toString();
        }
    }
}
