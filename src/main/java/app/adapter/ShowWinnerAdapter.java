/*
 * Lists each player on the result screen as a card showing the seat number, the role split across
 * two text views, and that role's word. The RecyclerView inflates one card per list entry through
 * onCreateViewHolder, and onBindViewHolder fills it from the player's role code. The two words are
 * passed once to the constructor and shared by all cards.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dependencies.GameItem;

import com.yhx.fn6w.c4rsy.R;

import java.util.List;

public class ShowWinnerAdapter extends RecyclerView.Adapter<ShowWinnerAdapter.ShowWinnerHolder>{
    public List<GameItem> items; // 玩家列表
    public String civilianWord; // 平民词语
    public String undercoverWord; // 卧底词语

    /**
     * The list is kept by reference, so getItemCount and binding see any later changes the caller
     * makes to it.
     */
    public ShowWinnerAdapter(List<GameItem> items, String civilianWord, String undercoverWord) {
        this.items = items;
        this.civilianWord = civilianWord;
        this.undercoverWord = undercoverWord;
    }

    @NonNull
    @Override
    public ShowWinnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_winner_recyclerview, parent, false);
        return new ShowWinnerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowWinnerHolder holder, int position) {
        GameItem item = items.get(position);
        // 第几位参与者
        ShowWinnerHolder.getTitleNumber(holder).setVisibility(View.VISIBLE);
        // Seats are 1-based: position 0 shows "1号", position 4 shows "5号".
        ShowWinnerHolder.getTitleNumber(holder).setText(position + 1 + "号");
        // 判断玩家角色
        if (item.getRole() == 0) { // 平民
            ShowWinnerHolder.getWatchNumber(holder).setText("平");
            ShowWinnerHolder.getItemH(holder).setText("民");
            ShowWinnerHolder.getWatchId(holder).setText(civilianWord);
        } else if (item.getRole() == 1) { // 卧底
            ShowWinnerHolder.getWatchNumber(holder).setText("卧");
            ShowWinnerHolder.getItemH(holder).setText("底");
            ShowWinnerHolder.getWatchId(holder).setText(undercoverWord);
        } else if (item.getRole() == 2) { // 白板
            ShowWinnerHolder.getWatchNumber(holder).setText("白");
            ShowWinnerHolder.getItemH(holder).setText("板");
            ShowWinnerHolder.getWatchId(holder).setText("");
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four text views of one card, so binding does not search the layout again each
     * time the holder is reused.
     */
    public static class ShowWinnerHolder extends RecyclerView.ViewHolder {
        // 第几位参与者
        public TextView titleNumber;

        // 角色的第一个字
        public TextView watchNumber;

        // "民/底/板"
        public TextView itemH;

        // 它的具体词语
        public TextView watchId;

        public ShowWinnerHolder(@NonNull View itemView) {
            super(itemView);
            watchNumber = itemView.findViewById(R.id.watch_number);
            itemH = itemView.findViewById(R.id.item_h);
            watchId = itemView.findViewById(R.id.item_watch_id);
            titleNumber = itemView.findViewById(R.id.title_number);
        }

        /**
         * The static getters take the holder explicitly and just return its public fields.
         */
        public static TextView getTitleNumber(ShowWinnerHolder holder) {
            return holder.titleNumber;
        }

        public static TextView getWatchNumber(ShowWinnerHolder holder) {
            return holder.watchNumber;
        }

        public static TextView getItemH(ShowWinnerHolder holder) {
            return holder.itemH;
        }

        public static TextView getWatchId(ShowWinnerHolder holder) {
            return holder.watchId;
        }
    }
}
