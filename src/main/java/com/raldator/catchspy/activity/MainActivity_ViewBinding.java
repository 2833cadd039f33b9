/*
 * Binds MainActivity's two tab views and two badge views by id from the given root view; each
 * lookup throws if the view is absent or has the wrong type. unbind does nothing, so the fields
 * stay set after it is called.
 */
package com.raldator.catchspy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.tab_home = Utils.findRequiredViewAsType(view, R.id.tab_home, "field 'tab_home'", TextView.class);
        mainActivity.tab_about = Utils.findRequiredViewAsType(view, R.id.tab_about, "field 'tab_about'", TextView.class);
        mainActivity.iv_red = Utils.findRequiredViewAsType(view, R.id.iv_red, "field 'iv_red'", ImageView.class);
        mainActivity.iv_new_update = Utils.findRequiredViewAsType(view, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
