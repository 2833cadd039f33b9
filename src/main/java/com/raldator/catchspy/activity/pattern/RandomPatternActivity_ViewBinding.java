/*
 * Binds RandomPatternActivity's two public fields from source by view id, failing at once if
 * either view is missing or of the wrong type. unbind does nothing, so the fields keep their
 * views.
 */
package com.raldator.catchspy.activity.pattern;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class RandomPatternActivity_ViewBinding implements Unbinder {
    @UiThread
    public RandomPatternActivity_ViewBinding(RandomPatternActivity target, View source) {
        target.playerNumberEdt = Utils.findRequiredViewAsType(source, R.id.edt_input_player, "field 'playerNumberEdt'", EditText.class);
        target.tv_MoreUnderCover = Utils.findRequiredViewAsType(source, R.id.tv_more_under_cover, "field 'tv_MoreUnderCover'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
