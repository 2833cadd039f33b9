/*
 * Assigns the back ImageView of a ContactUsActivity from its layout; unbind leaves the field set.
 */
package com.raldator.catchspy.activity.about;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class ContactUsActivity_ViewBinding implements Unbinder {
    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        // Throws, naming iv_Back, if R.id.back is missing in source or is not an ImageView.
        target.iv_Back = Utils.findRequiredViewAsType(source, R.id.back,"field 'iv_Back'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
