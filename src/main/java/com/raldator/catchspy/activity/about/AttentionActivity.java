/*
 * A static text screen whose only action is the back button, which closes it; ContactUsActivity
 * reuses it with another layout.
 */
package com.raldator.catchspy.activity.about;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;

public class AttentionActivity extends BaseActivity {
    @BindView(R.id.back)
    public ImageView iv_Back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iv_Back.setOnClickListener(v -> finish());
    }
}
