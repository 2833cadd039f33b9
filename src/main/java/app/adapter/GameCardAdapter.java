/*
 * Shows one flippable card per player so each player can privately read the word assigned to their
 * role. At construction it picks one index and takes the entry at that index from each of two
 * parallel word arrays: civilians get one word, undercover players get the paired word, and blank
 * players get a space, chosen by each item's role. Tapping a card or its button runs showWord and
 * flipCard, which rebuild the shared animators for that holder and rotate between the front and
 * the word side. After viewing, the button turns the card face down and scrolls on to the next
 * player. On the last card it instead serializes the items to JSON and sends them, with the words
 * and game settings, to WatchIdActivity, finishing the current activity.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dependencies.GameItem;
import com.raldator.catchspy.activity.game.WatchIdActivity;
import com.google.gson.Gson;
import com.yhx.fn6w.c4rsy.R;

import java.util.List;
import java.util.Random;

public class GameCardAdapter extends RecyclerView.Adapter<GameCardAdapter.CardViewHolder> {
  private List<GameItem> items; //1表示卧底 2表示无词  0表示平民
  /**
   * playerNumber, underCoverNumber, noIdNumber, activityId, pattern and isFirstNoId are never
   * shown on the cards; apart from logging, they are only copied into the extras when the last
   * card opens the next screen.
   */
  private int playerNumber;
  private int noIdNumber;
  private int activityId;
  private int pattern;
  private boolean isFirstNoId;
  private int underCoverNumber;
  private Context context;
  private RecyclerView recyclerView;
  private String tag = "RecAdapter";
  /**
   * animOut and animIn are shared by all cards and replaced on every setupAnimators call, so every
   * start below is preceded by a rebuild for the holder being animated.
   */
  private Animator animOut;
  private Animator animIn;
  private Random random = new Random();

  /**
   * Read together with underCoverIdioms by the same index: the entry at a position here is the
   * civilian word, and the entry at that position there is its undercover counterpart.
   */
  private String[] idioms = new String[]{"汤圆","哈密瓜","包子","汉堡包","董永","牛奶","保安","白菜","辣椒","赵敏","海豚","水盆","润唇膏","小笼包", "薰衣草", "富二代","生活费", "麦克风", "郭德纲","图书馆","男朋友", "洗衣粉","牛肉干", "泡泡糖", "小沈阳", "张韶涵", "刘诗诗", "甄嬛传", "甄子丹", "麻雀", "猪肉", "眉毛", "何炅", "状元", "丑小鸭", "小矮人", "蜘蛛侠", "烤肉", "气泡", "纸巾", "杭州", "香港", "首尔", "橙子", "葡萄", "小品", "蝴蝶", "降龙十八掌", "裸婚", "新年", "吉他", "公交", "剩女", "童话", "作家", "警察", "结婚", "铅球", "烧烤", "口香糖","土豆粉","蜘蛛侠","酸菜鱼","洗发露","自行车","班主任","过山车","同学","鸭舌帽","枕头","魔术师","面包","奖牌","作文","果粒橙","梁山伯与祝英台","高跟鞋","情人节","双胞胎","菠萝蜜","鸡尾酒","肯德基","买一送一","舔狗","相亲","丝袜","螺蛳粉","母老虎","土豆","火锅","钢笔","番茄","镜框眼镜","麻婆豆腐","扫帚","两小无猜","鸡蛋","七喜","百事可乐","西兰花"
  };
  private String[] underCoverIdioms = {"丸子","西瓜","水饺","肉夹馍","许仙","豆浆","保镖","生菜","芥末","黄蓉","海狮","水桶","口红","灌汤包", "满天星", "高富帅", "零花钱", "扩音器", "周立波", "图书店", "前男友", "洗衣液","猪肉脯", "棒棒糖", "宋小宝", "王心凌", "刘亦菲", "红楼梦", "李连杰", "乌鸦", "肥肉", "胡须", "维嘉", "冠军", "灰姑娘", "葫芦娃", "蜘蛛精", "涮肉", "水泡", "手帕", "苏州", "台湾", "东京", "橘子", "提子", "话剧", "蜜蜂", "九阴白骨爪", "闪婚", "跨年", "琵琶", "地铁", "御姐", "神话", "编剧", "捕快", "订婚", "铁饼", "串串香", "木糖醇", "酸辣粉", "蝙蝠侠", "水煮鱼", "护发素", "电动车", "辅导员", "碰碰车", "同桌", "遮阳帽", "抱枕", "魔法师", "蛋糕", "奖金", "论文", "鲜橙多", "罗密欧与朱丽叶", "增高鞋", "七夕", "龙凤胎", "榴莲", "啤酒", "麦当劳", "再来一瓶", "备胎", "约会", "秋裤", "臭豆腐", "母夜叉", "地瓜", "麻辣烫", "铅笔", "苹果", "隐形眼镜","皮蛋豆腐","拖把","青梅竹马","鸭蛋","雪碧","可口可乐","花菜"};
  private String normalIdiom;
  private String underCoverIdiom;
  private String blankIdiom;
  private int index;

  /**
   * Field initializers run before the constructor body, so this value is already drawn from 0 to
   * 98 when the constructor uses it.
   */
  private int randomIndex = random.nextInt(99);
  public GameCardAdapter(RecyclerView recyclerView, Context context, List<GameItem> items, int playerNumber, int underCoverNumber, int noIdNumber, int activityId, int pattern, boolean isFirstNoId) {
    // The pick is therefore 1 through 99; for example, a draw of 41 selects element 42 of both
    // arrays.
    index = randomIndex+1;
    normalIdiom = idioms[index];
    underCoverIdiom = underCoverIdioms[index];
    // The blank role gets a single space, so its content view is overwritten with a blank value
    // rather than keeping earlier text.
    blankIdiom = " ";
    this.recyclerView = recyclerView;
    this.context = context;
    this.items = items;
    this.playerNumber = playerNumber;
    this.noIdNumber = noIdNumber;
    this.activityId = activityId;
    this.pattern = pattern;
    this.isFirstNoId = isFirstNoId;
    this.underCoverNumber = underCoverNumber;
    Log.d(tag, "GameRecAdapter: "+this.underCoverNumber);
  }

  @NonNull
  @Override
  public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_recyclerview, parent, false));
  }


  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
    // Animators are rebuilt on every bind and on every flip, and their listeners capture that
    // holder, so the card that flips is the one its listeners lock.
    setupAnimators(holder);
    setupCameraDistance(holder);
    // A non-recyclable holder is not handed to another position, so its flipped flag and the
    // position captured by its listeners stay with this card.
    holder.setIsRecyclable(false);
    holder.watchIdiomButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button's current label decides the action: the view-word label reveals the word, and
        // any other label, which flipCard sets after revealing, means the player is done.
        String text = ((TextView) v).getText().toString();
        if (!text.equals("") && text.equals("查看词语")) {
          flipCard(holder);
          showWord(holder,items.get(position).getRole(),position);
        } else if (position == items.size() - 1) {
          if (isClickTooFast()) {// 是，不允许操作
            return;
          }
          Intent intent = new Intent(context, WatchIdActivity.class);
          // Items are sent as a JSON string, so the receiving activity has to decode it into the
          // same GameItem shape.
          String idList = new Gson().toJson(items);
          intent.putExtra("idList", idList);
          intent.putExtra("normalPlayerIdiom", normalIdiom);
          intent.putExtra("underCoverPlayerIdiom", underCoverIdiom);
          intent.putExtra("playerNumber", playerNumber);
          intent.putExtra("underCoverNumber", underCoverNumber);
          Log.d(tag, "onClick: Undernum"+underCoverNumber);
          intent.putExtra("noIdNumber",noIdNumber);
          intent.putExtra("activityId", activityId);
          intent.putExtra("pattern", pattern);
          intent.putExtra("isFirstNoId", isFirstNoId);
          ((Activity) context).finish();
          context.startActivity(intent);
        } else {
          // Rebinds every card, then turns this card face down again and clears its flipped flag.
          recyclerView.scrollToPosition(position + 1);
          notifyDataSetChanged();
          setupAnimators(holder);
          animOut.setTarget(holder.gameNumberLayout);
          animIn.setTarget(holder.frontLayout);
          animOut.start();
          animIn.start();
          holder.flipped = false;
        }
      }
    });
    // Seat numbers are 1-based, so position 0 shows 1.
    holder.backLayout.setText("" + (position + 1));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the card itself writes the word and flips, the same as the button; while a flip
        // runs, the animator listeners keep the item view unclickable.
        showWord(holder,items.get(position).getRole(),position);
        flipCard(holder);}
    });

  }

  /**
   * Each card keeps its own flipped flag, so the direction depends on this card's last flip.
   */
  private void flipCard(CardViewHolder holder) {
    setupAnimators(holder);
    // The word side is made visible before both directions, so it can be rotated in or out.
    holder.gameNumberLayout.setVisibility(View.VISIBLE);
    if (!holder.flipped) {
      animOut.setTarget(holder.frontLayout);
      animIn.setTarget(holder.gameNumberLayout);
      animOut.start();
      animIn.start();
      holder.flipped = true;
      holder.watchIdiomButton.setBackgroundResource(R.mipmap.ic_remember_bg);
      holder.watchIdiomButton.setText("记住了");
      holder.watchIdiomButton.setTextColor(Color.WHITE);
    } else {
      animOut.setTarget(holder.gameNumberLayout);
      animIn.setTarget(holder.frontLayout);
      animOut.start();
      animIn.start();
      holder.flipped = false;
      holder.watchIdiomButton.setBackgroundResource(R.mipmap.ic_game_watch_idiom);
      holder.watchIdiomButton.setText("查看词语");
      holder.watchIdiomButton.setTextColor(Color.BLACK);
    }
  }

  /**
   * The title becomes the 1-based number followed by the seat suffix, and the content is chosen by
   * role: 0 gives the civilian word, 1 the undercover word, 2 the blank space, and any other role
   * leaves the content unchanged.
   */
  private void showWord(CardViewHolder holder,int watcherRole,int position) {
    holder.flipTitle.setVisibility(View.VISIBLE);
    holder.flipContent.setVisibility(View.VISIBLE);
    holder.flipTitle.setText((position+1) +"号");
    switch (watcherRole) {
      case 0://平民
        holder.flipContent.setText(normalIdiom);
        break;
      case 1://卧底
        holder.flipContent.setText(underCoverIdiom);
        break;
      case 2://无词

        holder.flipContent.setText(blankIdiom);
        break;
    }
  }

  /**
   * The out animation disables the item view when it starts and the in animation re-enables it
   * when it ends, so taps on the card are ignored during a flip.
   */
  private void setupAnimators(CardViewHolder holder) {
    animOut = AnimatorInflater.loadAnimator(context, R.animator.anim_out);
    animIn = AnimatorInflater.loadAnimator(context, R.animator.anim_in);
    animOut.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        holder.itemView.setClickable(false);
      }
    });
    animIn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.itemView.setClickable(true);
      }
    });
  }

  private void setupCameraDistance(CardViewHolder holder) {
    // Camera distance scales with screen density to keep the rotation's perspective alike across
    // screens; at density 3.0 it is 48000.
    float d = context.getResources().getDisplayMetrics().density * 16000;
    holder.frontLayout.setCameraDistance(d);
    holder.gameNumberLayout.setCameraDistance(d);
  }

  @Override
  public int getItemCount() {
    // One card per item.
    return items.size();
  }

  /**
   * Holds the views of one card and its flipped flag: false means the front is showing, true means
   * the word side is showing.
   */
  public class CardViewHolder extends RecyclerView.ViewHolder {

    private TextView watchIdiomButton;
    private TextView backLayout;
    private LinearLayout gameNumberLayout;
    private LinearLayout frontLayout;
    private TextView flipTitle;
    private TextView flipContent;
    private boolean flipped = false;

    public CardViewHolder(@NonNull View itemView) {
      super(itemView);
      backLayout = itemView.findViewById(R.id.game_number);
      TextView playGameButton = itemView.findViewById(R.id.tv_click_watch);
      flipTitle = itemView.findViewById(R.id.flip_title);
      flipContent = itemView.findViewById(R.id.flip_content);
      watchIdiomButton = itemView.findViewById(R.id.watch_idiom_and_remember);
      frontLayout = itemView.findViewById(R.id.font);
      // gameNumberLayout is the side that flipCard rotates in when revealing, and frontLayout is
      // the side it rotates out.
      gameNumberLayout = itemView.findViewById(R.id.back);
      frontLayout.setVisibility(View.VISIBLE);
    }
  }

  // 500毫秒内拒绝二次点击
  private static long lastClickTime;
  /**
   * Shared by every card and adapter instance through the static lastClickTime. A rejected click
   * does not move lastClickTime: with the last accepted click at 1000 ms, a click at 1300 is
   * refused and one at 1500 is accepted.
   */
  public static synchronized boolean isClickTooFast() {
    boolean flag;
    long current = System.currentTimeMillis();
    long timeD = current - lastClickTime;
    if (timeD < 500) {
      flag = true;
    } else {
      lastClickTime = current;
      flag = false;
    }
    return flag;
  }

}
