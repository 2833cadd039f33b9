/*
 * Assigns all five views of a GameWinnerActivity: the player grid, the winner image, the exit and
 * restart buttons and the winner-count text.
 */
package com.raldator.catchspy.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class GameWinnerActivity_ViewBinding implements Unbinder {
    @UiThread
    public GameWinnerActivity_ViewBinding (GameWinnerActivity target, View source) {
        // Each lookup throws, naming its field, if the id is missing in source or the view has
        // another type.
        target.rv_Show = Utils.findRequiredViewAsType(source, R.id.rv_show,"field 'rv_Show'", RecyclerView.class)   ;
        target.iv_ShowWinner = Utils.findRequiredViewAsType(source, R.id.show_winner,"field 'iv_ShowWinner'", ImageView.class)   ;
        target.tv_Exit = Utils.findRequiredViewAsType(source, R.id.exit,"field 'tv_Exit'", TextView.class)   ;
        target.tv_Restart = Utils.findRequiredViewAsType(source, R.id.restart,"field 'tv_Restart'", TextView.class)   ;
        target.tv_AllWinnerNum = Utils.findRequiredViewAsType(source, R.id.tv_all_winner,"field 'tv_AllWinnerNum'", TextView.class)   ;
    }

    /**
     * unbind has no body, so the views stay referenced after it is called.
     */
    @Override
    public void unbind() {

    }
}
