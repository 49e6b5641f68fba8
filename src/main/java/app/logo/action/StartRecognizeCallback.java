package app.logo.action;

import com.raldator.logo_recognize.ui.StartRecognizeActivity;

/**
 * Closing the recognizing dialog closes the recognizing screen.
 */
public class StartRecognizeCallback implements DismissCallback {
    /**
     * The activity is held for as long as this callback lives.
     */
    public final StartRecognizeActivity activity;

    public StartRecognizeCallback(StartRecognizeActivity activity) {
        this.activity = activity;
    }
}
