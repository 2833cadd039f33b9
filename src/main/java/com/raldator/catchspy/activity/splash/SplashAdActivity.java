/*
 * Reuses the activity_splash layout and container id of SplashActivity, but after the ad it only
 * finishes and never opens MainActivity. Back presses are ignored, so the ad cannot be left early
 * with the back key.
 */
package com.raldator.catchspy.activity.splash;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raldator.catchspy.application.app;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.AdShowHelper;
import app.dependencies.util.SkipListener;

/**
 * 配置已就绪时展示开屏广告，广告结束后关闭本页面；否则直接关闭
 */
public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!app.getInstanceSynchronized().configReady) {
            finish();
        } else {
            //展示开屏广告
            showSplashAd();
        }
    }

    public final void showSplashAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fixed to false, so unlike SplashActivity the VIP state and skip settings are not
                // consulted here.
                final boolean skipAd = false;
                AdShowHelper.showSplashAd(SplashAdActivity.this, container, skipAd, new SkipListener() {
                    @Override
                    public void skipNextPager() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
