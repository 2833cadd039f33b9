/*
 * Checks the two outcomes of the first start's permission request. When granted, the app reaches
 * the main screen with the home tab visible and selected. When refused, the splash screen finishes
 * and never starts MainActivity.
 */
package com.raldator.catchspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.splash.SplashActivity;
import com.yhx.fn6w.c4rsy.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksPermissionThenShowsHomeTab() {
        MainActivity main = startToMain().get();
        assertEquals(View.VISIBLE, main.homeFragment.getView().getVisibility());
        assertTrue(main.aboutFragment.isHidden());
        assertEquals(main.getColor(R.color.color_ffed5411_100), main.tab_home.getCurrentTextColor());
    }

    @Test
    public void refusedPermissionClosesSplash() {
        SplashActivity splash = launch();
        answerPermissions(splash, false);
        assertTrue(splash.isFinishing());
        idle(20000);
        // After 20 s of idling so that delayed starts are queued, drains every intent the splash
        // started; intents with no component are compared as null.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        }
    }
}
