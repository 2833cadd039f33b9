/*
 * Assigns the RecyclerView and the exit TextView of a GameActivity from the source view by id.
 */
package com.raldator.catchspy.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class GameActivity_ViewBinding implements Unbinder {
    @UiThread
    public GameActivity_ViewBinding(com.raldator.catchspy.activity.game.GameActivity target, View source) {
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game,"field 'rvGame'", RecyclerView.class);
        // game_exit must be a TextView here to match the field; a missing or differently typed
        // view makes the lookup throw.
        target.iv_GameExit = Utils.findRequiredViewAsType(source, R.id.game_exit,"field 'iv_GameExit'", TextView.class);
    }

    /**
     * Empty, so unbind leaves both fields set.
     */
    @Override
    public void unbind() {

    }
}
