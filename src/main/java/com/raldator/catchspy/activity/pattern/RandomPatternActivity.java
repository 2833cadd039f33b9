/*
 * Prepares a round in random mode. The player count typed into playerNumberEdt is kept in the
 * "randomPlayerNumber" preference: it is saved on each edit and in onPause, and restored in
 * onStart. The start button validates the count, draws underCoverNumber at random, and hands both
 * counts to GameActivity before finishing. A user with no finished tasks and without VIP or
 * "is_pro" is sent to showWelfareDialog instead. A successful payment from that dialog sets
 * "is_pro" and shows a confirmation whose button dismisses the welfare dialog.
 */
package com.raldator.catchspy.activity.pattern;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.catchspy.activity.game.GameActivity;
import com.raldator.catchspy.activity.task.TaskActivity;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.AdShowUtil;
import app.dependencies.util.TouchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

public class RandomPatternActivity extends BaseActivity {

    @BindView(R.id.edt_input_player)
    public EditText playerNumberEdt; //玩家人数输入框
    @BindView(R.id.tv_more_under_cover)
    public TextView tv_MoreUnderCover;
    public Random random = new Random();
    /**
     * Sent unchanged to GameActivity as the "flag" extra; nothing in this class changes it.
     */
    public int flag = 1;
    public int playerNumber; //玩家人数
    /**
     * Written by pickUnderCoverNumber just before GameActivity is started.
     */
    public int underCoverNumber; //卧底人数
    /**
     * Sent as the "activityId" extra and stays 0 in this class.
     */
    public int activityId = 0;
    /**
     * Created by showWelfareDialog and dismissed from the confirmation built in showVipDialog, so
     * it must exist before that dialog's button is used.
     */
    public CommonDialog welfareDialog;

    /**
     * Handed to TouchHelper on every touch; filled lazily by getTouchViews.
     */
    public List<View> touchViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_pattern;
    }

    /**
     * 按传入的上限随机生成卧底人数，上限的小数部分四舍五入，结果至少为1
     */
    public final void pickUnderCoverNumber(double player) {
        // The decimal part decides rounding: 0.5 and above raises the bound by one, and anything
        // lower is dropped by the int cast below.
        double fraction = player % 1;
        if (fraction / 0.1 >= 5) {
            player += 1;
        }
        player = (int) player;
        int x;
        while (true) {
            // Draws from 0 to the bound inclusive, so the loop returns on its first pass, and a 0
            // is mapped to 1. Example: 6 players give a bound of about 2.1, truncated to 2, so
            // nextInt(3) yields 0, 1 or 2 and the result is 1, 1 or 2. With 3 players the bound is
            // about 1.05, truncated to 1, so the result is always 1.
            x = random.nextInt((int) (player + 1));
            if (x == 0) {
                underCoverNumber = 1;
                return;
            }
            if (x <= player) {
                underCoverNumber = x;
                Log.d("TAG", "getUnderCoverNumber: " + underCoverNumber);
                return;
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the field's current text into playerNumber; Integer.parseInt throws
        // NumberFormatException if it is empty or not a number.
        updatePlayerNumberFromInput();
        initClickListeners();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        playerNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field keeps the last stored count. Any
                // other text is parsed and stored, and parseInt would throw on non-numeric text.
                if (editable != null && !editable.toString().equals("")) {
                    PreferenceUtil.put("randomPlayerNumber", Integer.parseInt(editable.toString()));
                }
            }
        });

    }

    @SuppressLint("MissingPermission")
    public final void payForVip() {
        Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "6"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog();
            }
        });
    }

    /**
     * Returns without showing anything in these cases: is_first_open is still true, either
     * BFYMethod state check rules ads out, or the user is already VIP or pro. Otherwise it builds
     * a centered dialog marked non-cancelable, including for touches outside it.
     */
    public void showWelfareDialog() {
        if (PreferenceUtil.getBoolean("is_first_open", true)) {
            return;
        }
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            return;
        }
        if (app.getInstanceSynchronized().isVipActive()) {
            return;
        }
        if (PreferenceUtil.getBoolean("is_pro", false)) {
            return;
        }
        welfareDialog = CommonDialog.create(this);
        welfareDialog.setContentLayout(R.layout.dialog_welfare);
        welfareDialog.setCancelable(false);
        welfareDialog.setCanceledOnTouchOutside(false);
        welfareDialog.setBackgroundColor(getResources().getColor(R.color.black_80));
        welfareDialog.setGravity(Gravity.CENTER);
        welfareDialog.setAnimDuration(1000L);
        welfareDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View target) {
                return DialogAnimHelper.enterAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return DialogAnimHelper.exitAnim(target);
            }
        });
        welfareDialog.setOnClickListener(R.id.iv_good_close, null);
        welfareDialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View v) {
                // Avoids stacking a second TaskActivity when one is already in front.
                if (ActivityUtils.getTopActivity() instanceof TaskActivity) {
                    return;
                }
                Intent it = new Intent(RandomPatternActivity.this, TaskActivity.class);
                startActivity(it);
            }
        });
        welfareDialog.setOnClickListener(R.id.rl_get_into_vip, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View v) {
                payForVip();
            }
        }, false);
        TextView tv_update = welfareDialog.findView(R.id.tv_update_vip);
        // The price label uses the same "money" parameter and default as payForVip, so the text
        // matches the amount charged.
        tv_update.setText(BFYConfig.getOtherParamsForKey("money", "6") + "元 永久升级VIP会员");
        welfareDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is first given to TouchHelper together with the input field and then
        // dispatched normally; the helper does not change the return value.
        TouchHelper.handleTouch(this,ev,getTouchViews());
        return super.dispatchTouchEvent(ev);
    }



    public final List<View> getTouchViews() {
        // Added on first use rather than in the field initializer, because playerNumberEdt is
        // still null until the binding assigns it. The contains check keeps the field in the list
        // only once.
        if (!touchViews.contains(playerNumberEdt)) {
            touchViews.add(playerNumberEdt);
        }
        return touchViews;
    }





    /**
     * 初始化所有的点击事件
     */
    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_random_back, R.id.tv_start_game}, new ClickListener() {
            @Override
            public void onClick(View v) {
                // Each case that breaks out reaches finish() below. The back button therefore just
                // closes this screen, and a started game replaces it; the default case returns and
                // keeps it open.
                switch (v.getId()) {
                    case R.id.iv_random_back:

                        break;
                    case R.id.tv_start_game:  //开始游戏事件
                        // Ignores rapid repeat taps so only one GameActivity is launched.
                        if (BaseActivity.isFastClick()) {
                            return;
                        }
                        AdShowUtil.showAd(RandomPatternActivity.this,"009_.2.1.0_function1");
                        // Mirrors the checks inside showWelfareDialog. While no task is done, and
                        // the user is neither VIP nor pro with ads on, the game does not start and
                        // showWelfareDialog is called instead.
                        int taskDoneNum = PreferenceUtil.getInt("taskDoneNum", 0);
                        if (taskDoneNum == 0 && !app.getInstanceSynchronized().isVipActive() && !PreferenceUtil.getBoolean("is_pro", false)
                        && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                            showWelfareDialog();
                            return;
                        }
                        String playerNumberStr = playerNumberEdt.getText().toString();
                        // Rejects an empty field or a count of zero or less before playerNumber is
                        // updated.
                        if (playerNumberStr.equals("") || Integer.parseInt(playerNumberStr) <= 0) {
                            ToastUtils.showShort("当前输入的玩家数错误");
                            return;
                        }
                        updatePlayerNumberFromInput();
                        if (playerNumber < 3) {
                            ToastUtils.showShort("游戏人数应至少3人");
                            return;
                        }
                        // The upper bound is 35% of the players; see pickUnderCoverNumber for how
                        // it is rounded and drawn.
                        pickUnderCoverNumber(playerNumber * 0.35);

                        Intent intent = new Intent(RandomPatternActivity.this, GameActivity.class);
                        intent.putExtra("flag", flag);

                        intent.putExtra("playerNumber", playerNumber);
                        intent.putExtra("underCoverNumber", underCoverNumber);
                        intent.putExtra("activityId", activityId);
                        startActivity(intent);
                        break;
                    default:
                        return;
                }
                finish();
            }
        });
    }


    /**
     * 从输入框中获取玩家数量
     */
    public final void updatePlayerNumberFromInput() {
        // parseInt throws on empty or non-numeric text, so callers check the field first or rely
        // on it holding a number.
        playerNumber = Integer.parseInt(playerNumberEdt.getText().toString());
    }

    public final void showVipDialog() {
        // Marks the user as pro before the dialog appears, so later showWelfareDialog calls and
        // the start-game gate no longer stop the game.
        PreferenceUtil.put("is_pro",true);
        PreferenceUtil.getBoolean("is_pro", false);
        CommonDialog commonDialog = CommonDialog.create(this);
        commonDialog.setContentLayout(R.layout.dialog_became_vip);
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setBackgroundColor(getResources().getColor(R.color.black_80));
        commonDialog.setGravity(Gravity.CENTER);
        commonDialog.setAnimDuration(1000L);
        commonDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View target) {
                return DialogAnimHelper.enterAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return DialogAnimHelper.exitAnim(target);
            }
        });

        commonDialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View v) {
                // Because && binds tighter than ||, the welfare dialog is dismissed when this
                // dialog is showing and "is_pro" is set, or whenever VIP is active. The
                // commonDialog here is the clicked dialog passed in, not the local variable.
                if (commonDialog != null && commonDialog.isShowing() && PreferenceUtil.getBoolean("is_pro", false)
                        || app.getInstanceSynchronized().isVipActive()) {
                    welfareDialog.dismiss();
                }
            }
        });
        commonDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves a non-empty count when leaving, so onStart can put it back.
        if(!playerNumberEdt.getText().toString().equals("")){
            PreferenceUtil.put("randomPlayerNumber", Integer.parseInt(playerNumberEdt.getText().toString()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置输入框聚焦
        playerNumberEdt.requestFocus();
        // Places the cursor after the existing digits so typing appends to them.
        playerNumberEdt.setSelection(playerNumberEdt.getText().length());
        // 始终显示输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored 0 means nothing was saved, and the field keeps its text. setText also fires the
        // watcher added in initData, which writes the same value back.
        int randomPlayerNumber = PreferenceUtil.getInt("randomPlayerNumber", 0);
        Log.d("TAG", "onStart: "+randomPlayerNumber);
        if(randomPlayerNumber != 0){
            playerNumberEdt.setText(String.valueOf(randomPlayerNumber));
        }
    }

}
