/*
 * Drives the in-game card grid where players are voted out one at a time and the end of the game
 * is decided. Each card is drawn from its player's state (0 in play, 1 out with word hidden, 2 out
 * with word shown) and role. Tapping an in-play card opens a confirm dialog. Confirming sets the
 * new state, redraws the grid and calls judgeResult, whose running counters decide whether
 * startWinnerActivity opens the result screen. Tapping an out card whose word is hidden reveals
 * it, and a shared static timestamp throttles taps across all cards.
 */
package app.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dependencies.GameItem;

import com.raldator.catchspy.activity.game.GameWinnerActivity;
import com.raldator.catchspy.activity.game.WatchIdActivity;
import com.google.gson.Gson;
import com.yhx.fn6w.c4rsy.R;

import java.util.List;

import widget.dialog.layer.CommonDialog;
import widget.dialog.layer.DialogAnimHelper;
import widget.dialog.layer.DialogConfig;

public class WatchIdAdapter extends RecyclerView.Adapter<WatchIdAdapter.WatchIdHolder> {
    public List<GameItem> items; // 玩家列表

    public String civilianWord; // 平民的词语

    public String undercoverWord; // 卧底的词语

    /**
     * The out-counters persist between calls and judgeResult adds one per call for a player
     * already marked out, so each elimination must reach judgeResult exactly once; whiteCount
     * starts at 0 as an int field default.
     */
    public int civilianCount = 0; // 平民出局数量

    public int undercoverCount = 0; // 卧底出局数量

    public int whiteCount; // 白板出局数量

    public Context context; // 上下文

    public int activityId; // 上一级传过来的活动ID

    public int playerNumber; // 玩家总数

    public int underCoverNumber; // 卧底的人数

    public int noIdNumber; // 白板的数量

    /**
     * playerNumber counts every seat, including undercovers and blanks; underCoverNumber and
     * noIdNumber are the role totals judgeResult compares the counters against. The context must
     * be a WatchIdActivity, because startWinnerActivity casts it to finish the screen.
     */
    public WatchIdAdapter(List<GameItem> items, String civilianWord, String undercoverWord, Context context, int activityId, int playerNumber, int underCoverNumber, int noIdNumber) {
        this.items = items;
        this.civilianWord = civilianWord;
        this.undercoverWord = undercoverWord;
        this.context = context;
        this.activityId = activityId;
        this.playerNumber = playerNumber;
        this.underCoverNumber = underCoverNumber;
        this.noIdNumber = noIdNumber;
    }

    @NonNull
    @Override
    public WatchIdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_id_recyclerview, parent, false);
        return new WatchIdHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WatchIdHolder holder, int position) {
        GameItem item = items.get(position); // 根据position获取对应的item
        // Every view is first reset to a default because holders are reused; without this a
        // recycled card could keep another player's role text or a hidden button.
        WatchIdHolder.getWatchNumber(holder).setText(position + 1 + ""); // 默认号数
        WatchIdHolder.getWatchId(holder).setText("查看词语");
        WatchIdHolder.getWatchId(holder).setBackgroundResource(R.mipmap.ic_watch_idiom_bg);
        WatchIdHolder.getWatchId(holder).setTextColor(Color.WHITE);
        WatchIdHolder.getWatchId(holder).setVisibility(View.VISIBLE); // 白板出局时会隐藏，复用时恢复
        WatchIdHolder.getTitleNumber(holder).setVisibility(View.INVISIBLE); // 默认Invisible
        WatchIdHolder.getTitleNumber(holder).setText(position + 1 + "号"); // 默认号数
        WatchIdHolder.getCardLayout(holder).setBackgroundResource(R.mipmap.ic_rec_item_flip_bg);
        // The click listener reads the position back from this tag.
        WatchIdHolder.getWatchId(holder).setTag(position);

        // A player still in play shows the seat number followed by "号" and a button to check the
        // identity.
        if (item.getState() == 0) { // 尚未出局
            WatchIdHolder.getWatchNumber(holder).setText(position + 1 + ""); // 号数
            WatchIdHolder.getItemH(holder).setText("号");
            WatchIdHolder.getWatchId(holder).setText("查看身份");
            WatchIdHolder.getWatchId(holder).setBackgroundResource(R.drawable.shape_dialog_exit_yes_bg);
            WatchIdHolder.getWatchId(holder).setTextColor(ContextCompat.getColor(context, R.color.color_ff0000000_100));
            WatchIdHolder.getCardLayout(holder).setBackgroundResource(R.mipmap.ic_item_recyclerview_bg);
        } else { // 已出局
            // 判断玩家角色
            if (item.getRole() == 0) { // 平民
                WatchIdHolder.getWatchNumber(holder).setText("平");
                WatchIdHolder.getItemH(holder).setText("民");
            } else if (item.getRole() == 1) { // 卧底
                WatchIdHolder.getWatchNumber(holder).setText("卧");
                WatchIdHolder.getItemH(holder).setText("底");
            } else if (item.getRole() == 2) { // 白板
                WatchIdHolder.getWatchNumber(holder).setText("白");
                WatchIdHolder.getItemH(holder).setText("板");
                // A blank has no word to reveal, so its button is hidden, and the state is moved
                // straight to 2 here, during binding.
                WatchIdHolder.getWatchId(holder).setVisibility(View.GONE);
                items.get(position).setState(2); // 白板直接变为翻牌
            }
            WatchIdHolder.getWatchId(holder).setText("查看词语");
            WatchIdHolder.getTitleNumber(holder).setVisibility(View.VISIBLE);
            WatchIdHolder.getCardLayout(holder).setBackgroundResource(R.mipmap.ic_rec_item_flip_bg);
            WatchIdHolder.getWatchId(holder).setBackgroundResource(R.mipmap.ic_watch_idiom_bg);
            WatchIdHolder.getWatchId(holder).setTextColor(Color.WHITE);
            // In state 2 the button becomes plain text showing the civilian or undercover word, or
            // empty text for a blank.
            if (items.get(position).getState() == 2) { // 已翻牌则显示词语
                WatchIdHolder.getWatchId(holder).setBackgroundColor(Color.TRANSPARENT);
                WatchIdHolder.getWatchId(holder).setText(item.getRole() == 0 ? civilianWord :
                        (item.getRole() == 1 ? undercoverWord : ""));
            }
        }
        // 点击查看身份或词语
        WatchIdHolder.getWatchId(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted tap on any card are ignored, which stops
                // a double tap from opening two dialogs.
                if (isDoubleClick()) {
                    return;
                }
                int position = (Integer)v.getTag();
                // State 0 asks for confirmation before putting the player out; state 1 reveals the
                // word by moving to 2 and redrawing every card; taps in state 2 do nothing.
                if (items.get(position).getState() == 0) {
                    showConfirmDialog(context, position);
                } else if (items.get(position).getState() == 1) {
                    items.get(position).setState(2);
                    notifyDataSetChanged();
                }
            }
        });
    }

    // 确认出局弹窗
    public final void showConfirmDialog(Context context, int position) {
        CommonDialog commonDialog = CommonDialog.create(context);
        commonDialog.setContentLayout(R.layout.dialog_sure_out);
        // Back presses and outside touches do not dismiss the dialog, so the player must pick one
        // of its buttons.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setDimAmount(0.05f);
        commonDialog.setBackgroundColor(context.getResources().getColor(R.color.color_black_30));
        commonDialog.setGravity(Gravity.CENTER);
        commonDialog.setAnimDuration(1000L);

        commonDialog.setAnimListener(new DialogConfig.DialogAnimListener() {

            @Override
            public Animator inAnim(View animView) {
                return DialogAnimHelper.enterAnim(animView);
            }

            @Override
            public Animator outAnim(View animView) {
                return DialogAnimHelper.exitAnim(animView);
            }
        });

        /**
         * 确认出局
         */
        commonDialog.setOnClickListener(R.id.tv_yes, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                // A blank goes straight to state 2 because it has no word to reveal, while others
                // go to state 1 so a later tap can reveal theirs. Both branches set the state
                // before calling judgeResult, whose counters only count players in state 1 or 2.
                if (items.get(position).getRole() == 2) { // 白板直接翻牌
                    items.get(position).setState(2);
                    notifyDataSetChanged();
                    // Results 0, 1 and 2 each open the result screen with that code; -1 falls
                    // through and the game goes on.
                    switch (judgeResult(position)) {
                        case 0:
                            startWinnerActivity(0);
                            break;
                        case 1:
                            startWinnerActivity(1);
                            break;
                        case 2:
                            startWinnerActivity(2);
                            break;
                        default:
                            break;
                    }
                } else {
                    items.get(position).setState(1); // 标记为出局
                    notifyDataSetChanged();
                    switch (judgeResult(position)) {
                        case 0:
                            startWinnerActivity(0);
                            break;
                        case 1:
                            startWinnerActivity(1);
                            break;
                        case 2:
                            startWinnerActivity(2);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        /**
         * 取消
         */
        commonDialog.setOnClickListener(R.id.cl_no, new DialogConfig.DialogClickListener() {
            // The cancel and close buttons run no adapter code, so the player's state stays 0 and
            // the card can be tapped again.
            @Override
            public void onClick(CommonDialog dialog, View view) {

            }
        });

        /**
         * 关闭
         */
        commonDialog.setOnClickListener(R.id.img_exit_close, new DialogConfig.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View view) {

            }
        });

        commonDialog.show(); // 显示弹窗
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class WatchIdHolder extends RecyclerView.ViewHolder {
        // 号数或角色的第一个字
        public TextView watchNumber;

        // 号/民/底/板
        public TextView itemH;

        // 查看按钮或词语
        public TextView watchId;

        // 卡片背景
        public ConstraintLayout cardLayout;

        //   第几位参与者
        public TextView titleNumber;

        public WatchIdHolder(@NonNull View itemView) {
            super(itemView);
            watchNumber = itemView.findViewById(R.id.watch_number);
            itemH = itemView.findViewById(R.id.item_h);
            watchId = itemView.findViewById(R.id.item_watch_id);
            cardLayout = itemView.findViewById(R.id.cl_bg);
            titleNumber = itemView.findViewById(R.id.title_number);
        }

        public static TextView getWatchNumber(WatchIdHolder holder) {
            return holder.watchNumber;
        }

        public static TextView getWatchId(WatchIdHolder holder) {
            return holder.watchId;
        }

        public static TextView getTitleNumber(WatchIdHolder holder) {
            return holder.titleNumber;
        }

        public static ConstraintLayout getCardLayout(WatchIdHolder holder) {
            return holder.cardLayout;
        }

        public static TextView getItemH(WatchIdHolder holder) {
            return holder.itemH;
        }
    }

    /**
     * Static, so the throttle is shared by every adapter instance and every card.
     */
    public static long lastClickTime; // 上次点击时间

    /**
     * 作用:点击事件防止连续多点
     *
     * @return 是否在阈值时间内连点
     */
    public static synchronized boolean isDoubleClick() {
        // Example: with an accepted tap at 1000 ms, a tap at 1300 ms is a repeat and lastClickTime
        // stays 1000; a tap at 1600 ms is 600 ms later, so it is accepted and becomes the new
        // reference.
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        boolean isRepeat;
        if (currentTime - lastClickTime < 500) {
            isRepeat = true;
        } else {
            isRepeat = false;
            lastClickTime = currentTime;
        }
        return isRepeat;
    }

    /**
     * 判断当前游戏结果，返回值类型
     * int 0----卧底与白板全部出局
     * int 1----平民与白板全部出局
     * int 2----卧底全部出局，白板仍有剩余
     * int -1----游戏继续
     * @return 游戏结果
     */
    public final int judgeResult(int position) {
        // Only the player just confirmed is examined, so the counters grow by one per call instead
        // of being recounted from the whole list.
        GameItem item = items.get(position); // 根据position获取对应的item
        // civilianNumber counts civilians plus blanks; the civilian check later subtracts
        // noIdNumber again to compare against civilians alone.
        int civilianNumber = playerNumber - underCoverNumber; // 平民与白板人数
        switch (item.getRole()) { // 判断玩家角色
            case 0:
                if (item.getState() == 1 || item.getState() == 2) { // 已出局
                    civilianCount++; // 平民出局数量
                    Log.d("Number", "当前平民数量:" + (playerNumber - underCoverNumber - noIdNumber));
                    Log.d("Number", "当前平民出局数----->" + civilianCount);
                }
                break;
            case 1: // 卧底
                if (item.getState() == 1 || item.getState() == 2) { // 已出局
                    undercoverCount++; // 卧底出局数量
                    Log.d("Number", "当前卧底数量:" + underCoverNumber);
                    Log.d("Number", "当前卧底出局数----->" + undercoverCount);
                }
                break;
            case 2: // 白板
                if (item.getState() == 1 || item.getState() == 2) { // 已出局
                    whiteCount++; // 白板出局数量
                    Log.d("Number", "当前白板数量:" + noIdNumber);
                    Log.d("Number", "当前白板出局数----->" + whiteCount);
                }
                break;
            default:
                break;
        }
        // 卧底与白板全部出局
        if (underCoverNumber == undercoverCount && noIdNumber == whiteCount)
            return 0;
        // 平民与白板全部出局
        if (civilianCount == civilianNumber - noIdNumber && whiteCount == noIdNumber)
            return 1;
        // 卧底全部出局，白板仍有剩余
        if (underCoverNumber == undercoverCount && noIdNumber != whiteCount) {
            // Example with 6 players, 1 undercover and 1 blank: voting out the undercover gives
            // undercoverCount 1 and whiteCount 0. The first check fails on the blank,
            // civilianCount 0 is not 6 - 1 - 1 = 4, so this returns 2. With no blanks, the same
            // vote would already return 0.
            return 2;
        }
        // 否则就继续玩
        return -1;
    }

    // 打开结算界面
    public final void startWinnerActivity(int winnerResult) {
        // The whole player list is serialized to JSON with Gson, so the result screen gets every
        // player's role and state.
        Intent intent = new Intent(context, GameWinnerActivity.class);
        intent.putExtra("idList", new Gson().toJson(items));
        intent.putExtra("winner", winnerResult);
        intent.putExtra("normalPlayerIdiom", civilianWord);
        intent.putExtra("underCoverPlayerIdiom", undercoverWord);
        intent.putExtra("playerNumber", playerNumber);
        intent.putExtra("underCoverNumber", underCoverNumber);
        intent.putExtra("noIdNumber", noIdNumber);
        intent.putExtra("activityId", activityId);
        // The cast assumes the context is a WatchIdActivity; any other context throws
        // ClassCastException after the result screen has already been started.
        context.startActivity(intent);
        // 关闭当前界面
        ((WatchIdActivity) context).finish();
    }
}
