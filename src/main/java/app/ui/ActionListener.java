/*
 * Callback pair: one notification that an action happened, one carrying a success flag and
 * message.
 */
package app.ui;

public interface ActionListener{

        void onAction();

        void onResult(boolean success, String msg);

    }
