/*
 * Sets up the whole process once at start: it resets several game preferences, initializes
 * BFYConfig with an advertising id that is fetched once and cached under "oaid_", and tracks
 * foreground and background moves through activity lifecycle callbacks. The shared fields
 * configReady, startedActivityCount, inBackground and lastAdTime link these parts. When the user
 * comes back to the app, a splash ad screen is opened over the current BFYBaseActivity only if
 * config is ready, 700 ms have passed since going to the background, the one-shot "banAd" flag is
 * not set and no VIP period is active.
 */
package com.raldator.catchspy.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.catchspy.activity.splash.SplashActivity;
import com.raldator.catchspy.activity.splash.SplashAdActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import app.dependencies.util.DateUtil;
import app.dependencies.util.PermissionUtil;
import common.game.base.util.OaidHelper;
import common.screen.adapt.ScaleConfig;
import common.screen.adapt.mode.ScaleMode;

import java.util.Date;

public class app extends Application {
    /**
     * Assigned at the top of onCreate and read through getInstance and getInstanceSynchronized; it
     * stays null until then.
     */
    public static app instance;
    public String oaid = "";
    /**
     * Set true on the main thread, either at once when a cached id exists or after the OaidHelper
     * callback re-inits config; the foreground splash ad is held back while it is false.
     */
    public boolean configReady; // 配置初始化完成标志
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; going from 0 to 1 while
     * inBackground is set marks a return to the foreground.
     */
    public int startedActivityCount = 0;
    /**
     * Starts false so the very first activity start at launch is not treated as a return from the
     * background.
     */
    public boolean inBackground = false;
    public boolean hasStarted = false;
    /**
     * Millisecond timestamp stamped when the app goes to the background and when isWithinCooldown
     * lets an ad through.
     */
    public long lastAdTime = 0;
    public static boolean hasNewVersion = false;

    static {
        // Runs once when the class loads, before any instance exists, so the scaling mode is in
        // place before the first activity.
        ScaleConfig.withMode(ScaleMode.SCALE)
                .forTarget("ALL")
                .withFallback(ScaleMode.NONE);
    }

    public static app getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance already returns this object for everything
        // that runs during startup below.
        instance = this;
            super.onCreate();
        BFYConfig.setApp(this);
        // These game settings are overwritten on every process start, so values from an earlier
        // run never carry over.
        PreferenceUtil.put("playerNumber", 0);
        PreferenceUtil.put("noIdNumber", 0);
        PreferenceUtil.put("pattern", 1);
        PreferenceUtil.put("isFirstNoId", true);
        PreferenceUtil.put("randomPlayerNumber", 0);
            initConfig();
        registerLifecycleCallbacks();
    }

    public void initAdSdk() {
        // Both an empty value (id never fetched) and the "error" marker (fetch failed) skip
        // setOAID.
        String oaid = SPStaticUtils.getString("oaid_", "");
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        // The android id is requested only when the remote param is exactly "true"; the default ""
        // turns it off.
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));
        BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", true, PermissionUtil.getAdInitOption(), false);
    }

    // 检查冷却时间
    public final boolean isWithinCooldown(int cooldownTime) {
        // Returns true without touching lastAdTime while fewer than cooldownTime ms have passed;
        // otherwise it stamps now and returns false. Example: backgrounded at 10000 (lastAdTime
        // 10000), back at 10500 with 700 gives 500 < 700, so true; back at 11000 gives 1000, so
        // lastAdTime becomes 11000 and it returns false.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAdTime < cooldownTime) {
            return true;
        }
        lastAdTime = currentTime;
        return false;
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable android.os.Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                // Only the first started activity makes the count 1, and inBackground keeps app
                // launch from counting as a return.
                if (startedActivityCount == 1 && inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");

                    // Cleared before the early returns, so the return is used up even when no ad
                    // is shown.
                    inBackground = false;
                    if (!configReady) return;
                    if (isWithinCooldown(700)) return;

                    // 检查 SharedPreferences 中的标志
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        // The flag is one-shot: it is cleared here, so it skips only this one
                        // return.
                        PreferenceUtil.put("banAd", false);
                        return;
                    }

                    // The splash screens themselves are left out so an ad never opens over them;
                    // VIP users, the PermissionUtil skip rule and activities that are not
                    // BFYBaseActivity also get no ad.
                    if (!(activity instanceof SplashActivity ||
                            activity instanceof SplashAdActivity
                    ) && !isVipActive() && !PermissionUtil.shouldSkipSplashAd() && (activity instanceof BFYBaseActivity)) {
                        // The Handler binds to the current thread, which is the main thread in
                        // lifecycle callbacks; after the 100 ms delay the activity may be
                        // finishing, so that is checked again when the Runnable runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                }
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {}

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;

                // The inBackground guard makes this branch fire once per move to the background,
                // not on every later stop.
                if (startedActivityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");

                    inBackground = true;
                    // Stamping here makes the 700 ms cooldown count from the moment the app left
                    // the foreground.
                    lastAdTime = System.currentTimeMillis();
                    PreferenceUtil.put("banService", false); // 重置 banService 标志
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull android.os.Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

    public final void initConfig() {
        // An empty value means no fetch has finished yet; after a failure the "error" marker is
        // stored, so later launches take the else branch and never fetch again.
        if (SPStaticUtils.getString("oaid_", "").equals("")) {
            // Config is set up at once without an id so it can be used while the fetch runs;
            // configReady stays false until a callback re-inits.
            BFYConfig.init(
                    AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AppUtils.getAppVersionName(),
                    String.valueOf(AppUtils.getAppVersionCode()),
                    "huawei",
                    instance);

            new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String s) {
                    SPStaticUtils.put("oaid_", s);
                    oaid = s;
                    // The re-init and configReady run on the main looper, so the lifecycle code
                    // reads configReady on the same thread that writes it.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(
                                AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                "YOUR_APP_ID",
                                "YOUR_APP_SECRET",
                                AppUtils.getAppVersionName(),
                                String.valueOf(AppUtils.getAppVersionCode()),
                                "huawei",
                                oaid,
                                instance);
                        configReady = true;
                    });
                }

                @Override
                public void onError(@NonNull String s) {
                    // This marker is what the else branch and initAdSdk see on later launches in
                    // place of a real id.
                    SPStaticUtils.put("oaid_", "error");
                    oaid = "error";
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(
                                AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                "YOUR_APP_ID",
                                "YOUR_APP_SECRET",
                                AppUtils.getAppVersionName(),
                                String.valueOf(AppUtils.getAppVersionCode()),
                                "huawei",
                                oaid,
                                instance);
                        configReady = true;
                    });
                }
            }).start(this);
        } else {
            BFYConfig.init(
                    AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AppUtils.getAppVersionName(),
                    String.valueOf(AppUtils.getAppVersionCode()),
                    "huawei",
                    SPStaticUtils.getString("oaid_", ""),
                    instance);
            // With an id already cached, setup is synchronous and the splash ad can show from the
            // first return to the foreground.
            configReady = true;
        }
    }

    /**
     * Returns the same field as getInstance, only while holding the class lock.
     */
    public static synchronized app getInstanceSynchronized() {
        return instance;
    }

    public boolean isVipActive() {
        // Removes dots from the stored end time and from today's formatted date, parses both as
        // longs and returns true only while today's number is strictly smaller. The default "0"
        // parses to 0, so no stored end time gives false.
        String sVipEndTime= PreferenceUtil.getString("vipEndTime","0");
        sVipEndTime = sVipEndTime.replace(".", "");
        String startTime = DateUtil.formatDate(new Date().getTime());
        startTime = startTime.replace(".", "");
        long iVipEndTime = Long.parseLong(sVipEndTime);
        long iStartTime = Long.parseLong(startTime);
        long time = iStartTime - iVipEndTime;
        return time<0;
    }
}
