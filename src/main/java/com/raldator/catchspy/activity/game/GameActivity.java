/*
 * Starts one round: it reads counts from the launching intent, creates one GameItem per player,
 * marks randomly chosen distinct seats with role 1 and, for launch flag 2, role 2, and shows the
 * players in a horizontal RecyclerView whose layout manager has scrolling turned off. initData
 * runs the steps in a fixed order, so GameCardAdapter is constructed with playerList before any
 * player is added; the list object it receives is the same field the assignment methods then fill.
 * Back presses and the exit button open the same exit dialog, and only its confirm button finishes
 * the activity.
 */
package com.raldator.catchspy.activity.game;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.catchspy.layoutmanager.NoScrollLinearLayoutManager;
import com.yhx.fn6w.c4rsy.R;

import app.adapter.GameCardAdapter;
import app.dependencies.base.BaseActivity;
import app.dependencies.GameItem;
import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends BaseActivity {

    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    @BindView(R.id.game_exit)
    TextView iv_GameExit;

    /**
     * Round inputs read by getIntentData; any field a flag does not read keeps its Java default of
     * 0 or false.
     */
    private int playerCount;
    private int underCoverCount;
    private int noIdentityCount;
    private int pattern;
    private boolean isFirstNoId;
    private GameCardAdapter gameAdapter;
    /**
     * 1 means spies only, 2 adds role-2 players; any other value reads no counts, so no players
     * are created and no roles assigned.
     */
    private int launchFlag;
    private int activityId;
    private String logTag = GameActivity.class.getSimpleName();
    private List<GameItem> playerList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //禁用侧滑返回
        setSwipeBackEnable(false);
        // 接收数据
        this.getIntentData();
        // 初始化列表
        this.initRecyclerView();
        //退出事件监听
        setupExitListener();

        assignRolesByFlag();
    }

    //为卧底和白板分配角色
    private void assignRolesWithNoId() {
        for (int i = 0; i < playerCount; i++) {
            GameItem player = new GameItem();
            playerList.add(player);
        }
        // Record of taken seats: starting with a comma and appending "n," makes each seat appear
        // as ",n,", so after seats 3 and 10 the text is ",3,10," and a lookup of ",1," does not
        // match seat 10.
        StringBuilder postsBox = new StringBuilder(","); // 已分配的位置，以逗号分隔
        //第一步：分配卧底
        //插入指定数量卧底到列表中
        int postNum = 0;
        // The loop ends only after underCoverCount distinct seats are marked, so it needs
        // underCoverCount <= playerCount; nextInt also needs a non-empty list whenever the count
        // is above zero.
        while (postNum < underCoverCount) {
            int random = new Random().nextInt(playerList.size());/*获取0至playerList.size()-1的随机数*/
            //如果当前列表中不包含这个随机数
            /*将随机数拼接到列表*/
            if (!postsBox.toString().contains("," + random + ",")) {
                postsBox.append(random).append(",");
                playerList.get(random).setRole(1);/*1：卧底*/
                postNum++;
            }
        }

        //第二步：分配白板
        //插入指定数量白板到列表中
        postNum = 0;
        // Shares postsBox with the first step, so no seat gets both roles; the loop ends only if
        // underCoverCount + noIdentityCount seats fit, and with isFirstNoId every role-2 seat must
        // come from seat 1 upward. Example: 6 players, spies at seats 0 and 4, one role-2 player:
        // draws of 0 or 4 are retried until another seat comes up.
        while (postNum < noIdentityCount) {
            int random = new Random().nextInt(playerList.size());/*获取0至playerList.size()-1的随机数*/
            //isFirstNoId 为真时首位玩家不分配白板，已分配的位置也跳过
            /*将随机数拼接到列表*/
            boolean skipFirstSeat = isFirstNoId && random == 0;
            if (!skipFirstSeat) {
                if (!postsBox.toString().contains("," + random + ",")) {
                    postsBox.append(random).append(",");
                    playerList.get(random).setRole(2);/*2：白板*/
                    postNum++;
                }
            }
        }
    }

    /**
     * 接收数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        //根据数据内容打印对应日志
        launchFlag = intent.getIntExtra("flag", 0);
        // Flag 1 reads only players, spies and activityId, so pattern stays 0 and isFirstNoId
        // false and the adapter gets those values; flag 2 falls back to pattern 1 and isFirstNoId
        // true when the extras are absent.
        if (launchFlag == 1) {
            playerCount = intent.getIntExtra("playerNumber", 0);/*接收玩家数量*/
            underCoverCount = intent.getIntExtra("underCoverNumber", 0);/*接收卧底数量*/
            Log.d(logTag, "getIntentData: ======"+underCoverCount);/*打印卧底数量*/
            activityId = intent.getIntExtra("activityId", -1);/*接收活动ID*/
        } else if (launchFlag == 2) {
            playerCount = intent.getIntExtra("playerNumber", 0);/*接收玩家数量*/
            underCoverCount = intent.getIntExtra("underCoverNumber", 0);/*接收卧底数量*/
            Log.d("GameWinnerActivity", "getIntentData: "+underCoverCount);
            noIdentityCount = intent.getIntExtra("noIdentityNumber", 0);/*接收白板数量*/
            pattern = intent.getIntExtra("pattern", 1);/*接收游戏模式*/
            isFirstNoId = intent.getBooleanExtra("isFirstNoId", true);/*接收白板是否首轮描述的布尔值*/
            activityId = intent.getIntExtra("activityId", -1);/*接收活动ID*/
        } else {
            Log.d(logTag, "The flag is null");/*未接收到数据*/
        }
        Log.d(logTag, "playerNumber----->" + playerCount);/*打印玩家数量*/
        Log.d(logTag, "underCoverNumber----->" + underCoverCount);/*打印卧底数量*/
        Log.d(logTag, "noIdentityNumber----->" + noIdentityCount);/*打印白板数量*/
        Log.d(logTag, "pattern----->" + pattern);/*打印游戏模式*/
        Log.d(logTag, "isFirstNoId----->" + isFirstNoId);/*打印白板是否首轮描述的布尔值*/

    }

    private void initRecyclerView() {
        //初始化布局管理器
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        //不可滑动
        layoutManager.setScrollEnabled(false);
        //水平布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvGame.setLayoutManager(layoutManager);
        //初始化适配器并设置数据
        gameAdapter = new GameCardAdapter(rvGame, this, playerList, playerCount, underCoverCount, noIdentityCount, activityId, pattern, isFirstNoId);
        rvGame.setAdapter(gameAdapter);
        rvGame.scrollToPosition(0);
    }


    /**
     * 监听退出事件
     */
    private void setupExitListener() {
        iv_GameExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.game_exit) {
                    if (isFastClick())
                        return;
                    //弹出弹窗
                    triggerExitDialog(GameActivity.this);
                }
            }
        });
    }


    /**
     * 根据标识判断调用对应算法
     */
    private void assignRolesByFlag() {
        // Runs last in initData, after the adapter exists; with playerCount 0 the list stays
        // empty.
        if (launchFlag == 1) {
            assignRoles();
        } else if (launchFlag == 2) {
            assignRolesWithNoId();
        }
    }

    /**
     * 为卧底分配身份
     */
    private void assignRoles() {

        for (int i = 0; i < playerCount; i++) {
            GameItem player = new GameItem();
            playerList.add(player);
        }

        //插入指定数量卧底到列表中
        int postNum = 0;
        StringBuilder postsBox = new StringBuilder(","); // 已分配的位置，以逗号分隔
        while (postNum < underCoverCount) {
            // Same rejection sampling as the first step of assignRolesWithNoId: a seat already in
            // postsBox is drawn again, so the loop needs underCoverCount <= playerCount to end.
            int random = new Random().nextInt(playerList.size());
            if (!postsBox.toString().contains("," + random + ",")) {
                postsBox.append(random).append(",");
                playerList.get(random).setRole(1);/*1：卧底*/
                postNum++;
            }
        }
    }


    private void showExitDialog() {
        CommonDialog dialog = CommonDialog.create(GameActivity.this);
        dialog.setContentLayout(R.layout.dialog_exit_game);
        // Neither back nor an outside touch closes this dialog; tv_yes finishes the activity,
        // while the cl_no and img_exit_close handlers run no code of their own.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBackgroundColor(getResources().getColor(R.color.black_80));
        dialog.setGravity(Gravity.CENTER);
        dialog.setAnimDuration(1000L);

        // Animation..
        dialog.setAnimListener(new DialogConfig.DialogAnimListener() {

            @Override
            public Animator inAnim(View view) {
                return DialogAnimHelper.enterAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimHelper.exitAnim(view);
            }
        });

        // Set button click listeners
        dialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View v) {
                GameActivity.this.finish();
            }
        });

        dialog.setOnClickListener(R.id.cl_no, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View v) {
            }
        });

        dialog.setOnClickListener(R.id.img_exit_close, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View v) {
            }
        });

        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves the game directly; it always shows the exit
        // dialog.
        showExitDialog();
    }

    //退出弹窗
    public static void triggerExitDialog(GameActivity gameActivity) {
        // The exit button's listener calls this to show the same dialog that back shows.
        gameActivity.showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
