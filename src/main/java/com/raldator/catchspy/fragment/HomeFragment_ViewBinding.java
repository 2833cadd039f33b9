/*
 * Binds the six HomeFragment view fields: the constructor looks up each id in the source view,
 * casts it and assigns it to the public field. Butter Knife's findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind does nothing, so the fragment keeps its view
 * references.
 */
package com.raldator.catchspy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yhx.fn6w.c4rsy.R;

public class HomeFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_free_get_vip, "field 'topImage'", ImageView.class);
        target.topText = Utils.findRequiredViewAsType(source, R.id.tv_free_get_vip, "field 'topText'", TextView.class);
        target.cl_HomeTopGetVIP = Utils.findRequiredViewAsType(source, R.id.cl_home_top, "field 'cl_HomeTopGetVIP'", ConstraintLayout.class);
        target.iv_DoTask = Utils.findRequiredViewAsType(source, R.id.iv_home_do_task, "field 'iv_DoTask'", ImageView.class);
        target.rl_FreeGetVip=Utils.findRequiredViewAsType(source,R.id.rl_free_get_vip,"field 'rl_FreeGetVip'", RelativeLayout.class);
        target.iv_ReceiveAtOnce=Utils.findRequiredViewAsType(source,R.id.ic_receive_at_once,"field 'iv_ReceiveAtOnce'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
