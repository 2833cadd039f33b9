/*
 * Robolectric tests for the main screen: its two tabs, the back-press exit, the about tab's links,
 * the about-us screens and their red dots, the splash ad shown on return from background, and
 * TaskActivity.getJsonString. Remote parameters are set with BFYConfig.setOtherParamsForKey before
 * the activity under test is built. Most clicks go through click(Activity, View), which pairs the
 * base-class click with a read of the next intent that activity started, so each assertion sees
 * only what that click opened.
 */
package com.raldator.catchspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.about.AboutUsActivity;
import com.raldator.catchspy.activity.about.AttentionActivity;
import com.raldator.catchspy.activity.about.ContactUsActivity;
import com.raldator.catchspy.activity.splash.SplashAdActivity;
import com.raldator.catchspy.activity.task.TaskActivity;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.yhx.fn6w.c4rsy.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.dependencies.DependencyList;

public class MainAboutTest extends AppTestBase {

    @After
    public void unsetParams() {
        // Clears the two link parameters after each test so a later test that opens the about tab
        // does not see the feedback or more-app URLs set in aboutTabPriceLinksAndRedDot.
        BFYConfig.setOtherParamsForKey("UrlTypeFeedBack", null);
        BFYConfig.setOtherParamsForKey("UrlTypeMoreApp", null);
    }

    /** A debounced click; returns the screen it started, if any. */
    private static Intent click(Activity a, View v) {
        click(v);
        // getNextStartedActivity removes and returns the oldest unread started intent, or null
        // when there is none, so a click that opens nothing returns null, as the version row does
        // at the end of aboutUsScreens.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void sleep(long ms) {
        try {
            // This is a real wall-clock wait, because the exit window, the tap interval and the
            // time spent in background are all measured in elapsed time. Negative values are
            // clamped to 0, since Thread.sleep rejects them.
            Thread.sleep(Math.max(0, ms));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static View about(MainActivity main, int id) {
        // The about fragment must already have its view, which is why callers switch to the about
        // tab first.
        return main.aboutFragment.getView().findViewById(id);
    }

    private static int icon(TextView tab) {
        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom), so the
        // tab icon is compared by the resource id it was loaded from.
        return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsAndStyles() {
        MainActivity main = startToMain().get();
        // The selected tab uses the on colour and the other tab uses off; both are checked after
        // each switch.
        int on = main.getColor(R.color.color_ffed5411_100), off = main.getColor(R.color.color_ff6061d4_100);
        assertEquals(on, main.tab_home.getCurrentTextColor());
        assertEquals(R.mipmap.ic_tab_home_selected, icon(main.tab_home));
        assertTrue(main.aboutFragment.isHidden());
        // With no "money" parameter set, the price shows 6; aboutTabPriceLinksAndRedDot sets "9"
        // and gets "9元 …".
        assertEquals("6元 永久升级VIP会员", main.aboutFragment.tv_Price.getText().toString());

        click(main, main.tab_about);
        assertTrue(main.homeFragment.isHidden());
        assertFalse(main.aboutFragment.isHidden());
        assertEquals(on, main.tab_about.getCurrentTextColor());
        assertEquals(off, main.tab_home.getCurrentTextColor());
        assertEquals(R.mipmap.ic_tab_about_selected, icon(main.tab_about));
        assertEquals(R.mipmap.ic_tab_home_not_selected, icon(main.tab_home));

        click(main, main.tab_home);
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.aboutFragment.isHidden());
        assertEquals(on, main.tab_home.getCurrentTextColor());
        assertEquals(R.mipmap.ic_tab_about_not_selected, icon(main.tab_about));
    }

    @Test
    public void firstBackPressArmsExitForTwoSeconds() {
        MainActivity main = startToMain().get();
        // The first press only arms the exit: a toast shows, the static flag is set, and the
        // activity keeps running.
        main.onBackPressed();
        idle(10);
        assertTrue(toast("再按一次退出"));
        assertTrue(MainActivity.exitPending);
        assertFalse(main.isFinishing());
        // Polls for up to 40 × 100 ms = 4 s of real time and stops early once the flag clears. The
        // assertion after the loop fails only if the exit is still armed at the end.
        for (int i = 0; i < 40 && MainActivity.exitPending; i++) {
            sleep(100);
        }
        assertFalse(MainActivity.exitPending);
    }

    @Test
    public void aboutTabPriceLinksAndRedDot() {
        // All four parameters are set before startToMain, because the about fragment reads them
        // when it is created.
        BFYConfig.setOtherParamsForKey("money", "9");
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "p2");
        BFYConfig.setOtherParamsForKey("UrlTypeFeedBack", "https://feedback");
        BFYConfig.setOtherParamsForKey("UrlTypeMoreApp", "https://more");
        MainActivity main = startToMain().get();
        click(main, main.tab_about);
        assertEquals("9元 永久升级VIP会员", main.aboutFragment.tv_Price.getText().toString());
        // The dot is visible because the "p2" privacy value has not been viewed yet;
        // aboutUsScreens shows the dot hiding once the stored value matches.
        assertEquals(View.VISIBLE, main.aboutFragment.iv_red.getVisibility());

        Intent rate = click(main, about(main, R.id.ll_favorable));
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        // Share is wrapped in a chooser, so only the action is checked and not the target.
        assertEquals(Intent.ACTION_CHOOSER, click(main, about(main, R.id.ll_share)).getAction());
        assertEquals("https://feedback", click(main, about(main, R.id.ll_user_feed_back)).getDataString());
        assertEquals("https://more", click(main, about(main, R.id.flMoreApp)).getDataString());
        open(click(main, about(main, R.id.ll_about_us)), AboutUsActivity.class);
    }

    @Test
    public void aboutUsScreens() {
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "p1");
        ActivityController<MainActivity> mc = startToMain();
        MainActivity main = mc.get();
        assertEquals(View.VISIBLE, main.iv_red.getVisibility());
        click(main, main.tab_about);
        // The activity is built from the exact intent the about-us row started, and the controller
        // is kept so its lifecycle can be driven later.
        ActivityController<AboutUsActivity> ac = Robolectric.buildActivity(AboutUsActivity.class,
                click(main, about(main, R.id.ll_about_us))).setup();
        AboutUsActivity a = ac.get();
        assertEquals(BFYConfig.getAppName(), ((TextView) a.findViewById(R.id.about_app_name)).getText().toString());
        TextView version = a.findViewById(R.id.version_info);
        assertEquals("Version " + AppUtils.getAppVersionName() + "/" + BFYMethod.getRelyVersion(DependencyList.dependencies),
                version.getText().toString());
        // The version line stays hidden until the background is tapped six times (see
        // sixRapidTapsRevealVersion).
        assertEquals(View.INVISIBLE, version.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_new_update).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_red).getVisibility());

        AttentionActivity att = open(click(a, a.findViewById(R.id.ll_attention)), AttentionActivity.class);
        att.iv_Back.performClick();
        assertTrue(att.isFinishing());
        ContactUsActivity con = open(click(a, a.findViewById(R.id.ll_contact_us)), ContactUsActivity.class);
        con.iv_Back.performClick();
        assertTrue(con.isFinishing());
        assertEquals(Intent.ACTION_VIEW, click(a, a.findViewById(R.id.ll_use_clause)).getAction());

        assertEquals(Intent.ACTION_VIEW, click(a, a.findViewById(R.id.ll_privacy_policy)).getAction());
        // Opening the privacy policy stores the remote value "p1" in SPUtils, which is the record
        // the red dots compare against.
        assertEquals("p1", SPUtils.getInstance().getString("PrivacyPolicy", ""));
        // Both screens are paused and resumed before the dots are checked, so all three dots are
        // read after a fresh resume.
        ac.pause().resume();
        mc.pause().resume();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_red).getVisibility());
        assertEquals(View.INVISIBLE, main.aboutFragment.iv_red.getVisibility());
        assertEquals(View.INVISIBLE, main.iv_red.getVisibility());

        // When no newer version is set, the update row starts nothing and shows a toast instead.
        assertNull(click(a, a.findViewById(R.id.ll_version_update)));
        assertTrue(toast("当前已是最新版本！"));
    }

    @Test
    public void newerRemoteVersionShowsUpdateBadges() {
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "p1");
        // Sets the remote version one above the app's code; for example, code "5" gives "6".
        // Integer.parseInt throws if the code is not numeric.
        BFYConfig.setUpdateVersion(String.valueOf(Integer.parseInt(BFYConfig.getAppVersionCode()) + 1));
        MainActivity main = startToMain().get();
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());
        // The same "p1" value that left the main dot visible in aboutUsScreens leaves it hidden
        // here, where the update badge shows.
        assertEquals(View.INVISIBLE, main.iv_red.getVisibility());

        click(main, main.tab_about);
        AboutUsActivity a = open(click(main, about(main, R.id.ll_about_us)), AboutUsActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_new_update).getVisibility());
        Intent update = click(a, a.findViewById(R.id.ll_version_update));
        // With an update available, the row opens the store page instead of the toast.
        assertEquals("market://details?id=" + a.getPackageName(), update.getDataString());
    }

    @Test
    public void sixRapidTapsRevealVersion() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View bg = a.findViewById(R.id.cl_about), version = a.findViewById(R.id.version_info);
        for (int i = 0; i < 5; i++) {
            // performClick is used directly so the taps land back to back without the base-class
            // click in between.
            bg.performClick();
        }
        assertEquals(View.INVISIBLE, version.getVisibility());
        // After the 450 ms gap the count starts again: taps 6–10 count as 1–5 and keep the version
        // hidden, and tap 11 is the sixth in a row and shows it.
        sleep(450);
        for (int i = 0; i < 5; i++) {
            bg.performClick();
        }
        assertEquals(View.INVISIBLE, version.getVisibility());
        bg.performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
    }

    private static Intent background(ActivityController<?> c, long away) {
        // Stops the screen, waits `away` ms of real time, then restarts it. The result is what the
        // resumed activity started, or null if no splash ad was opened.
        c.pause().stop();
        sleep(away);
        c.restart().resume();
        idle(200);
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void returnFromBackgroundShowsSplashAdThatClosesWhenItEnds() {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        idle(100);
        // Asserted first so that the results below are not caused by configuration that is still
        // loading.
        assertTrue(app.getInstance().configReady);
        SplashAdActivity ad = open(background(c, 750), SplashAdActivity.class);
        // The ad screen holds exactly one child view in its container while it is showing.
        assertEquals(1, ad.container.getChildCount());
        assertFalse(ad.isFinishing());
        idle(400);
        // After more idle time the ad screen finishes by itself.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void quickReturnAndBanAdSkipTheSplashAd() {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        idle(100);
        // An immediate return (0 ms away) opens no ad, while 750 ms opens one in the test above.
        assertNull(background(c, 0));
        PreferenceUtil.put("banAd", true);
        assertNull(background(c, 750));
        // The banAd flag suppresses one return and is then reset to false, so the following return
        // at 750 ms opens the ad again.
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
        open(background(c, 750), SplashAdActivity.class);
    }

    @Test
    public void getJsonStringErrorPaths() {
        // Empty key, empty JSON, text that is not JSON and a missing key all give ""; only a
        // present key returns its value.
        assertEquals("", TaskActivity.getJsonString("", "{\"a\":\"1\"}"));
        assertEquals("", TaskActivity.getJsonString("a", ""));
        assertEquals("", TaskActivity.getJsonString("a", "not json"));
        assertEquals("", TaskActivity.getJsonString("b", "{\"a\":\"1\"}"));
        assertEquals("1", TaskActivity.getJsonString("a", "{\"a\":\"1\"}"));
    }
}
