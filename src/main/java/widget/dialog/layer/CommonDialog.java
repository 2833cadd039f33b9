/*
 * Builds a full-screen dialog in a fluent chain ended by show. The mask FrameLayout fills the
 * translucent dialog and holds one inflated content view. setContentLayout must come before
 * setOnClickListener, findView and show, which all look into that content. show places the content
 * by gravity, then calls the bind listener and plays the enter animation. dismiss first plays the
 * exit animation when an animation listener is set.
 */
package widget.dialog.layer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A full-screen dialog: a mask (background colour) with one content layout placed by gravity.
 * Back and taps on the mask dismiss it only when allowed.
 */
public class CommonDialog {
    private final Dialog dialog;
    private final FrameLayout mask;
    private View content;
    /**
     * Read only in show, so it can be set before or after setContentLayout.
     */
    private int gravity = Gravity.CENTER;
    /**
     * In milliseconds, and set on both the enter and the exit animator, replacing any duration
     * they carry.
     */
    private long animDuration = 300;
    private boolean canceledOnTouchOutside = true;
    private DialogConfig.DialogAnimListener animListener;
    private DialogConfig.OnBindListener bindListener;

    private CommonDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mask = new FrameLayout(context);
        // Taps reach the mask only outside the content, because the content is made clickable and
        // consumes its own taps.
        mask.setOnClickListener(v -> {
            if (canceledOnTouchOutside) {
                dismiss();
            }
        });
        dialog.setContentView(mask);
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    public CommonDialog setContentLayout(int layoutId) {
        // Inflated with the mask as parent so it gets the FrameLayout.LayoutParams that show casts
        // to set gravity. Each call adds another view, and content points to the latest one.
        content = LayoutInflater.from(mask.getContext()).inflate(layoutId, mask, false);
        content.setClickable(true);
        mask.addView(content);
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        // Affects the back key only; taps on the mask follow canceledOnTouchOutside instead.
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public CommonDialog setBackgroundColor(int color) {
        mask.setBackgroundColor(color);
        return this;
    }

    public CommonDialog setDimAmount(float amount) {
        // The dim amount darkens what lies behind the dialog only when this flag is set.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialog setAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public CommonDialog setAnimListener(DialogConfig.DialogAnimListener listener) {
        animListener = listener;
        return this;
    }

    public CommonDialog setOnBindListener(DialogConfig.OnBindListener listener) {
        bindListener = listener;
        return this;
    }

    /**
     * Runs the listener (none when null), then dismisses.
     */
    public CommonDialog setOnClickListener(int id, DialogConfig.DialogClickListener listener) {
        return setOnClickListener(id, listener, true);
    }

    public CommonDialog setOnClickListener(int id, DialogConfig.DialogClickListener listener, boolean dismiss) {
        // The view must be in the content set earlier, or findView returns null here; inside the
        // lambda, this is the dialog that is passed to the listener.
        findView(id).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, v);
            }
            if (dismiss) {
                dismiss();
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is unchecked, so a wrong expected type fails with ClassCastException where the
        // caller assigns the result.
        return (V) mask.findViewById(id);
    }

    /**
     * Requires setContentLayout first, because the content's layout params are cast and changed.
     * The bind listener runs after dialog.show, when the views are attached, and the enter
     * animation starts last.
     */
    public void show() {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        dialog.show();
        if (bindListener != null) {
            bindListener.onBind(this);
        }
        if (animListener != null) {
            animListener.inAnim(content).setDuration(animDuration).start();
        }
    }

    public void dismiss() {
        // Makes a dismiss after the dialog has closed do nothing.
        if (!dialog.isShowing()) {
            return;
        }
        if (animListener == null) {
            dialog.dismiss();
            return;
        }
        // The dialog stays showing until the exit animation ends, so the content is seen fading
        // out; the real dismiss runs from the end listener.
        Animator out = animListener.outAnim(content).setDuration(animDuration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        out.start();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
