/*
 * Looks up rv_watch and tv_finish_game in the given root view and assigns them to the activity's
 * public fields; a missing id makes the required lookup fail with an error naming the field.
 */
package com.raldator.catchspy.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class WatchIdActivity_ViewBinding implements Unbinder {
    @UiThread
    public WatchIdActivity_ViewBinding(WatchIdActivity watchIdActivity, View view) {
       
        //寻找ID，并赋值
        watchIdActivity.rv_watch = Utils.findRequiredViewAsType(view, R.id.rv_watch, "field 'rv_watch'", RecyclerView.class);
        watchIdActivity.tv_FinishGame = Utils.findRequiredViewAsType(view, R.id.tv_finish_game, "field 'tv_FinishGame'", TextView.class);

    }

    /**
     * Leaves both fields assigned; nothing is cleared.
     */
    @Override
    public void unbind() {
    }
}
