/*
 * Finds splash_container in source and assigns it to SplashAdActivity.container as a FrameLayout,
 * failing if it is missing or of another type; unbind is empty, so the reference stays.
 */
package com.raldator.catchspy.activity.splash;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class SplashAdActivity_ViewBinding implements Unbinder {
    @UiThread
    public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
        target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
