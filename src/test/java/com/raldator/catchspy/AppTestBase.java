package com.raldator.catchspy;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.Utils;
import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.splash.SplashActivity;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/** Starts the app as Android does and resets the state that outlives one test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static long lastClick;

    @Before
    public void resetStatics() {
        BFYMethod.setShowAdState(true);
        BFYMethod.setReviewState(false);
        BFYConfig.setUpdateVersion(null);
        BFYConfig.setOtherParamsForKey("money", null);
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", null);
        BFYConfig.setOtherParamsForKey("ad_config", null);
        PayUtil.setPaid(false);
        app.hasNewVersion = false;
        MainActivity.exitPending = false;
        lastClick = System.currentTimeMillis();
        // utilcodex keeps the first test's application (and its activity list) unless told of this one.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher screen after its first checks, waiting for the user's answer to the permission request. */
    public static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        return splash;
    }

    /** The user's answer to the storage permission request. */
    public static void answerPermissions(SplashActivity splash, boolean allow) {
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        if (allow) {
            shadowOf(splash.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
    }

    /** First start: allow the permissions, run until the splash hands on, then show MainActivity. */
    public static ActivityController<MainActivity> startToMain() {
        SplashActivity splash = launch();
        answerPermissions(splash, true);
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            idle(500);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(100);
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** A click on a debounced control: the app's debounces read the wall clock, so 520 ms of it pass since the last one. */
    public static void click(View v) {
        for (long end = lastClick + 520; System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(10_000_000L);
        }
        v.performClick();
        lastClick = System.currentTimeMillis();
        idle(100);
    }

    /** Builds the screen the started intent is for, which must be this one. */
    public static <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The latest dialog if it is showing, else null. */
    public static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Toasts from utilcodex are custom ones. */
    public static boolean toast(String text) {
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }
}
