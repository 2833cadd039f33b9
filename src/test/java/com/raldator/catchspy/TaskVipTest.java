/*
 * Tests the VIP paths: the two-task screen that grants one day of VIP, the welfare dialog that
 * gates starting a game, purchase through PayUtil, the home banner's VIP states, the full-screen
 * ad and isVipActive. State is kept in PreferenceUtil keys (taskDoneNum, toDayIsToDo, vipEndTime,
 * is_pro, is_first_open) and in BFYMethod's show-ad and review flags, which each test sets before
 * building the screen it checks. Ads are counted from log lines under the BFYAdMethod tag, and
 * dialogs are told apart by the text they contain.
 */
package com.raldator.catchspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.game.GameActivity;
import com.raldator.catchspy.activity.pattern.CustomPatternActivity;
import com.raldator.catchspy.activity.pattern.RandomPatternActivity;
import com.raldator.catchspy.activity.task.TaskActivity;
import com.raldator.catchspy.application.app;
import com.raldator.catchspy.fragment.HomeFragment;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.yhx.fn6w.c4rsy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;

import app.dependencies.util.DateUtil;

public class TaskVipTest extends AppTestBase {
    /**
     * The texts used to identify dialogs and buttons, plus the game screen's class name, which is
     * compared against started intents.
     */
    static final String WELFARE = "做任务领VIP", BECAME = "恭喜你成为VIP会员", GOT = "恭喜获得1天VIP",
            LEAVE = "任务还没完成，现在离开将领不到VIP", GAME = GameActivity.class.getName();

    static Intent nextIntent() {
        // Reads from the application's shadow, so it catches intents started from any activity or
        // fragment. Each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T next(Class<T> cls) {
        return open(nextIntent(), cls);
    }

    /** The showing dialog that holds this text, or null. */
    static Dialog dialog(String text) {
        Dialog d = showingDialog();
        ArrayList<View> found = new ArrayList<>();
        if (d != null) {
            d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // Returns the showing dialog only if it contains the text, so null means either that no
        // dialog is showing or that a different one is.
        return found.isEmpty() ? null : d;
    }

    static void tap(Dialog d, int id) {
        // Idles 600 ms before clicking and 1100 ms after, so assertions that follow a tap see the
        // state only after that time has passed.
        idle(600);
        d.findViewById(id).performClick();
        idle(1100);
    }

    static int done() {
        return PreferenceUtil.getInt("taskDoneNum", 0);
    }

    static int ads(String what) {
        int n = 0;
        // Counts only exact message matches. The log accumulates within a test, so the counts are
        // cumulative: 1 after the first task and 2 after the second.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("BFYAdMethod")) {
            if (l.msg.equals(what)) n++;
        }
        return n;
    }

    static String tomorrow() {
        // Tomorrow's date in the same format as vipEndTime, used to bound the granted end time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return DateUtil.formatDate(c.getTimeInMillis());
    }

    static boolean shows(ImageView v, int res) {
        // Drawables loaded from the same resource share a ConstantState, so equal states mean the
        // view shows that resource.
        return v.getDrawable().getConstantState().equals(v.getContext().getDrawable(res).getConstantState());
    }

    /** The word a button shows: its text, or its hint while the text is empty. */
    static String word(TextView v) {
        return (v.getText().length() > 0 ? v.getText() : v.getHint()).toString();
    }

    /** How many visible views on the home tab say the welfare word, as text or description. */
    static int welfareWords(HomeFragment home) {
        ArrayList<View> found = new ArrayList<>();
        // Matching content descriptions as well as text makes image-only views that carry the word
        // count too.
        home.getView().findViewsWithText(found, WELFARE,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.size();
    }

    static void doTasks(TaskActivity t) {
        // Task 1 must come first, because task 2 is refused until it is done. The waits give the
        // reward callback time to count each task before the next step.
        click(t.firstTaskBtn);
        idle(400);
        click(t.secondTaskBtn);
        idle(400);
        click(t.receiveBtn);
    }

    static TaskActivity task() {
        // Without this flag the task screen is treated as already done for today; the last part of
        // handleExitBranches relies on that.
        PreferenceUtil.put("toDayIsToDo", true); // as MainActivity stores it for a user without VIP
        return Robolectric.buildActivity(TaskActivity.class).setup().get();
    }

    @Test
    public void tasksGrantOneDayVip() {
        MainActivity main = startToMain().get();
        click(main.homeFragment.cl_HomeTopGetVIP);
        next(TaskActivity.class);
        // Set only after the first task screen was opened, so the second screen is the one built
        // with it.
        BFYConfig.setOtherParamsForKey("ad_config", "{\"first_prize\":\"1\"}");
        click(main.homeFragment.iv_DoTask);
        TaskActivity t = next(TaskActivity.class);
        assertEquals("立即领取", t.receiveBtn.getText().toString());
        assertEquals("去完成", word(t.firstTaskBtn));
        assertEquals("去完成", word(t.secondTaskBtn));

        click(t.secondTaskBtn);
        assertTrue(toast("请先完成任务1"));
        click(t.firstTaskBtn);
        idle(400);
        assertEquals(1, ads("show reward video ad"));
        // The task counts only after the idle that follows the reward ad, not on the click itself.
        assertEquals(1, done());
        assertTrue(shows(t.firstIcon, R.mipmap.ic_task_finished_icon));
        assertTrue(shows(t.secondIcon, R.mipmap.ic_task_not_finish_icon));
        assertTrue(shows(t.iv_first_progress, R.mipmap.ic_task_vertical_light_line));
        assertEquals("已完成", word(t.firstTaskBtn));
        assertEquals("去完成", word(t.secondTaskBtn));
        click(t.receiveBtn);
        assertTrue(toast("两个任务都做完才能领取哦"));

        click(t.secondTaskBtn);
        idle(400);
        assertEquals(2, ads("show reward video ad"));
        assertEquals(2, done());
        assertTrue(shows(t.secondIcon, R.mipmap.ic_task_finished_icon));
        assertFalse(t.secondTaskBtn.isEnabled());
        assertEquals("已完成", word(t.secondTaskBtn));

        // The stored end time must fall between tomorrow computed before and after the click. The
        // check compares formatted strings, so it relies on the format sorting in time order.
        String before = tomorrow();
        click(t.receiveBtn);
        String end = PreferenceUtil.getString("vipEndTime", "");
        assertTrue(before.compareTo(end) <= 0 && end.compareTo(tomorrow()) <= 0);
        // Claiming clears the flag, so a screen opened again today offers no tasks.
        assertFalse(PreferenceUtil.getBoolean("toDayIsToDo", true));
        tap(dialog(GOT), R.id.tv_yes);
        assertTrue(t.isFinishing());

        TaskActivity again = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // A reopened screen shows its come-back-tomorrow text, and its button only closes the
        // screen.
        assertEquals("明日再来", again.receiveBtn.getText().toString());
        click(again.receiveBtn);
        assertTrue(again.isFinishing());
    }

    @Test
    public void welfareGateUntilTasksAreDone() {
        MainActivity main = startToMain().get();
        click(main.homeFragment.getView().findViewById(R.id.iv_home_random_pattern));
        RandomPatternActivity random = next(RandomPatternActivity.class);
        click(random.findViewById(R.id.tv_start_game));
        Dialog welfare = dialog(WELFARE);
        assertNotNull(welfare);
        // While the welfare dialog is showing, no game has been started.
        assertNull(nextIntent());
        tap(welfare, R.id.iv_good_close);
        assertFalse(welfare.isShowing());

        click(random.findViewById(R.id.tv_start_game));
        welfare = dialog(WELFARE);
        tap(welfare, R.id.rl_get_into_vip);
        // The VIP row leaves the dialog open when nothing has been paid; tv_yes then leads to the
        // task screen.
        assertTrue(welfare.isShowing());
        tap(welfare, R.id.tv_yes);
        Intent toTask = nextIntent();
        assertEquals(TaskActivity.class.getName(), toTask.getComponent().getClassName());

        click(main.homeFragment.getView().findViewById(R.id.iv_home_custom_pattern));
        CustomPatternActivity custom = next(CustomPatternActivity.class);
        click(custom.tvStartGame);
        welfare = dialog(WELFARE);
        assertNotNull(welfare);
        TaskActivity t = Robolectric.buildActivity(TaskActivity.class, toTask).setup().get();
        tap(welfare, R.id.tv_yes);
        // A second tv_yes starts nothing while a TaskActivity is already built and on top.
        assertNull(nextIntent()); // TaskActivity is already on top

        doTasks(t);
        // Finishing both tasks makes VIP active, after which both game modes go straight to
        // GameActivity.
        assertTrue(app.getInstance().isVipActive());
        click(custom.tvStartGame);
        next(GameActivity.class);
        click(random.findViewById(R.id.tv_start_game));
        next(GameActivity.class);
    }

    @Test
    public void purchaseReachesBillingAndGrantsOnlyWhenPaid() {
        MainActivity main = startToMain().get();
        assertNull(dialog(BECAME));
        click(main.aboutFragment.ll_BuyVip);
        // Before the payment succeeds, the buy button shows no success dialog and is_pro stays
        // false.
        assertNull(dialog(BECAME));
        assertFalse(PreferenceUtil.getBoolean("is_pro", false));

        PayUtil.setPaid(true);
        click(main.aboutFragment.ll_BuyVip);
        tap(dialog(BECAME), R.id.tv_yes);
        assertTrue(PreferenceUtil.getBoolean("is_pro", false));
        // Permanent VIP hides the task and buy entries and disables the top banner.
        assertEquals(View.GONE, main.homeFragment.iv_DoTask.getVisibility());
        assertEquals(View.GONE, main.aboutFragment.ll_BuyVip.getVisibility());
        assertFalse(main.homeFragment.cl_HomeTopGetVIP.isEnabled());

        PreferenceUtil.put("is_pro", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // A new main screen shows the success dialog again and sets is_pro back to true while
        // PayUtil still reports paid.
        assertNotNull(dialog(BECAME));
        assertTrue(PreferenceUtil.getBoolean("is_pro", false));

        PreferenceUtil.put("is_pro", false);
        RandomPatternActivity random = Robolectric.buildActivity(RandomPatternActivity.class).setup().get();
        click(random.findViewById(R.id.tv_start_game));
        Dialog welfare = dialog(WELFARE);
        tap(welfare, R.id.rl_get_into_vip);
        tap(dialog(BECAME), R.id.tv_yes);
        assertFalse(welfare.isShowing());
        // The VIP row in the welfare dialog now reaches a paid purchase, which closes the welfare
        // dialog and sets is_pro.
        assertTrue(PreferenceUtil.getBoolean("is_pro", false));
    }

    @Test
    public void homeBannerFollowsVipState() {
        ActivityController<MainActivity> mc = startToMain();
        HomeFragment home = mc.get().homeFragment;
        assertEquals("免费领取VIP", home.topText.getText().toString());
        // Without VIP, exactly one home view carries the welfare word.
        assertEquals(1, welfareWords(home));
        doTasks(task());
        mc.pause().resume();
        assertTrue(shows(home.topImage, R.mipmap.ic_home_welcome_vip));
        // After the tasks, the banner shows the first 10 characters of vipEndTime after the
        // validity label.
        assertEquals("有效期：" + PreferenceUtil.getString("vipEndTime", "").substring(0, 10), home.topText.getText().toString());

        PreferenceUtil.put("is_pro", true);
        mc.pause().resume();
        assertEquals("有效期：永久", home.topText.getText().toString());
        assertFalse(home.cl_HomeTopGetVIP.isEnabled());
        assertEquals(View.GONE, home.iv_DoTask.getVisibility());
        // With is_pro set, the label changes to permanent and every welfare entry is gone.
        assertEquals(0, welfareWords(home));

        PreferenceUtil.put("is_pro", false);
        BFYMethod.setReviewState(true);
        HomeFragment review = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // Review state hides the free-VIP and task entries even though is_pro is false.
        assertEquals(View.GONE, review.rl_FreeGetVip.getVisibility());
        assertEquals(View.GONE, review.iv_DoTask.getVisibility());
        assertEquals(0, welfareWords(review));
        assertFalse(review.cl_HomeTopGetVIP.isEnabled());
    }

    @Test
    public void fullScreenAdOnlyWithoutVipAndWithAdsOn() {
        startToMain();
        assertEquals(1, ads("show full screen video ad"));
        BFYMethod.setShowAdState(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        BFYMethod.setShowAdState(true);
        PreferenceUtil.put("vipEndTime", DateUtil.formatDate(System.currentTimeMillis() + 60000));
        Robolectric.buildActivity(MainActivity.class).setup();
        // One ad on the first start; turning ads off and an active VIP each suppress it, so the
        // count stays at 1.
        assertEquals(1, ads("show full screen video ad"));
    }

    @Test
    public void isVipActiveAroundEndTime() {
        long now = System.currentTimeMillis();
        assertFalse(app.getInstance().isVipActive());
        PreferenceUtil.put("vipEndTime", DateUtil.formatDate(now + 60000));
        assertTrue(app.getInstance().isVipActive());
        PreferenceUtil.put("vipEndTime", DateUtil.formatDate(now));
        // An end time equal to now counts as expired; only a time later than now, such as a minute
        // ahead, is active.
        assertFalse(app.getInstance().isVipActive());
        PreferenceUtil.put("vipEndTime", DateUtil.formatDate(now - 1000));
        assertFalse(app.getInstance().isVipActive());
    }

    @Test
    public void claimTaskNeedsTaskOneAndCountsOnReward() {
        TaskActivity t = task();
        // Claiming task 2 before task 1 does nothing: no count and no reward ad.
        t.claimTask(2);
        idle(400);
        assertEquals(0, done());
        assertEquals(0, ads("show reward video ad"));
        t.claimTask(1);
        assertEquals(0, done());
        idle(400);
        assertEquals(1, done());
        t.claimTask(2);
        idle(400);
        assertEquals(2, done());
    }

    @Test
    public void handleExitBranches() {
        TaskActivity t = task();
        t.claimTask(1);
        idle(400);
        t.onBackPressed();
        tap(dialog(LEAVE), R.id.tv_yes);
        // tv_yes in the leave dialog stays on the screen and keeps the progress of 1.
        assertFalse(t.isFinishing());
        assertEquals(1, done());
        click(t.findViewById(R.id.iv_back));
        tap(dialog(LEAVE), R.id.tv_no);
        // tv_no leaves, resets the done count to 0 and finishes the screen.
        assertEquals(0, done());
        assertTrue(t.isFinishing());

        t = task();
        t.claimTask(1);
        idle(400);
        t.claimTask(2);
        idle(400);
        // With both tasks done, exiting grants VIP and shows the granted dialog instead of
        // finishing.
        t.handleExit();
        assertNotNull(dialog(GOT));
        assertTrue(app.getInstance().isVipActive());
        assertFalse(t.isFinishing());

        t = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Without toDayIsToDo the screen just finishes and shows no leave dialog.
        t.handleExit();
        assertTrue(t.isFinishing());
        assertNull(dialog(LEAVE));
    }

    @Test
    public void welfareGateConditions() {
        PreferenceUtil.put("is_first_open", false);
        // The welfare dialog shows only when it is not the first open, is_pro is false, ads are
        // on, review is off, no task is done and no VIP is active. A first open starts nothing,
        // and each of the other conditions starts the game directly.
        assertEquals("welfare", startGame());
        PreferenceUtil.put("is_first_open", true);
        assertEquals("none", startGame());
        PreferenceUtil.put("is_first_open", false);
        PreferenceUtil.put("is_pro", true);
        assertEquals(GAME, startGame());
        PreferenceUtil.put("is_pro", false);
        BFYMethod.setShowAdState(false);
        assertEquals(GAME, startGame());
        BFYMethod.setShowAdState(true);
        BFYMethod.setReviewState(true);
        assertEquals(GAME, startGame());
        BFYMethod.setReviewState(false);
        PreferenceUtil.put("taskDoneNum", 1);
        assertEquals(GAME, startGame());
        PreferenceUtil.put("taskDoneNum", 0);
        PreferenceUtil.put("vipEndTime", DateUtil.formatDate(System.currentTimeMillis() + 60000));
        assertEquals(GAME, startGame());
    }

    /** Start game in random mode: "welfare" when the welfare dialog shows, else the screen started, or "none". */
    static String startGame() {
        RandomPatternActivity r = Robolectric.buildActivity(RandomPatternActivity.class).setup().get();
        click(r.findViewById(R.id.tv_start_game));
        Dialog d = dialog(WELFARE);
        Intent i = nextIntent();
        // Closes any welfare dialog so the next call does not find it still showing.
        if (d != null) tap(d, R.id.iv_good_close);
        return d != null ? "welfare" : i == null ? "none" : i.getComponent().getClassName();
    }
}
