/*
 * Links each widget field of CustomPatternActivity to its view in the inflated layout, looked up
 * by the same ID as the field's @BindView annotation. Each view is cast to the field's type.
 * unbind has an empty body, so the fields are never cleared.
 */
package com.raldator.catchspy.activity.pattern;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class CustomPatternActivity_ViewBinding implements Unbinder {

    /**
     * ButterKnife's findRequiredViewAsType throws if an ID is missing from the layout or names a
     * view of another type.
     */
    @UiThread
    public CustomPatternActivity_ViewBinding(CustomPatternActivity t, View source) {
        t.edtPlayer = Utils.findRequiredViewAsType(source, R.id.edt_input_player, "field 'edtPlayer'", EditText.class);
        t.edtNoIdPlayer = Utils.findRequiredViewAsType(source, R.id.edt_input_noid_player, "field 'edtNoIdPlayer'", EditText.class);
        t.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_switch_under_cover, "field 'radioGroup'", RadioGroup.class);
        t.singleUnderCoverBtn = Utils.findRequiredViewAsType(source, R.id.tv_single_under_cover, "field 'singleUnderCoverBtn'", RadioButton.class);
        t.moreUnderCoverBtn = Utils.findRequiredViewAsType(source, R.id.tv_more_under_cover, "field 'moreUnderCoverBtn'", RadioButton.class);
        t.tvStartGame = Utils.findRequiredViewAsType(source, R.id.tv_start_game, "field 'tvStartGame'", TextView.class);
        t.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_isNoId, "field 'mSwitch'", Switch.class);
        t.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_custom_back, "field 'ivBack'", ImageView.class);
    }

    /**
     * Leaves every bound field in place.
     */
    @Override
    public void unbind() {
    }
}
