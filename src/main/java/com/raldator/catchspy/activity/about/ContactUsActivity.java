package com.raldator.catchspy.activity.about;

import com.yhx.fn6w.c4rsy.R;

/**
 * The same plain text screen as AttentionActivity, with the contact text.
 */
public class ContactUsActivity extends AttentionActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }
}
