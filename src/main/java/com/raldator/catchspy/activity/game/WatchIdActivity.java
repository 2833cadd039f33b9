/*
 * Runs one round's view of player identities: it reads the player list and round settings from the
 * launching Intent, shows every GameItem in a two-column grid through WatchIdAdapter, and lets the
 * host end the round by choosing a winner. initData must call readIntentData before
 * initRecyclerView, because the adapter is built from the fields that reading fills. Tapping the
 * finish button opens one of two winner dialogs, chosen by activityId. Any winner choice re-sends
 * the same fields plus a winner code to GameWinnerActivity and finishes this screen. Back press
 * goes through an exit confirmation instead of closing directly.
 */
package com.raldator.catchspy.activity.game;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yhx.fn6w.c4rsy.R;

import app.adapter.WatchIdAdapter;
import app.dependencies.base.BaseActivity;
import app.dependencies.GameItem;

import java.util.List;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

public class WatchIdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_watch)
    public RecyclerView rv_watch;

    @BindView(R.id.tv_finish_game)
    public TextView tv_FinishGame;

    /**
     * Parsed from the JSON string extra "idList". It is null if that extra is absent. It is handed
     * to the adapter and later serialized back to JSON unchanged for the winner screen.
     */
    public List<GameItem> idList;
    public String normalPlayerIdiom;
    public String underCoverPlayerIdiom;
    /**
     * Defaults to -1 when the extra is missing. Only the value 0 selects the two-choice random
     * dialog in onClick, so -1 and every other value get the three-choice dialog.
     */
    public int activityId;
    public int playerNumber;
    public int underCoverNumber;
    public int noIdNumber;
    /**
     * Defaults to 1. Read only to forward it to GameWinnerActivity.
     */
    public int pattern;
    /**
     * Defaults to true. Like pattern, it is only forwarded to the next screen.
     */
    public boolean isFirstNoId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_id;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Must run before initRecyclerView, which passes these fields to the adapter.
        readIntentData();//获取从上一个页面传过来的数据

        initRecyclerView();

        setClickListeners();
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        String ids = intent.getStringExtra("idList");
        // The anonymous TypeToken subclass keeps the generic type List<GameItem>, so Gson builds
        // GameItem elements instead of generic maps.
        idList = new Gson().fromJson(ids, new TypeToken<List<GameItem>>() {
        }.getType());
        normalPlayerIdiom = intent.getStringExtra("normalPlayerIdiom");
        underCoverPlayerIdiom = intent.getStringExtra("underCoverPlayerIdiom");
        playerNumber = intent.getIntExtra("playerNumber", 0);
        underCoverNumber = intent.getIntExtra("underCoverNumber", 0);
        Log.d("GameWinnerActivity", "getIntentData: ----->" + underCoverNumber);
        noIdNumber = intent.getIntExtra("noIdNumber", 0);
        // A missing extra yields -1 rather than 0, so it never triggers the random-winner dialog.
        activityId = intent.getIntExtra("activityId", -1);
        pattern = intent.getIntExtra("pattern", 1);
        isFirstNoId = intent.getBooleanExtra("isFirstNoId", true);
    }

    public final void initRecyclerView() {
        // The adapter receives the whole round state: the list, both idioms, the counts and
        // activityId.
        WatchIdAdapter adapter = new WatchIdAdapter(idList, normalPlayerIdiom, underCoverPlayerIdiom, this, activityId, playerNumber, underCoverNumber, noIdNumber);
        // Two columns; for example, 7 items fill 4 rows, with the last row holding one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_watch.setLayoutManager(layoutManager);
        rv_watch.setAdapter(adapter);
    }

    public final void setClickListeners() {
        tv_FinishGame.setOnClickListener(this);
    }

    /**
     * 随机选定赢家弹窗
     */
    public void showRandomWinnerDialog() {
        CommonDialog dialog = CommonDialog.create(this);
        dialog.setContentLayout(R.layout.dialog_random_select_winner);
        // Not cancelable by back press or an outside touch, so the dialog closes only through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDimAmount(0.05f);
        // The window dim stays very light at 0.05, and the darkening comes from the 30% black
        // background color instead.
        dialog.setBackgroundColor(getResources().getColor(R.color.color_black_30));
        dialog.setGravity(Gravity.CENTER);
        // Both the enter and exit animations from DialogAnimHelper run over 1000 ms.
        dialog.setAnimDuration(1000L);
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
        // Empty handler: tapping close runs no code of this activity.
        dialog.setOnClickListener(R.id.close, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {

            }
        });
        dialog.setOnClickListener(R.id.normal_winner, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                // Returns early on taps that isFastClick flags, so a quick double tap does not
                // start GameWinnerActivity twice.
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(WatchIdActivity.this, GameWinnerActivity.class);
                // Values are read back through the static accessors on WatchIdActivity.this. The
                // list is re-encoded as JSON so the next screen can parse it the same way
                // readIntentData does.
                intent.putExtra("idList", new Gson().toJson(getPlayerIdList(WatchIdActivity.this)));
                // Winner code 0 is sent for the normal_winner button, 1 for under_cover_winner and
                // 2 for no_id_winner.
                intent.putExtra("winner", 0);
                intent.putExtra("normalPlayerIdiom", getNormalPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("underCoverPlayerIdiom", getUnderCoverPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("playerNumber", getPlayerNumber(WatchIdActivity.this));
                intent.putExtra("underCoverNumber", getUnderCoverNumber(WatchIdActivity.this));
                intent.putExtra("noIdNumber", getNoIdNumber(WatchIdActivity.this));
                intent.putExtra("activityId", getActivityId(WatchIdActivity.this));
                intent.putExtra("pattern", getPattern(WatchIdActivity.this));
                intent.putExtra("isFirstNoId", isFirstNoId(WatchIdActivity.this));
                startActivity(intent);
                // Finishing removes this screen from the back stack, so backing out of the winner
                // screen does not return here.
                finish();
            }

        });
        dialog.setOnClickListener(R.id.under_cover_winner, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(WatchIdActivity.this, GameWinnerActivity.class);
                intent.putExtra("idList", new Gson().toJson(getPlayerIdList(WatchIdActivity.this)));
                // Same extras as the normal-winner branch, in a different order, with winner code
                // 1.
                intent.putExtra("winner", 1);
                intent.putExtra("normalPlayerIdiom", getNormalPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("underCoverPlayerIdiom", getUnderCoverPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("activityId", getActivityId(WatchIdActivity.this));
                intent.putExtra("playerNumber", getPlayerNumber(WatchIdActivity.this));
                intent.putExtra("underCoverNumber", getUnderCoverNumber(WatchIdActivity.this));
                intent.putExtra("noIdNumber", getNoIdNumber(WatchIdActivity.this));
                intent.putExtra("pattern", getPattern(WatchIdActivity.this));
                intent.putExtra("isFirstNoId", isFirstNoId(WatchIdActivity.this));
                startActivity(intent);
                finish();
            }

        });
        dialog.show();
    }

    /**
     * 选定游戏赢家
     */
    public void showWinnerDialog() {
        CommonDialog dialog = CommonDialog.create(this);
        // This three-choice variant adds a no_id_winner button next to the two buttons of the
        // random dialog.
        dialog.setContentLayout(R.layout.dialog_select_winner);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDimAmount(0.05f);
        dialog.setBackgroundColor(getResources().getColor(R.color.color_black_30));
        dialog.setGravity(Gravity.CENTER);
        dialog.setAnimDuration(1000L);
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
        dialog.setOnClickListener(R.id.close, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {

            }
        });
        dialog.setOnClickListener(R.id.normal_winner, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(WatchIdActivity.this, GameWinnerActivity.class);
                intent.putExtra("idList", new Gson().toJson(getPlayerIdList(WatchIdActivity.this)));
                intent.putExtra("winner", 0);
                intent.putExtra("normalPlayerIdiom", getNormalPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("underCoverPlayerIdiom", getUnderCoverPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("playerNumber", getPlayerNumber(WatchIdActivity.this));
                intent.putExtra("underCoverNumber", getUnderCoverNumber(WatchIdActivity.this));
                intent.putExtra("noIdNumber", getNoIdNumber(WatchIdActivity.this));
                intent.putExtra("activityId", getActivityId(WatchIdActivity.this));
                intent.putExtra("pattern", getPattern(WatchIdActivity.this));
                intent.putExtra("isFirstNoId", isFirstNoId(WatchIdActivity.this));
                startActivity(intent);
                finish();
            }

        });
        dialog.setOnClickListener(R.id.under_cover_winner, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(WatchIdActivity.this, GameWinnerActivity.class);
                intent.putExtra("idList", new Gson().toJson(getPlayerIdList(WatchIdActivity.this)));
                intent.putExtra("winner", 1);
                intent.putExtra("normalPlayerIdiom", getNormalPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("underCoverPlayerIdiom", getUnderCoverPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("activityId", getActivityId(WatchIdActivity.this));
                intent.putExtra("playerNumber", getPlayerNumber(WatchIdActivity.this));
                intent.putExtra("underCoverNumber", getUnderCoverNumber(WatchIdActivity.this));
                intent.putExtra("noIdNumber", getNoIdNumber(WatchIdActivity.this));
                intent.putExtra("pattern", getPattern(WatchIdActivity.this));
                intent.putExtra("isFirstNoId", isFirstNoId(WatchIdActivity.this));
                startActivity(intent);
                finish();
            }

        });
        // Third outcome, only offered when activityId is not 0.
        dialog.setOnClickListener(R.id.no_id_winner, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(WatchIdActivity.this, GameWinnerActivity.class);
                intent.putExtra("idList", new Gson().toJson(getPlayerIdList(WatchIdActivity.this)));
                // Winner code 2 is sent for the no-ID side; all other extras match the other
                // branches.
                intent.putExtra("winner", 2);
                intent.putExtra("normalPlayerIdiom", getNormalPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("underCoverPlayerIdiom", getUnderCoverPlayerIdiom(WatchIdActivity.this));
                intent.putExtra("activityId", getActivityId(WatchIdActivity.this));
                intent.putExtra("playerNumber", getPlayerNumber(WatchIdActivity.this));
                intent.putExtra("underCoverNumber", getUnderCoverNumber(WatchIdActivity.this));
                intent.putExtra("noIdNumber", getNoIdNumber(WatchIdActivity.this));
                intent.putExtra("pattern", getPattern(WatchIdActivity.this));
                intent.putExtra("isFirstNoId", isFirstNoId(WatchIdActivity.this));
                startActivity(intent);
                finish();
            }

        });
        // The dialog stays up until one of its buttons acts, because it was made non-cancelable
        // above.
        dialog.show();
    }

    /**
     * 退出游戏弹框
     */
    public final void showExitDialog() {
        CommonDialog dialog = CommonDialog.create(this);
        dialog.setContentLayout(R.layout.dialog_exit_game);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDimAmount(0.05f);
        dialog.setBackgroundColor(getResources().getColor(R.color.color_black_30));
        dialog.setGravity(Gravity.CENTER);
        dialog.setAnimDuration(1000L);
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
        dialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
                // Ends the round screen without opening GameWinnerActivity, so no winner is sent
                // on.
                finish();
            }
        });
        // cl_no and img_exit_close have empty handlers, so they run no code of this activity.
        dialog.setOnClickListener(R.id.cl_no, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
            }
        });
        dialog.setOnClickListener(R.id.img_exit_close, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog, View view) {
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back press alone never closes the screen; leaving
        // requires tv_yes or a winner choice.
        showExitDialog();

    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }

    /**
     * 获取idList
     */
    public static List getPlayerIdList(WatchIdActivity instance) {
        return instance.idList;
    }

    /**
     * 获取normalPlayerIdiom
     */
    public static String getNormalPlayerIdiom(WatchIdActivity instance) {
        return instance.normalPlayerIdiom;
    }

    /**
     * 获取underCoverPlayerIdiom
     */
    public static String getUnderCoverPlayerIdiom(WatchIdActivity instance) {
        return instance.underCoverPlayerIdiom;
    }

    /**
     * 获取activityId
     */
    public static int getActivityId(WatchIdActivity instance) {
        return instance.activityId;
    }

    /**
     * 获取playerNumber
     */
    public static int getPlayerNumber(WatchIdActivity instance) {
        return instance.playerNumber;
    }

    /**
     * 获取underCoverNumber
     */
    public static int getUnderCoverNumber(WatchIdActivity instance) {
        return instance.underCoverNumber;
    }

    /**
     * 获取noIdNumber
     */
    public static int getNoIdNumber(WatchIdActivity instance) {
        return instance.noIdNumber;
    }

    /**
     * 获取pattern
     */
    public static int getPattern(WatchIdActivity instance) {
        return instance.pattern;
    }

    /**
     * 获取isFirstNoId
     */
    public static boolean isFirstNoId(WatchIdActivity instance) {
        return instance.isFirstNoId;
    }

    @Override
    public void onClick(View v) {
        // The same fast-click guard applies here, so a rapid second tap on finish does not open a
        // second dialog.
        if (isFastClick()) {
            return;
        }
        // tv_finish_game is the only view registered with this listener, in setClickListeners.
        switch (v.getId()) {
            case R.id.tv_finish_game:
                // activityId 0 gives the two-choice random dialog; any other value, including the
                // default -1, gives the three-choice dialog.
                if (activityId == 0) {
                    showRandomWinnerDialog();
                } else {
                    showWinnerDialog();
                }
                break;
        }
    }
}
