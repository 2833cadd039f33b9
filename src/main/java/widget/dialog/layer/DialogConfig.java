/*
 * Callback types CommonDialog takes: the enter and exit animators, button clicks that receive the
 * dialog, and a hook run after show.
 */
package widget.dialog.layer;

import android.animation.Animator;
import android.view.View;

public class DialogConfig {
    public interface DialogAnimListener {
        Animator inAnim(View view);

        Animator outAnim(View view);
    }

    public interface DialogClickListener {
        void onClick(CommonDialog dialog, View view);
    }

    public interface OnBindListener {
        void onBind(CommonDialog dialog);
    }
}
