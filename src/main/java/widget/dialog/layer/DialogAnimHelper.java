/*
 * Alpha fades for a dialog, 0 to 1 in and 1 to 0 out, suited to DialogAnimListener's two methods.
 */
package widget.dialog.layer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class DialogAnimHelper {
    public static Animator enterAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    public static Animator exitAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }
}
