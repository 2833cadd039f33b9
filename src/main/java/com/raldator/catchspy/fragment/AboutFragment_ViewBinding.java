/*
 * Binds the six AboutFragment view fields: the constructor looks up each id in the source view,
 * casts it and assigns it to the public field. Butter Knife's findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind does nothing, so the fragment keeps its view
 * references.
 */
package com.raldator.catchspy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.yhx.fn6w.c4rsy.R;

public class AboutFragment_ViewBinding implements Unbinder {
    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        target.bannerMoreApp = Utils.findRequiredViewAsType(source, R.id.bannerMoreApp, "field 'bannerMoreApp'", Banner.class);
        target.clMoreApp = Utils.findRequiredViewAsType(source, R.id.clMoreApp, "field 'clMoreApp'", ConstraintLayout.class);
        target.ll_BuyVip = Utils.findRequiredViewAsType(source, R.id.ll_buy_vip, "field 'll_BuyVip'", LinearLayout.class);
        target.tv_Price=Utils.findRequiredViewAsType(source,R.id.tv_price,"field 'tv_Price'", TextView.class);
        target.iv_red=Utils.findRequiredViewAsType(source,R.id.iv_red,"field 'iv_red'", ImageView.class);
        target.rl_banner=Utils.findRequiredViewAsType(source,R.id.rl_banner,"field 'rl_banner'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
