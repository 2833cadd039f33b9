/*
 * Decides from a touch's screen position whether to drop keyboard focus.
 */
package app.dependencies.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class TouchHelper {
    /**
     * A tap outside every given input hides the soft keyboard and clears the inputs' focus.
     */
    public static void handleTouch(Activity activity, MotionEvent ev, List<View> inputs) {
        // Only the finger-down event decides; moves and lifts never hide the keyboard.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        int[] at = new int[2];
        for (View v : inputs) {
            v.getLocationOnScreen(at);
            // Raw coordinates are screen-based, matching getLocationOnScreen. Bounds are
            // half-open, so an input at x 100 with width 200 covers 100 up to but not including
            // 300.
            if (ev.getRawX() >= at[0] && ev.getRawX() < at[0] + v.getWidth()
                    && ev.getRawY() >= at[1] && ev.getRawY() < at[1] + v.getHeight()) {
                return;
            }
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token, so nothing is hidden when no view has focus;
            // the inputs lose focus below in either case.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        for (View v : inputs) {
            v.clearFocus();
        }
    }
}
