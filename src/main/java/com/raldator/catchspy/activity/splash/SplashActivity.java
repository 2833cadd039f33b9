/*
 * Runs the startup sequence. initData waits for both the permission-result callback and the
 * city-check callback, and whichever arrives second calls checkAppVersion on the UI thread. A
 * version not yet recorded goes through permission requests first, while a repeat launch goes
 * straight to ad setup; both paths end in waitForOaid, which waits up to 8 seconds for config
 * before initAds. The started and jumped flags keep the version check and the jump to MainActivity
 * to one run each.
 */
package com.raldator.catchspy.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.BFYMethodListener;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.AdShowHelper;
import app.dependencies.util.PermissionCallback;
import app.dependencies.util.PermissionChecker;
import app.dependencies.util.PermissionUtil;
import app.dependencies.util.SkipListener;

import g.g.a.h_2;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    public FrameLayout container;
    public boolean started; //防止重复执行版本检查
    /**
     * Together with cityReady this forms a two-signal handshake: the callback that fires second
     * sees the other's flag and starts checkAppVersion.
     */
    public boolean adReady = false; //初始判断标记
    public boolean cityReady = false; //初始判断标记
    /**
     * Both timers are set to null once handled, so a late tick cannot repeat their work.
     */
    public CountDownTimer adTimer;
    public CountDownTimer oaidTimer; //计时器
    public boolean jumped = false; //防止多次启动首页

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h_2.b(getWindow());
        setSwipeBackEnable(false); //防止侧滑退出
        PermissionUtil.setResultCallback(new PermissionUtil.ResultCallback() {
            @Override
            public void onResult(boolean isAgree) {
                adReady = true;
                if (cityReady) {
                    runOnUiThread(() -> checkAppVersion());
                }
            }
        });
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET",
                "huawei", new BFYMethodListener.ITenseCityCallback() {
                    @Override
                    public void onShowResult(boolean result, boolean tenseCity, String showSplashAD, String ad_data) {
                        if (adReady) {
                            runOnUiThread(() -> checkAppVersion());
                        } else {
                            cityReady = true;
                        }
                    }
                });
    }

    /**
     * 版本号相同证明已启动过
     */
    public final void checkAppVersion() {
        if (container == null) return;
        if (started) return;
        started = true;
        // hasStarted follows the remote "isApplyInitPermission" parameter and decides below
        // whether phone-state permission is asked for after the first-launch permissions.
        app.getInstanceSynchronized().hasStarted = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String appVersion = PreferenceUtil.getString("app_version", "");
        //如果不是第一次就直接更新配置
        if (!TextUtils.isEmpty(appVersion) && appVersion.equals(AppUtils.getAppVersionName())) {
            app.getInstanceSynchronized().initAdSdk();
            waitForOaid();
        } else {
            //否则申请权限
            PermissionChecker.request(this, new PermissionCallback() {
                @Override
                public void onGranted() {//获取到权限
                    // 开启广告初始化
                    app.getInstanceSynchronized().initAdSdk();
                    // 记录App版本号
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                    if (!app.getInstanceSynchronized().hasStarted) {
                        // With the phone-state step skipped, "PhoneState" is stored as false and
                        // later passed to BFYMethod.setPhoneState.
                        PreferenceUtil.put("PhoneState", false);
                        waitForOaid();
                    } else {
                        requestPhonePermission();
                    }
                }

                @Override
                public void onDenied() {
                    // Denying the first-launch permissions closes this screen without reaching
                    // MainActivity.
                    finish();
                }
            });
        }
    }

    public final void requestPhonePermission() {
        // Requests all three entries of permissions if any is missing. The answer returns to
        // onRequestPermissionsResult under code 1315, which continues to waitForOaid.
        if (!PermissionChecker.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this,
                    permissions, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            waitForOaid();
        }
    }

    /**
     * 等待oaid信息
     */
    public final void waitForOaid() {
        // configReady is set outside this class; if it is already true, the ads start immediately.
        if (app.getInstanceSynchronized().configReady) {
            initAds();
        } else {
            oaidTimer = new CountDownTimer(8000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (app.getInstanceSynchronized().configReady) {
                        // The null check, together with clearing oaidTimer, makes initAds run once
                        // even if a tick is delivered after cancel.
                        if (oaidTimer != null) {
                            initAds();
                            oaidTimer.cancel();
                        }
                        oaidTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // After 8 seconds without config, the "oaid_" preference is set to "error" and
                    // configReady is forced true so startup does not stall.
                    SPStaticUtils.put("oaid_", "error");
                    app.getInstanceSynchronized().configReady = true;
                    initAds();
                }
            }.start();
        }
    }

    /**
     * 广告初始化
     */
    public final void initAds() {
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this, "");
        // Initializes the ad SDK with the app name plus "_android" and the remote "adJson"
        // configuration, which defaults to an empty string.
        BFYAdMethod.initAd(this, getResources().getString(com.qq.e.R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""),
                false);
        if (PermissionUtil.shouldShowSplashAd()) {
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long time) {
                    // Polls every 500 ms until the ad SDK reports it is initialized; if that never
                    // happens within 10 seconds, onFinish opens MainActivity.
                    if (BFYAdMethod.isNotInitAd() || !BFYAdMethod.isTTInit()) return;
                    if (adTimer != null) {
                        // VIP status, PermissionUtil.shouldSkipSplashAd or BFYConfig.getTenseCity
                        // tells the helper to skip the ad; the skip listener then opens
                        // MainActivity.
                        boolean skipAD = app.getInstanceSynchronized().isVipActive() ||
                                PermissionUtil.shouldSkipSplashAd() || BFYConfig.getTenseCity();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdShowHelper.showSplashAd(SplashActivity.this, container, skipAD, new SkipListener() {
                                    @Override
                                    public void skipNextPager() {
                                        jumpToMain();
                                    }
                                });
                            }
                        });
                        // Cancelling stops further ticks and also suppresses onFinish, so from
                        // here on only the skip listener leads to MainActivity.
                        adTimer.cancel();
                    }
                    adTimer = null;
                }

                @Override
                public void onFinish() {
                    jumpToMain();
                }
            }.start();
        } else {
            // Without a splash ad, the screen stays for one second before moving on.
            new Handler().postDelayed(this::jumpToMain, 1000);//延迟1秒进入首页
        }
    }


    public final void jumpToMain() {
        // Both the skip listener and the timers can call this, so the flag lets only the first
        // call start MainActivity.
        if (jumped) return;
        jumped = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Back is ignored so startup cannot be left midway.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only READ_PHONE_STATE is checked after request 1315; the storage permissions are requested
     * alongside it.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) {
            return;
        }
        // Results with no permissions are ignored unless they belong to request 1315, so an
        // interrupted phone-state request still continues startup.
        if (permissions.length == 0 && requestCode != 1315) { // 电话权限请求被中断时仍继续启动
            return;
        }
        switch (requestCode) {
            case 1315:
                // Startup continues whether or not the permission was granted; only the stored
                // "PhoneState" differs.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtil.put("PhoneState", true);
                }
                waitForOaid();
                break;

        }
    }
}
