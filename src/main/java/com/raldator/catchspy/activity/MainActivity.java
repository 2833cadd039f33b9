/*
 * Hosts a two-tab screen that keeps a home fragment and an about fragment in one container,
 * showing one and hiding the other as tabs are tapped. initData runs setup in a fixed order:
 * fragments are created and added, tab listeners are wired, the first-open flag is cleared, an
 * order check starts, the daily-task flag is stored and a full-screen ad is requested. A
 * successful order check leads to showVipDialog, which records the is_pro flag that onResume later
 * reads to update the home fragment. The static fields exitPending and lastClickTime drive the
 * double-back exit and the tab click debounce.
 */
package com.raldator.catchspy.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.catchspy.application.app;
import com.raldator.catchspy.fragment.AboutFragment;
import com.raldator.catchspy.fragment.HomeFragment;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

public class MainActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared by a timer two seconds later; being static, it is
     * shared by every instance.
     */
    public static boolean exitPending;
    /**
     * Time in ms of the last accepted tab click, read and written only inside isFastClick.
     */
    public static long lastClickTime;
    public AboutFragment aboutFragment;
    public FragmentManager fragmentManager;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.iv_red)
    public ImageView iv_red;
    public HomeFragment homeFragment;
    @BindView(R.id.tab_about)
    public TextView tab_about;
    @BindView(R.id.tab_home)
    public TextView tab_home;
    /**
     * Index 0 holds homeFragment and index 1 holds aboutFragment, in the order createFragments
     * adds them; showFragment and the casts in onResume and the dialog listener rely on that
     * order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 means home and 1 means about; showFragment ignores any other value.
     */
    public int currentTab = 0;

    public static List getFragments(MainActivity mainActivity) {
        return mainActivity.fragments;
    }

    /**
     * Returns the stored value so the anonymous listeners can set and use it in one expression.
     */
    public static int setCurrentTab(MainActivity mainActivity, int tab) {
        mainActivity.currentTab = tab;
        return tab;
    }

    public static void switchFragment(MainActivity mainActivity, int tab) {
        mainActivity.showFragment(tab);
    }

    public static boolean setExitPending(boolean pending) {
        exitPending = pending;
        return pending;
    }

    public static int getCurrentTab(MainActivity mainActivity) {
        return mainActivity.currentTab;
    }

    /**
     * Asks the pay library to check for an order of the product from getProductId, priced by the
     * remote "money" param with "6" as the default; only success is handled, by opening the VIP
     * dialog.
     */
    public final void checkVipOrder() {
        PayUtil.checkOrderForHome(app.getInstanceSynchronized(), this, "YOUR_PAY_APP_ID", "YOUR_PAY_APP_SECRET", getProductId(), getProductName(), BFYConfig.getOtherParamsForKey("money", "6"), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                MainActivity.this.showVipDialog();
            }
        });
    }

    /**
     * Each call appends both fragments, growing the list by two; the null checks only keep
     * instances that already exist.
     */
    public final void createFragments() {
        if (this.homeFragment == null) {
            this.homeFragment = new HomeFragment();
        }
        if (this.aboutFragment == null) {
            this.aboutFragment = new AboutFragment();
        }
        this.fragments.add(this.homeFragment);
        this.fragments.add(this.aboutFragment);
    }

    public final String getProductId() {
        return "catchSpy_Android_vip";
    }

    public final String getProductName() {
        return "谁是卧底桌游助手VIP";
    }

    /**
     * Hides every fragment in its own transaction; with an empty list it commits an empty
     * transaction.
     */
    public final void hideAllFragments() {
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        for (int i2 = 0; i2 < this.fragments.size(); i2++) {
            beginTransaction.hide(this.fragments.get(i2));
        }
        beginTransaction.commit();
    }

    /**
     * createFragments must run first so the list is filled; the fragment manager set here is used
     * later by hideAllFragments and showFragment.
     */
    public final void initFragments() {
        createFragments();
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        for (int i2 = 0; i2 < this.fragments.size(); i2++) {
            // All fragments share one container, so visibility, not replacement, decides which one
            // is seen.
            beginTransaction.add(R.id.fl_main_container, this.fragments.get(i2));
        }
        hideAllFragments();
        // Shows index 0, the home fragment, and permits the commit even after state has been
        // saved.
        beginTransaction.show(this.fragments.get(0)).commitAllowingStateLoss();
        // Marks the home tab as selected with the highlight colour and the selected icon, matching
        // the fragment shown at start.
        this.tab_home.setTextColor(ContextCompat.getColor(this, R.color.color_ffed5411_100));
        this.tab_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_tab_home_selected, null), null, null);
    }

    /**
     * One listener serves both tabs; each accepted click sets currentTab, swaps colours and icons
     * between the two tabs, and then shows the fragment for the new tab.
     */
    public final void initTabs() {
        setClickListeners(new int[]{R.id.tab_home, R.id.tab_about}, new BaseActivity.ClickListener() {
            @Override
            public void onClick(View view) {
                int aboutIcon;
                // Drops any click that comes within 300 ms of the last accepted one.
                if (MainActivity.isFastClick()) {
                    return;
                }
                int id = view.getId();
                // Ids other than the two tabs are ignored.
                if (id != R.id.tab_about) {
                    if (id != R.id.tab_home) {
                        return;
                    }
                    MainActivity.setCurrentTab(MainActivity.this, 0);
                    MainActivity.this.tab_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ffed5411_100));
                    MainActivity.this.tab_about.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ff6061d4_100));
                    MainActivity.this.tab_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_tab_home_selected, null), null, null);
                    // The about icon is chosen in each branch and applied once after the branches.
                    aboutIcon = R.mipmap.ic_tab_about_not_selected;
                } else {
                    MainActivity.setCurrentTab(MainActivity.this, 1);
                    MainActivity.this.tab_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ff6061d4_100));
                    MainActivity.this.tab_about.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ffed5411_100));
                    MainActivity.this.tab_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_tab_home_not_selected, null), null, null);
                    aboutIcon = R.mipmap.ic_tab_about_selected;
                }
                MainActivity.this.tab_about.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(aboutIcon, null), null, null);
                // Reads currentTab back, so the fragment shown matches the tab just set.
                MainActivity.switchFragment(MainActivity.this, MainActivity.getCurrentTab(MainActivity.this));
            }
        });
    }

    // Treats clicks less than 300 ms apart as repeated clicks.
    public static synchronized boolean isFastClick() {
        // Example: with the last accepted click at 1000 ms, a click at 1250 ms gives 250 < 300, so
        // it returns true and lastClickTime stays 1000; a click at 1300 ms gives 300, so it
        // returns false and lastClickTime becomes 1300.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 300) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public final void markFirstOpen() {
        // is_first_open defaults to true when unset; after the first call it stays false.
        if (PreferenceUtil.getBoolean("is_first_open", true)) {
            PreferenceUtil.put("is_first_open", false);
        }
    }

    public final void onPostInit() {
    }

    /**
     * The transaction begins before tab is checked; for values other than 0 or 1 the method
     * returns without committing it.
     */
    public final void showFragment(int tab) {
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        if (tab != 0 && tab != 1) {
            return;
        }
        // Hiding runs in a separate transaction, then the chosen fragment is shown in this one.
        hideAllFragments();
        beginTransaction.show(this.fragments.get(tab)).commitAllowingStateLoss();
    }

    public final void showFullScreenAd() {
        // No ad is requested when the permission util says to hide ads or the VIP state is active.
        if (PermissionUtil.shouldHideAds() || app.getInstanceSynchronized().isVipActive()) {
            return;
        }
        // Ad settings come from the remote "adJson" param, empty when absent; all three callbacks
        // are empty, so no ad result is acted on.
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
            }

            @Override
            public void error(boolean z, String msg, int code) {
            }

            @Override
            public void onRewardSuccessShow() {
            }
        });
    }

    public final void showUpdateBadge() {
        // Setting the flag stops onResume from driving iv_red. INVISIBLE keeps iv_red's layout
        // space while the update marker shows.
        app.hasNewVersion = true;
        this.iv_red.setVisibility(View.INVISIBLE);
        this.iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle bundle) {
        // Crash reporting starts before the remaining setup steps run.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        setSwipeBackEnable(false);
        // Fragments and the fragment manager must exist before tabs are wired, since a tab click
        // calls showFragment.
        initFragments();
        initTabs();
        markFirstOpen();
        checkVipOrder();
        // Stores the inverse of isVipActive.
        if (app.getInstanceSynchronized().isVipActive()) {
            PreferenceUtil.put("toDayIsToDo", false);
        } else {
            PreferenceUtil.put("toDayIsToDo", true);
        }
        onPostInit();
        // The ad request comes last, after the VIP state has been read and stored.
        showFullScreenAd();
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // Both versions are compared as integers: for example, an update version of 12 against a
        // version code of 11 shows the badge, while an equal or lower value clears
        // app.hasNewVersion. A non-numeric string makes parseInt throw NumberFormatException.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showUpdateBadge();
        } else {
            app.hasNewVersion = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a short toast and arms exitPending; a second press within 2000 ms
        // finishes the activity and ends the process. The Timer thread clears the flag through
        // setExitPending.
        if (!exitPending) {
            ToastUtils.showShort("再按一次退出");
            exitPending = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.setExitPending(false);
                }
            }, 2000L);
            return;
        }
        finish();
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // iv_red is driven here only while no update badge is active; otherwise showUpdateBadge
        // owns it.
        if (!app.hasNewVersion) {
            // Shows the dot when the stored PrivacyPolicy differs from the remote value, otherwise
            // hides it.
            this.iv_red.setVisibility(SPUtils.getInstance().getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")) ? View.INVISIBLE : View.VISIBLE);
        }
        // Three cast lines below assume HomeFragment sits at index 0. GONE also removes the view's
        // layout space.
        if (PreferenceUtil.getBoolean("is_pro", false) && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            ((HomeFragment) this.fragments.get(0)).updateTopVipState();
            ((HomeFragment) this.fragments.get(0)).disableTopVipButton();
            ((HomeFragment) this.fragments.get(0)).iv_DoTask.setVisibility(View.GONE);
        }
        // Applies the same home-fragment updates as the is_pro branch, but from the live VIP
        // state, and it leaves iv_DoTask unchanged; both branches can run in one resume.
        if (app.getInstanceSynchronized().isVipActive() && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            ((HomeFragment) this.fragments.get(0)).updateTopVipState();
            ((HomeFragment) this.fragments.get(0)).disableTopVipButton();
        }
    }

    public void showVipDialog() {
        // is_pro is stored before the dialog shows, so later resumes update the home fragment even
        // if the dialog is never confirmed.
        PreferenceUtil.put("is_pro", true);
        CommonDialog commonDialog = CommonDialog.create(this);
        commonDialog.setContentLayout(R.layout.dialog_became_vip);
        commonDialog.setCanceledOnTouchOutside(false);
        // With outside touch and cancel both off, the only listener on the dialog is the one set
        // on tv_yes.
        commonDialog.setCancelable(false);
        commonDialog.setBackgroundColor(getResources().getColor(R.color.black_80));
        commonDialog.setGravity(Gravity.CENTER);
        // The enter and exit animations each run for 1000 ms.
        commonDialog.setAnimDuration(1000L);
        commonDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimHelper.enterAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimHelper.exitAnim(view);
            }
        });
        // Confirming returns to the home tab with the same colour and icon swap as a home tab
        // click, then hides the VIP controls in both fragments, relying on indices 0 and 1.
        commonDialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog2, View view) {
                MainActivity.setCurrentTab(MainActivity.this, 0);
                MainActivity.this.tab_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ffed5411_100));
                MainActivity.this.tab_about.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_ff6061d4_100));
                MainActivity.this.tab_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_tab_home_selected, null), null, null);
                MainActivity.this.tab_about.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_tab_about_not_selected, null), null, null);
                MainActivity.switchFragment(MainActivity.this, MainActivity.getCurrentTab(MainActivity.this));
                ((HomeFragment) MainActivity.getFragments(MainActivity.this).get(0)).updateTopVipState();
                ((HomeFragment) MainActivity.getFragments(MainActivity.this).get(0)).disableTopVipButton();
                ((HomeFragment) MainActivity.getFragments(MainActivity.this).get(0)).iv_DoTask.setVisibility(View.GONE);
                ((AboutFragment) MainActivity.getFragments(MainActivity.this).get(1)).ll_BuyVip.setVisibility(View.GONE);
            }
        });
        commonDialog.show();
    }
}
