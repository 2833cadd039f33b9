/*
 * Sets up and launches a custom game of the spy game, reading a player count, a count of blank
 * (no-identity) players, a single or random undercover mode, and a switch. Saved inputs are loaded
 * when the screen is built, and onStart applies one-shot values that onPause wrote. Tapping start
 * goes through a fast-click guard, an ad, a possible welfare/VIP dialog gate, input checks and
 * role-count rules. It then saves the settings and opens GameActivity with the counts as extras,
 * and finally finishes this screen. A successful payment from the welfare dialog sets the "is_pro"
 * preference, so later taps skip the gate.
 */
package com.raldator.catchspy.activity.pattern;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.TouchHelper;
import app.dependencies.util.AdShowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

/**
 * Both the start button and the back icon send their clicks to this activity's onClick.
 */
public class CustomPatternActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edt_input_player)
    public EditText edtPlayer;
    @BindView(R.id.edt_input_noid_player)
    public EditText edtNoIdPlayer;
    @BindView(R.id.tv_more_under_cover)
    public RadioButton moreUnderCoverBtn;
    @BindView(R.id.tv_single_under_cover)
    public RadioButton singleUnderCoverBtn;
    @BindView(R.id.rg_switch_under_cover)
    public RadioGroup radioGroup;
    @BindView(R.id.tv_start_game)
    public TextView tvStartGame;
    @BindView(R.id.switch_isNoId)
    public Switch mSwitch;
    @BindView(R.id.iv_custom_back)
    public ImageView ivBack;

    /**
     * Only getUnderCoverNumber draws from this generator.
     */
    public Random random = new Random();
    /**
     * These three counts are re-read from the fields on each start tap and are sent to
     * GameActivity as extras.
     */
    public int playerNumber = 0;
    public int noIdentityNumber = 0;
    public int underCoverNumber = 0;
    /**
     * Sent to GameActivity as is, like activityId below; nothing here changes either value.
     */
    public int flag = 2;
    /**
     * 0 while the single-undercover radio is checked, 1 for the other radio (random count).
     */
    public int pattern;//判断随机/指定模式
    /**
     * Copied from the switch state when inputs are restored and on each start tap.
     */
    public boolean isFirstNoId;
    public int activityId = 1;


    /**
     * Kept as a field so the button in the became-VIP dialog can dismiss it.
     */
    public CommonDialog welfareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_pattern;
    }

    /**
     * Rounds the given maximum to a whole number num, then draws nextInt(num + 1) in [0, num], and
     * maps 0 to 1. The result is always between 1 and max(num, 1). Draws 0 and 1 both give 1, so
     * one undercover is slightly more likely than the other counts.
     */
    public final void getUnderCoverNumber(double undercover) {
        underCoverNumber = 0;

        //小数部分四舍五入
        double d = undercover % 1;
        // The fraction is scaled to tenths, so about 0.5 or more rounds up. For example, 8 players
        // give 8 * 0.35 = 2.8, the fraction 0.8 gives 8, and num becomes 3.
        if (d / 0.1 >= 5) {
            undercover += 1;
        }
        int num = (int) undercover;

        //保证底牌玩家至少有一个
        while (underCoverNumber == 0) {
            //底牌玩家人数为[1,num]
            int r = random.nextInt(num + 1);
            // With r between 1 and num, the inner check always holds, so the first non-zero draw
            // ends the loop.
            if (r != 0) {
                if (r <= num) {
                    underCoverNumber = r;
                }
            } else {
                // A draw of 0 becomes one undercover and returns at once, so the log line below is
                // skipped.
                underCoverNumber = 1;
                return;
            }
        }
        Log.d("TAG", "getUnderCoverNumber: " + underCoverNumber);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Listeners are attached before restoreInputs, so the radio check made while restoring can
        // reach the listener that sets pattern and the button backgrounds.
        initListeners();

        restoreInputs();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @SuppressLint("MissingPermission")
    public final void pay() {
        String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The price comes from the "money" config parameter, default "6". The welfare dialog label
        // uses the same value.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "6"), new PayListener.GetPayResult() { //获取支付结果回调
            @Override
            public void onSuccess() {
                showBecameVipDialog();
            }
        });

    }

    public void showWelfareDialog() {
        // The report is sent even when the dialog is then skipped. While "is_first_open" still
        // reads true (its default), nothing is shown.
        BFYMethod.report(this, "101");
        if (PreferenceUtil.getBoolean("is_first_open", true)) {
            return;
        }
        // The dialog appears only in the ad-showing, non-review state, and only for users who are
        // neither VIP-active nor marked "is_pro".
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (app.getInstanceSynchronized().isVipActive() == true) {
                return;
            }
            if (PreferenceUtil.getBoolean("is_pro", false) == true) {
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
                public void onClick(CommonDialog dialog, View v) {
                    // Does not start another TaskActivity when one is already on top.
                    if (ActivityUtils.getTopActivity() instanceof TaskActivity) return;
                    Intent intent = new Intent(CustomPatternActivity.this, TaskActivity.class);
                    startActivity(intent);
                }
            });

            welfareDialog.setOnClickListener(R.id.rl_get_into_vip, new DialogConfig.DialogClickListener() {
                @Override
                public void onClick(CommonDialog dialog, View v) {
                    pay();
                }
            }, false);
            TextView tv_update_vip = welfareDialog.findView(R.id.tv_update_vip);
            // The label shows the configured price before the fixed upgrade text.
            tv_update_vip.setText((BFYConfig.getOtherParamsForKey("money", "6") + "元 永久升级VIP会员"));

            welfareDialog.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first passes the two edit fields to TouchHelper, and then goes through
        // normal dispatch.
        TouchHelper.handleTouch(this, ev, getInputViews());
        return super.dispatchTouchEvent(ev);
    }

    public List<View> inputViews = new ArrayList<>();

    /**
     * The shared list is cleared and refilled on each call, so repeated touches do not pile up
     * entries.
     */
    public final List<View> getInputViews() {
        inputViews.clear();
        inputViews.add(edtPlayer);
        inputViews.add(edtNoIdPlayer);
        return inputViews;
    }


    public final void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Swaps the two background images so the checked button shows the selected
                // background, and records the mode in pattern.
                switch (i) {
                    case R.id.tv_single_under_cover: //单卧底
                        pattern = 0;
                        //移除选中状态
                        moreUnderCoverBtn.setBackgroundResource(R.mipmap.ic_custom_single_undercover_bg);
                        singleUnderCoverBtn.setBackgroundResource(R.mipmap.ic_random_switch_undercover_bg);
                        break;
                    case R.id.tv_more_under_cover: //随机
                        pattern = 1;

                        //选中
                        singleUnderCoverBtn.setBackgroundResource(R.mipmap.ic_custom_single_undercover_bg);
                        moreUnderCoverBtn.setBackgroundResource(R.mipmap.ic_random_switch_undercover_bg);
                        break;
                }
            }
        });

        tvStartGame.setOnClickListener(this);
        ivBack.setOnClickListener(this);


        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        edtPlayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Puts the caret after the existing digits when the field gains focus.
                    edtPlayer.setSelection(edtPlayer.getText().length());
                }
            }
        });
        edtNoIdPlayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtNoIdPlayer.setSelection(edtNoIdPlayer.getText().length());
                }
            }
        });
    }


    /**
     * Loads the last started settings from SPUtils: defaults of 5 players, 2 blank players and the
     * random mode. The switch falls back to its current state. The fields are then parsed back
     * into the counts and the mode.
     */
    public final void restoreInputs() {
        String playerSetCount = SPUtils.getInstance().getInt("playerNumber", 5) + "";
        edtPlayer.setText(playerSetCount);
        String noIdSetCount = SPUtils.getInstance().getInt("edtNoIdPlayer", 2) + "";
        edtNoIdPlayer.setText(noIdSetCount);
        // A stored 0 selects single mode. Any other value selects the random radio.
        radioGroup.check(SPUtils.getInstance().getInt("radioGroup", 1) == 0 ? R.id.tv_single_under_cover : R.id.tv_more_under_cover);
        mSwitch.setChecked(SPUtils.getInstance().getBoolean("mSwitch", mSwitch.isChecked()));
        // Parses the text just set, so the counts match what the fields show.
        playerNumber = Integer.parseInt(edtPlayer.getText().toString());
        noIdentityNumber = Integer.parseInt(edtNoIdPlayer.getText().toString());
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.tv_more_under_cover:
                pattern = 1;
                break;
            case R.id.tv_single_under_cover:
                pattern = 0;
                break;
        }
        isFirstNoId = mSwitch.isChecked();
    }

    /**
     * Returns true when a field is empty, meaning the caller must stop. A toast names the player
     * field first when both are empty.
     */
    public final boolean validateInputs() {
        if (edtPlayer.length() == 0 || edtNoIdPlayer.length() == 0) {
            if (edtPlayer.length() == 0) {
                ToastUtils.showShort("玩家人数未设定,请输入玩家人数");
            } else if (edtNoIdPlayer.length() == 0) {
                ToastUtils.showShort("白板玩家人数未设定,请输入白板玩家人数");
            }
            return true;
        }
        return false;
    }

    /**
     * Used by onResume, with the soft input forced visible there.
     */
    public final void focusPlayerInput() {
        edtPlayer.requestFocus();
        edtPlayer.setSelection(edtPlayer.getText().length());
    }

    // 升级VIP弹窗
    public final void showBecameVipDialog() {
        // Marked before the dialog is built, so the start-button gate and showWelfareDialog both
        // skip from now on.
        PreferenceUtil.put("is_pro", true);
        PreferenceUtil.getBoolean("is_pro", false);
        CommonDialog becameVipDialog = CommonDialog.create(this);
        becameVipDialog.setContentLayout(R.layout.dialog_became_vip);
        becameVipDialog.setCancelable(false);
        becameVipDialog.setCanceledOnTouchOutside(false);
        becameVipDialog.setBackgroundColor(getResources().getColor(R.color.black_80));
        becameVipDialog.setGravity(Gravity.CENTER);
        becameVipDialog.setAnimDuration(1000L);
        becameVipDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View target) {
                return DialogAnimHelper.enterAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return DialogAnimHelper.exitAnim(target);
            }
        });

        // Because && binds tighter than ||, the welfare dialog is dismissed when this dialog is
        // showing with "is_pro" set, or whenever the app reports an active VIP.
        becameVipDialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View v) {
                // 已是VIP时关闭福利弹窗
                if (dialog != null && dialog.isShowing() && PreferenceUtil.getBoolean("is_pro", false) || app.getInstanceSynchronized().isVipActive() == true) {
                    welfareDialog.dismiss();
                }
            }
        });

        becameVipDialog.show();
    }


    /**
     * Takes the counts and switch state from the widgets at the moment of the tap.
     */
    public final void readPlayerCounts() {
        playerNumber = Integer.parseInt(edtPlayer.getText().toString());
        noIdentityNumber = Integer.parseInt(edtNoIdPlayer.getText().toString());
        isFirstNoId = mSwitch.isChecked();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_game:
                // Ignores taps that come too soon after the last one.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                AdShowUtil.showAd(this, "010_.2.1.0_function2");
                // Users with no completed tasks who are neither VIP nor "is_pro" get the welfare
                // dialog instead of a game. If showWelfareDialog returns early, this tap does
                // nothing more.
                if (PreferenceUtil.getInt("taskDoneNum", 0) == 0 && app.getInstanceSynchronized().isVipActive() == false && PreferenceUtil.getBoolean("is_pro", false) == false) {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        showWelfareDialog();
                        return;
                    }
                }
                // Both fields must be non-empty before they are parsed.
                if (validateInputs()) {
                    return;
                }

                readPlayerCounts();

                // Fewer than 3 players is refused before any role counts are worked out.
                if (playerNumber < 3) {
                    ToastUtils.showShort("游戏人数应至少3人");
                    return;
                }
                // Single mode fixes one undercover and needs at least one civilian. For example, 3
                // players with 1 blank leaves 1 civilian, but with 2 blanks it leaves 0, so the
                // start is refused.
                if (pattern == 0) {
                    underCoverNumber = 1;
                    if (playerNumber - noIdentityNumber - 1 < 1) {
                        ToastUtils.showShort("当前未能产生平民玩家,请重新输入");
                        return;
                    }
                }
                // With no blanks, the cap is 35% of the players, so 5 players give 1.75 → 2 and
                // one or two undercovers. With blanks, the cap is also at most players − blanks −
                // 1, so one civilian remains: 8 players and 2 blanks give min(2.8, 5) → 3.
                if (pattern == 1) {
                    if (noIdentityNumber == 0) {
                        getUnderCoverNumber(playerNumber * 0.35);
                    } else {
                        if ((playerNumber - noIdentityNumber) > 1) {
                            // 卧底与白板之外至少留一个平民
                            getUnderCoverNumber(Math.min(playerNumber * 0.35, playerNumber - noIdentityNumber - 1));
                        } else {
                            ToastUtils.showShort("当前未能产生卧底玩家,请减少白板玩家的数量");
                            return;
                        }
                    }
                }

                // The values are stored in SPUtils under the keys restoreInputs reads. The mode is
                // stored under "radioGroup".
                SPUtils.getInstance().put("playerNumber", Integer.parseInt(edtPlayer.getText().toString()));
                SPUtils.getInstance().put("edtNoIdPlayer", Integer.parseInt(edtNoIdPlayer.getText().toString()));
                SPUtils.getInstance().put("radioGroup", pattern);
                SPUtils.getInstance().put("mSwitch", mSwitch.isChecked());

                //执行页面跳转
                Intent intent = new Intent(CustomPatternActivity.this, GameActivity.class);
                // The counts and the mode go to GameActivity. pattern and isFirstNoId are written
                // again below with the same values.
                intent.putExtra("flag", flag);
                intent.putExtra("playerNumber", playerNumber);
                intent.putExtra("underCoverNumber", underCoverNumber);
                intent.putExtra("noIdentityNumber", noIdentityNumber);
                intent.putExtra("pattern", pattern);
                intent.putExtra("isFirstNoId", isFirstNoId);

                intent.putExtra("activityId", activityId);

                intent.putExtra("pattern", pattern);
                intent.putExtra("isFirstNoId", isFirstNoId);
                // No break follows, so control continues into the back case and finish() also
                // closes this screen after the game starts.
                startActivity(intent);
                // 开始游戏后同样关闭当前页面
            case R.id.iv_custom_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current inputs to PreferenceUtil for onStart, which uses other keys than the
        // SPUtils copy. Empty fields are not saved, so parsing never sees an empty string.
        if (!edtPlayer.getText().toString().equals(""))
            PreferenceUtil.put("playerNumber", Integer.parseInt(edtPlayer.getText().toString()));
        if (!edtNoIdPlayer.getText().toString().equals(""))
            PreferenceUtil.put("noIdNumber", Integer.parseInt(edtNoIdPlayer.getText().toString()));
        // Stores 0 for single mode and 1 otherwise.
        PreferenceUtil.put("pattern", singleUnderCoverBtn.isChecked() ? 0 : 1);
        PreferenceUtil.put("isFirstNoId", mSwitch.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        focusPlayerInput();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Applies each value onPause saved only when it differs from its default, then writes the
     * default back, so each value is used once. A saved 0 leaves the field as it was.
     */
    @Override
    public void onStart() {
        super.onStart();
        int get_player = PreferenceUtil.getInt("playerNumber", 0);
        int get_noPlayer = PreferenceUtil.getInt("noIdNumber", 0);
        int get_camp = PreferenceUtil.getInt("pattern", 1);
        boolean is_noId = PreferenceUtil.getBoolean("isFirstNoId", true);
        if (get_player != 0) {
            edtPlayer.setText(String.valueOf(get_player));
            PreferenceUtil.put("playerNumber", 0);
        }
        if (get_noPlayer != 0) {
            edtNoIdPlayer.setText(String.valueOf(get_noPlayer));
            PreferenceUtil.put("noIdNumber", 0);
        }
        // Only single mode needs restoring. The random mode is left to the state set by
        // restoreInputs.
        if (get_camp != 1) {
            singleUnderCoverBtn.setChecked(true);
            PreferenceUtil.put("pattern", 1);
        }
        if (is_noId != true) {
            mSwitch.setChecked(false);
            PreferenceUtil.put("isFirstNoId", true);
        }
    }
}
