package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Scales to 92% on press and back to 100% on release or cancel, over 50 ms each.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        view.animate()
            .scaleX(0.92f)
            .scaleY(0.92f)
            .setDuration(50)
            .start();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(50)
            .start();
        break;
    }

    // Returns false so the view's own click handling still gets the events.
    return false;
  }
}
