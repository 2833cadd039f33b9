/*
 * Fills the five view fields of an AboutUsActivity from the source view hierarchy, one layout id
 * per field.
 */
package com.raldator.catchspy.activity.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        // Utils.findRequiredViewAsType looks up the id in source and casts the view to the given
        // class; the quoted field name goes into the exception thrown when the view is missing or
        // of another type.
        target.tv_AppName = Utils.findRequiredViewAsType(source, R.id.about_app_name,"field 'tv_AppName'", TextView.class);
        target.tv_VersionInfo = Utils.findRequiredViewAsType(source, R.id.version_info,"field 'tv_VersionInfo'", TextView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red,"field 'iv_red'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update,"field 'iv_new_update'", ImageView.class);
        target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about,"field 'cl_about'", ConstraintLayout.class);
    }

    /**
     * Has no body, so the fields keep their view references after unbind.
     */
    @Override
    public void unbind() {

    }

}
