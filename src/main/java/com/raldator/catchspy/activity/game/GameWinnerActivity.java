/*
 * Shows the end of a round: it reads the player list as JSON for a List of GameItem, the two
 * words, the counts and the winner code from the intent, lists the players in a two-column grid,
 * and picks the winner image and a count line from winnerType. Restart stores this round's
 * settings through PreferenceUtil and opens RandomPatternActivity for activityId 0 or
 * CustomPatternActivity for 1; exit and onDestroy set the same preference keys to fixed defaults.
 * getIntentData runs first in initData because every later step reads the fields it sets.
 */
package com.raldator.catchspy.activity.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.catchspy.activity.pattern.CustomPatternActivity;
import com.raldator.catchspy.activity.pattern.RandomPatternActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yhx.fn6w.c4rsy.R;

import app.adapter.ShowWinnerAdapter;
import app.dependencies.base.BaseActivity;
import app.dependencies.GameItem;

import java.util.List;

public class GameWinnerActivity extends BaseActivity {

    @BindView(R.id.rv_show)
    RecyclerView rv_Show;
    @BindView(R.id.show_winner)
    ImageView iv_ShowWinner;
    @BindView(R.id.exit)
    TextView tv_Exit;
    @BindView(R.id.restart)
    TextView tv_Restart;
    @BindView(R.id.tv_all_winner)
    TextView tv_AllWinnerNum;

    private List<GameItem> idList;
    /**
     * 0 for civilians, 1 for spies, 2 for role-2 players, as the image names and text lines show;
     * -1 when absent, which leaves image and text unchanged.
     */
    private int winnerType;
    private String normalIdiom;
    private String underCoverIdiom;
    private int playerCount;
    private int underCoverCount;
    private int noIdCount;
    /**
     * 0 and 1 choose both the count text and the restart target; any other value makes restart do
     * nothing.
     */
    private int activityId = -1;
    private String logTag = GameWinnerActivity.class.getSimpleName();
    private int pattern;
    private boolean isFirstNoId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_winner;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        //获取传递来的信息
        this.getIntentData();
        //recyclerView数据初始化
        this.initRecyclerView();
        //展示胜利者图片
        this.updateWinnerImage();
        //按钮设置
        setupButtons();
        //更新获胜者信息
        updateWinnerText();
    }


    private void initRecyclerView() {
        //初始化适配器
        ShowWinnerAdapter adapter = new ShowWinnerAdapter(idList, normalIdiom, underCoverIdiom);
        //初始化网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        //为网格布局插入管理器并设置适配器
        rv_Show.setLayoutManager(layoutManager);
        rv_Show.setAdapter(adapter);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // Gson parses the "idList" string into a List<GameItem>; the TypeToken supplies the
        // generic element type.
        idList = new Gson().fromJson(intent.getStringExtra("idList"), new TypeToken<List<GameItem>>() {
        }.getType());
        winnerType = intent.getIntExtra("winner", -1);
        normalIdiom = intent.getStringExtra("normalPlayerIdiom");
        underCoverIdiom = intent.getStringExtra("underCoverPlayerIdiom");
        playerCount = intent.getIntExtra("playerNumber", 0);
        underCoverCount = intent.getIntExtra("underCoverNumber", 0);
        Log.d(logTag, "initIntentData: "+underCoverCount);
        noIdCount = intent.getIntExtra("noIdNumber", 0);
        activityId = intent.getIntExtra("activityId", -1);

        //游戏模式及白板是否首轮描述
        pattern = intent.getIntExtra("pattern", 1);
        isFirstNoId = intent.getBooleanExtra("isFirstNoId", true);
    }

    /**
     * 展示胜利者图片
     */
    private void updateWinnerImage() {
        switch (winnerType) {
            case 0:
                iv_ShowWinner.setImageResource(R.mipmap.ic_show_normal_winner);
                break;
            case 1:
                iv_ShowWinner.setImageResource(R.mipmap.ic_show_undercover_winner);
                break;
            case 2:
                iv_ShowWinner.setImageResource(R.mipmap.ic_show_no_id_winner);
                break;
            default:
                break;

        }
    }

    private void setupButtons() {
        // 退出按钮点击事件
        tv_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes fixed defaults for the round settings, then closes; this button has no
                // isFastClick check.
                PreferenceUtil.put("playerNumber", 0);
                PreferenceUtil.put("noIdNumber", 0);
                PreferenceUtil.put("pattern", 1);
                PreferenceUtil.put("isFirstNoId", true);
                PreferenceUtil.put("randomPlayerNumber", 0);
                finish();
            }
        });

        // 重新开始按钮点击事件
        tv_Restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速点击事件
                if (isFastClick())
                    return;

                Intent intent;
                // activityId 0 keeps only the player count; 1 also keeps the role-2 count, pattern
                // and isFirstNoId; any other value returns before anything is stored, so the
                // screen stays open.
                if (getActivityId(GameWinnerActivity.this) == 0) {
                    PreferenceUtil.put("playerNumber", getPlayerCount(GameWinnerActivity.this));
                    intent = new Intent(GameWinnerActivity.this, RandomPatternActivity.class);
                } else if (getActivityId(GameWinnerActivity.this) == 1) {
                    PreferenceUtil.put("playerNumber", getPlayerCount(GameWinnerActivity.this));
                    PreferenceUtil.put("noIdNumber", getNoIdCount(GameWinnerActivity.this));
                    PreferenceUtil.put("pattern", getPattern(GameWinnerActivity.this));
                    PreferenceUtil.put("isFirstNoId", isFirstNoId(GameWinnerActivity.this));
                    intent = new Intent(GameWinnerActivity.this, CustomPatternActivity.class);
                } else {
                    return;
                }

                startActivity(intent);
                finish();
            }
        });

    }


    @SuppressLint("SetTextI18n")
    private void updateWinnerTextWithNoId() {
        switch (winnerType) {
            case 0:
                // Civilians are everyone who is neither spy nor role-2: 8 players, 2 spies and 1
                // role-2 player give "本局5个平民".
                tv_AllWinnerNum.setText("本局" + (playerCount - underCoverCount - noIdCount) + "个平民");
                break;
            case 1:
                tv_AllWinnerNum.setText("本局" + underCoverCount + "个卧底");
                break;
            case 2:
                tv_AllWinnerNum.setText("本局" + noIdCount + "个白板");
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateWinnerTextBasic() {
        switch (winnerType) {
            case 0:
                // Without role-2 players the civilian count is players minus spies, e.g. 8 - 2 =
                // 6; winnerType 2 has no case here and leaves the text unchanged.
                tv_AllWinnerNum.setText("本局" + (playerCount - underCoverCount) + "个平民");
                break;
            case 1:
                tv_AllWinnerNum.setText("本局" + underCoverCount + "个卧底");
                break;
            default:
                break;
        }
    }

    private void updateWinnerText() {
        // Any activityId other than 0 or 1, including the default -1, leaves the count text
        // unchanged.
        if (activityId == 0) {
            updateWinnerTextBasic();
        } else if (activityId == 1) {
            updateWinnerTextWithNoId();
        }
    }

    //-------------------------get---------------------------

    private static int getActivityId(GameWinnerActivity gameWinnerActivity) {
        // The anonymous listeners in setupButtons read the round's fields through these static
        // readers.
        return gameWinnerActivity.activityId;
    }

    private static int getPlayerCount(GameWinnerActivity gameWinnerActivity) {
        return gameWinnerActivity.playerCount;
    }

    private static int getNoIdCount(GameWinnerActivity gameWinnerActivity) {
        return gameWinnerActivity.noIdCount;
    }

    private static int getPattern(GameWinnerActivity gameWinnerActivity) {
        return gameWinnerActivity.pattern;
    }

    private static boolean isFirstNoId(GameWinnerActivity gameWinnerActivity) {
        return gameWinnerActivity.isFirstNoId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whenever this screen is destroyed, including after exit or restart call finish, and
        // writes the same defaults as the exit button.
        PreferenceUtil.put("playerNumber", 0);
        PreferenceUtil.put("noIdNumber", 0);
        PreferenceUtil.put("pattern", 1);
        PreferenceUtil.put("isFirstNoId", true);
        PreferenceUtil.put("randomPlayerNumber", 0);
    }
}
