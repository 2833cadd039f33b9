// Stand-in for the app maker's SDK base activity (no swipe-back here; the setting is only recorded).
package com.raldator.zh.bafenyilib.base;

import androidx.appcompat.app.AppCompatActivity;

public class BFYBaseActivity extends AppCompatActivity {
    protected boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) { swipeBackEnable = enable; }
}
