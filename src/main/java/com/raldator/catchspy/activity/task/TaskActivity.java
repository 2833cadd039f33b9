/*
 * Runs a two-step daily task screen: each task plays a rewarded ad through RewardAdUtil, and each
 * rewarded view adds one to the stored counter taskDoneNum, which refreshTaskViews turns into
 * icons, button states and the claim button's look. The shared state lives in PreferenceUtil:
 * taskDoneNum counts finished tasks, toDayIsToDo marks whether today's claim is still open, and
 * vipEndTime and lastFinishTime are written when the claim is made. initData zeroes the counter,
 * reads the remote ad_config, draws the views and wires the clicks. After that, the claim button,
 * the back arrow and the system back key either record the reward and show the finish dialog, or
 * warn that tasks remain.
 */
package com.raldator.catchspy.activity.task;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.base.BaseActivity;
import app.dependencies.util.AdShowUtil;
import app.dependencies.util.DateUtil;
import app.dependencies.util.RewardAdListener;
import app.dependencies.util.RewardAdUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its layout comes from getLayoutId, and TaskActivity_ViewBinding fills the six annotated view
 * fields from that layout.
 */
public class TaskActivity extends BaseActivity {

    @BindView(R.id.iv_first_icon)
    public ImageView firstIcon;
    @BindView(R.id.iv_second_icon)
    public ImageView secondIcon;
    @BindView(R.id.iv_first_progress)
    public ImageView iv_first_progress;
    @BindView(R.id.tv_sure)
    public TextView receiveBtn;
    @BindView(R.id.tv_first_task)
    public TextView firstTaskBtn;
    @BindView(R.id.tv_second_task)
    public TextView secondTaskBtn;


    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    /**
     * While the counter is 0, task 2 is refused with a toast asking to finish task 1 first;
     * otherwise task 2 shows an extra ad before the rewarded one. The counter only counts
     * completions, not which task was done, so any earlier completion unlocks task 2.
     */
    public final void claimTask(int taskNumber) {
        if (taskNumber == 2) {
            int taskDoneNum = PreferenceUtil.getInt("taskDoneNum", 0);
            if (taskDoneNum == 0) {
                ToastUtils.showShort("请先完成任务1");
                return;
            } else {
                AdShowUtil.showAd(this, "006_.2.1.0_ad5");
            }
        }
        // onAdClosed only shows a follow-up ad. Progress is counted only in onRewardSuccessShow,
        // so closing the ad without that callback leaves the counter unchanged.
        RewardAdUtil.showRewardAd(this, new RewardAdListener() {
            @Override
            public void onAdClosed() {
                switch (taskNumber) {
                    case 1: {
                        AdShowUtil.showAd(TaskActivity.this, "004_.2.1.0_ad3");
                    }
                    break;
                    case 2: {
                        AdShowUtil.showAd(TaskActivity.this, "007_.2.1.0_ad6");
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onRewardSuccessShow() {
                switch (taskNumber) {
                    case 1: {
                        AdShowUtil.showAd(TaskActivity.this, "005_.2.1.0_ad4");
                    }
                    break;
                    case 2: {
                        AdShowUtil.showAd(TaskActivity.this, "008_.2.1.0_ad7");
                    }
                    default:
                        break;
                }
                // Reads the stored value again at callback time and adds one. For example, 1
                // becomes 2 after task 2, which lets refreshTaskViews mark both tasks done and
                // switch the claim button to its highlighted style.
                int taskDoneNum1 = PreferenceUtil.getInt("taskDoneNum", 0);
                PreferenceUtil.put("taskDoneNum", taskDoneNum1 + 1);
                // Passes the outer activity explicitly because this code runs inside the anonymous
                // listener.
                refreshTaskUi(TaskActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AdShowUtil.showAd(this, "002_.2.1.0_ad1");
        setSwipeBackEnable(false);
        // Each time the screen opens it starts from zero finished tasks, so progress from an
        // earlier visit is dropped; toDayIsToDo is left as stored.
        PreferenceUtil.put("taskDoneNum", 0);

        // getJsonString returns "" for a missing key or bad JSON, and Double.parseDouble("") throws
        // NumberFormatException; such a config is skipped.
        String configRemote = BFYConfig.getOtherParamsForKey("ad_config", "");
        if (!configRemote.isEmpty()) {
            try {
                double firstPrize = Double.parseDouble(getJsonString("first_prize", configRemote));
                double pro1 = Double.parseDouble(getJsonString("first_prize_probability", configRemote));
                double secondPrizeLow = Double.parseDouble(getJsonString("second_prize_low", configRemote));
                double secondPrizeHigh = Double.parseDouble(getJsonString("second_prize_high", configRemote));
                double pro2 = Double.parseDouble(getJsonString("second_prize_probability", configRemote));
                double thirdPrizeLow = Double.parseDouble(getJsonString("third_prize_low", configRemote));
                double thirdPrizeHigh = Double.parseDouble(getJsonString("third_prize_high", configRemote));
                double pro3 = Double.parseDouble(getJsonString("third_prize_probability", configRemote));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        refreshTaskViews();
        setupClickListeners();
    }


    /**
     * Returns the value stored under jsonKey in the JSON object text. It returns the empty string
     * when either argument is null or empty, when the text does not parse, when the key is absent
     * (getString throws JSONException) or when the value is empty. The text is parsed again on
     * every call.
     */
    public static String getJsonString(String jsonKey, String jsonString) {
        if (TextUtils.isEmpty(jsonKey) || TextUtils.isEmpty(jsonString)) {
            return "";
        }
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            result = jsonObject.getString(jsonKey);
            if (TextUtils.isEmpty(result)) {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static void refreshTaskUi(TaskActivity taskActivity) {
        taskActivity.refreshTaskViews();
    }


    /**
     * The dialog cannot be cancelled by the back key or by a touch outside it, so its tv_yes
     * button, which finishes the activity, is the way out this code provides.
     */
    @SuppressLint("SetTextI18n")
    public final void showFinishDialog(boolean hasPrize) {
        CommonDialog mDialog = CommonDialog.create(this);
        mDialog.setContentLayout(R.layout.dialog_finish_task).setBackgroundColor(ContextCompat.getColor(this, R.color.black_80)).setCancelable(false).setCanceledOnTouchOutside(false);
        mDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimHelper.enterAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimHelper.exitAnim(view);
            }
        });
        mDialog.setOnBindListener((d) -> {
            TextView mTvGoodTitle = d.findView(R.id.tv_good_title);
        }).setOnClickListener(R.id.tv_yes, (d, v) -> {
            finish();
        }).show();
    }

    public void setupClickListeners() {
        // A single listener serves the four ids and dispatches on the view id. When isFastClick
        // returns true the tap is dropped, so a quick repeat does not start a second ad or claim.
        setClickListeners(new int[]{R.id.iv_back, R.id.tv_first_task, R.id.tv_second_task, R.id.tv_sure}, (v) -> {
            if (BaseActivity.isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back: {
                    handleExit();
                }
                break;
                case R.id.tv_first_task: {
                    AdShowUtil.showAd(this, "003_.2.1.0_ad2");
                    claimTask(1);
                }
                break;
                case R.id.tv_second_task: {
                    claimTask(2);
                }
                break;
                case R.id.tv_sure: {
                    // Once the claim is spent the button reads '明日再来' (come back tomorrow), and a
                    // stored false toDayIsToDo simply closes the screen. If the flag is true or
                    // missing, the tap falls through to the normal claim check.
                    if (receiveBtn.getText().toString().equals("明日再来")) {
                        if (!PreferenceUtil.getBoolean("toDayIsToDo", true)) {
                            finish();
                            return;
                        }
                    }
                    int taskDoneNum3 = PreferenceUtil.getInt("taskDoneNum", 0);
                    // At least two rewarded completions are needed; with fewer, a toast says both
                    // tasks must be done before claiming.
                    if (taskDoneNum3 >= 2) {
                        // Both tasks done: VIP lasts until this time tomorrow
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // Adding one to Calendar.DATE rolls the month and year over, so the last
                        // day of a month moves to the first of the next at the same clock time.
                        c.add(Calendar.DATE, 1);
                        Date date = c.getTime();
                        String tomorrow = sdf.format(date);
                        PreferenceUtil.put("vipEndTime", tomorrow);
                        // String.replace removes every '.' from DateUtil's output before it is
                        // stored.
                        PreferenceUtil.put("lastFinishTime", DateUtil.formatDate(new Date().getTime()).replace(".", ""));
                        // Writing false closes today's claim: later exits finish at once, and
                        // refreshTaskViews shows the finished state.
                        PreferenceUtil.put("toDayIsToDo", false);
                        showFinishDialog(true);
                    } else {
                        ToastUtils.showShort("两个任务都做完才能领取哦");
                    }
                }
                break;
                default:
                    break;
            }
        });
    }

    /**
     * Shared by the back arrow and onBackPressed. If the claim is already spent it just finishes.
     * With two or more completions it writes the same VIP end, finish time and flag as the claim
     * button and shows the finish dialog; otherwise it shows the unfinished-task warning instead
     * of leaving.
     */
    public final void handleExit() {
        // A missing flag counts as true here, so a user with no stored flag is treated as having
        // today's claim still open.
        if (!PreferenceUtil.getBoolean("toDayIsToDo", true)) {
            finish();
            return;
        }
        int taskDoneNum = PreferenceUtil.getInt("taskDoneNum", 0);
        if (taskDoneNum >= 2) {
            // Both tasks done: VIP lasts until this time tomorrow
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, 1);
            Date date = c.getTime();
            String tomorrow = sdf.format(date);
            PreferenceUtil.put("vipEndTime", tomorrow);
            PreferenceUtil.put("lastFinishTime", DateUtil.formatDate(new Date().getTime()).replace(".", ""));
            PreferenceUtil.put("toDayIsToDo", false);
            showFinishDialog(true);
        } else {
            showNotFinishedDialog();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * Reports an event through BFYMethod when the dialog is shown and when each button is tapped.
     * tv_yes only reports. tv_no clears the counter and finishes when at most one task is done;
     * handleExit opens this dialog only when the counter is below 2.
     */
    public final void showNotFinishedDialog() {
        BFYMethod.report(this, "120");
        CommonDialog mDialog = CommonDialog.create(this);
        mDialog.setContentLayout(R.layout.dialog_not_finished_task).setBackgroundColor(ContextCompat.getColor(this, R.color.black_80)).setCancelable(false).setDimAmount(.05f);
        mDialog.setAnimListener(new DialogConfig.DialogAnimListener() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimHelper.enterAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimHelper.exitAnim(view);
            }
        });
        mDialog.setOnClickListener(R.id.tv_yes, (d, v) -> {
            BFYMethod.report(this, "121");
        }).setOnClickListener(R.id.tv_no, (d, v) -> {
            BFYMethod.report(this, "122");
            int taskDoneNum2 = PreferenceUtil.getInt("taskDoneNum", 0);
            if (taskDoneNum2 <= 1) {
                PreferenceUtil.put("taskDoneNum", 0);
                finish();
            }
        }).show();
    }

    /**
     * Sets both task rows, the progress line and the claim button from the two stored values. A
     * stored false toDayIsToDo takes priority over the counter: everything is shown as completed
     * and the button reads '明日再来'.
     */
    public final void refreshTaskViews() {
        firstTaskBtn.setVisibility(View.VISIBLE);
        secondTaskBtn.setVisibility(View.VISIBLE);
        // A missing flag defaults to false here, whereas handleExit and the claim button default
        // to true. With no stored flag, this method therefore draws the finished state.
        if (!PreferenceUtil.getBoolean("toDayIsToDo", false)) {
            receiveBtn.setBackgroundResource(R.drawable.shape_receive_at_once_all_finished_bg);
            receiveBtn.setTextColor(getResources().getColor(com.bfy.adlibrary.R.color.white));
            receiveBtn.setText("明日再来");
            firstIcon.setImageResource(R.mipmap.ic_task_finished_icon);
            secondIcon.setImageResource(R.mipmap.ic_task_finished_icon);
            firstTaskBtn.setEnabled(false);
            firstTaskBtn.setText("已完成");
            firstTaskBtn.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000000_100));
            firstTaskBtn.setBackgroundResource(R.mipmap.ic_task_finished_btn_bg);
            secondTaskBtn.setEnabled(false);
            secondTaskBtn.setText("已完成");
            secondTaskBtn.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000000_100));
            secondTaskBtn.setBackgroundResource(R.mipmap.ic_task_finished_btn_bg);
            iv_first_progress.setImageResource(R.mipmap.ic_task_vertical_light_line);
            return;
        }
        int taskDoneNum1 = PreferenceUtil.getInt("taskDoneNum", 0);
        // A value of 0 shows both tasks open, 1 marks task 1 done and disables its button, and 2
        // marks and disables both. Any other value matches no case and leaves the task views as
        // they were.
        switch (taskDoneNum1) {
            case 0: {
                firstIcon.setImageResource(R.mipmap.ic_task_not_finish_icon);
                secondIcon.setImageResource(R.mipmap.ic_task_not_finish_icon);
                firstTaskBtn.setText("");
                firstTaskBtn.setBackgroundResource(R.mipmap.ic_task_goto_finish_bg);
                secondTaskBtn.setText("");
                secondTaskBtn.setBackgroundResource(R.mipmap.ic_task_goto_finish_bg);
                iv_first_progress.setImageResource(R.mipmap.ic_task_vertical_line);
            }
            break;
            case 1: {
                firstIcon.setImageResource(R.mipmap.ic_task_finished_icon);
                secondIcon.setImageResource(R.mipmap.ic_task_not_finish_icon);
                firstTaskBtn.setText("已完成");
                firstTaskBtn.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000000_100));
                firstTaskBtn.setBackgroundResource(R.mipmap.ic_task_finished_btn_bg);
                firstTaskBtn.setEnabled(false);
                secondTaskBtn.setBackgroundResource(R.mipmap.ic_task_goto_finish_bg);
                iv_first_progress.setImageResource(R.mipmap.ic_task_vertical_light_line);
            }
            break;
            case 2: {
                firstIcon.setImageResource(R.mipmap.ic_task_finished_icon);
                secondIcon.setImageResource(R.mipmap.ic_task_finished_icon);
                firstTaskBtn.setText("已完成");
                firstTaskBtn.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000000_100));
                firstTaskBtn.setBackgroundResource(R.mipmap.ic_task_finished_btn_bg);
                firstTaskBtn.setEnabled(false);
                secondTaskBtn.setText("已完成");
                secondTaskBtn.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000000_100));
                secondTaskBtn.setBackgroundResource(R.mipmap.ic_task_finished_btn_bg);
                secondTaskBtn.setEnabled(false);
                iv_first_progress.setImageResource(R.mipmap.ic_task_vertical_light_line);
            }
            break;
            default:
                break;
        }
        // Sets the text to '立即领取' (claim now). The button gets its highlighted style only at 2 or
        // more completions, the same threshold the claim button checks.
        receiveBtn.setText("立即领取");
        int taskDoneNum2 = PreferenceUtil.getInt("taskDoneNum", 0);
        if (taskDoneNum2 >= 2) {
            receiveBtn.setBackgroundResource(R.drawable.shape_receive_at_once_all_finished_bg);
            receiveBtn.setTextColor(getResources().getColor(com.bfy.adlibrary.R.color.white));
        } else {
            receiveBtn.setBackgroundResource(R.drawable.shape_receive_at_once_all_not_finish_bg);
            receiveBtn.setTextColor(getResources().getColor(R.color.color_ffb2b2b2_100));
        }
    }
}
