/*
 * Plays whole rounds through the app's screens under Robolectric: home, random or custom setup,
 * card dealing in GameActivity, voting in WatchIdActivity and the result in GameWinnerActivity.
 * Screens are joined only by intents. Each test either captures the intent a screen started, with
 * next, and opens it, or builds one by hand with to and extras. Seats travel as the idList extra,
 * a Gson list of GameItem, which seats builds and roles reads back as a digit string such as 0120.
 * Debounced controls go through click and the rest through clickWithoutWaiting.
 */
package com.raldator.catchspy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.game.*;
import com.raldator.catchspy.activity.pattern.*;
import com.raldator.catchspy.activity.task.TaskActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.yhx.fn6w.c4rsy.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dependencies.GameItem;

public class GameRoundTest extends AppTestBase {

    /** A click on a control without a debounce. */
    private static void clickWithoutWaiting(View v) {
        v.performClick();
        // Advances only the looper clock, not the wall clock that the debounce reads, so this
        // suits controls without a debounce.
        idle(600);
    }

    private static void inDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
        // Gives the dialog's closing, and whatever the button starts, a second of looper time.
        idle(1000);
    }

    private static <T extends Activity> T openAndIdle(Intent it, Class<T> c) {
        T a = open(it, c);
        idle(100);
        return a;
    }

    private static Intent to(Class<?> c) {
        // Opens a screen directly, without the screens before it; the test adds the extras that
        // screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static Intent next(Activity a, Class<?> c) {
        // Pops the intent from Robolectric's queue, so each started screen is seen once; a null
        // intent or another target fails here.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        return it;
    }

    private static String extras(Intent it, String... keys) {
        List<Object> values = new ArrayList<>();
        for (String k : keys) {
            values.add(it.getExtras().get(k));
        }
        // Built with List.toString, for example [1, 0, 6] for flag, activityId and playerNumber; a
        // missing key shows as null.
        return values.toString();
    }

    private static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Joined without separators: a number 1 and the text 查看词语 read as 1查看词语.
            s.append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    /** Players, blanks, single undercover, blank-not-first. */
    private static String setup(Activity a) {
        // The custom screen's defaults read 52falsetrue: 5 players, 2 blanks, single-undercover
        // off, switch on.
        return texts(a, R.id.edt_input_player, R.id.edt_input_noid_player)
                + ((CompoundButton) a.findViewById(R.id.tv_single_under_cover)).isChecked()
                + ((CompoundButton) a.findViewById(R.id.switch_isNoId)).isChecked();
    }

    private static View card(Activity a, int rv, int pos) {
        // Only positions currently laid out have a holder; any other position makes this throw.
        return ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int resId(View v) {
        // Compares images by the resource they were created from: the drawable for an ImageView,
        // otherwise the background.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    /** "0120": civilian, undercover, blank, civilian. */
    private static String seats(String roles) {
        List<GameItem> items = new ArrayList<>();
        for (char r : roles.toCharArray()) {
            items.add(new GameItem());
            // The role comes from the digit; state is left at 0, so every seat starts in play.
            items.get(items.size() - 1).setRole(r - '0');
        }
        return new Gson().toJson(items);
    }

    private static String roles(Intent it) {
        StringBuilder s = new StringBuilder();
        // TypeToken carries the List<GameItem> element type that erasure would otherwise drop.
        for (GameItem g : new Gson().<List<GameItem>>fromJson(it.getStringExtra("idList"), new TypeToken<List<GameItem>>() {
        }.getType())) {
            s.append(g.getRole());
        }
        return s.toString();
    }

    private static int count(String roles, char role) {
        // Removes every other character: 0120 with role 2 leaves the single character 2, a count
        // of 1.
        return roles.replaceAll("[^" + role + "]", "").length();
    }

    /** Every seat looks at its card; returns the intent the last "记住了" sends. */
    private static Intent playCards(GameActivity g, List<String> words) {
        // One card per player, dealt in seat order.
        int n = ((RecyclerView) g.findViewById(R.id.rv_game)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            View c = card(g, R.id.rv_game, i);
            assertEquals((i + 1) + "查看词语", texts(c, R.id.game_number, R.id.watch_idiom_and_remember));
            // The first tap flips the card to show this seat's word.
            clickWithoutWaiting(c.findViewById(R.id.watch_idiom_and_remember));
            assertEquals((i + 1) + "号记住了", texts(c, R.id.flip_title, R.id.watch_idiom_and_remember));
            // Once the card is flipped, its front face is faded out completely.
            assertEquals(0f, c.findViewById(R.id.font).getAlpha(), 0f);
            // Blank seats are shown a single space, as blanksAndUndercoverAreDealtAsSetUp checks.
            words.add(texts(c, R.id.flip_content));
            // The second tap hands on to the next seat; only the last one, which leaves the
            // screen, waits out the wall-clock debounce via click.
            if (i < n - 1) {
                clickWithoutWaiting(c.findViewById(R.id.watch_idiom_and_remember));
            } else {
                click(c.findViewById(R.id.watch_idiom_and_remember));
            }
        }
        // After the last seat, GameActivity finishes and starts the voting screen with the seats
        // and the words.
        assertTrue(g.isFinishing());
        return next(g, WatchIdActivity.class);
    }

    @Test
    public void randomModeFromHome() {
        // A full first start with permissions allowed, ending on MainActivity.
        MainActivity main = startToMain().get();
        click(main.homeFragment.getView().findViewById(R.id.iv_home_random_pattern));
        // Kept so the setup screen can be reopened later to see what it remembers.
        Intent toRandom = next(main, RandomPatternActivity.class);
        RandomPatternActivity r = openAndIdle(toRandom, RandomPatternActivity.class);
        TextView players = r.findViewById(R.id.edt_input_player);
        View start = r.findViewById(R.id.tv_start_game);
        // The first start press shows a dialog, and its yes button leads to TaskActivity; both
        // tasks are tapped there before the setup screen r is used again.
        click(start);
        assertNotNull(showingDialog());
        inDialog(R.id.tv_yes);
        TaskActivity task = openAndIdle(next(r, TaskActivity.class), TaskActivity.class);
        click(task.findViewById(R.id.tv_first_task));
        idle(500);
        click(task.findViewById(R.id.tv_second_task));
        idle(500);

        // 0 gets the wrong-count toast, not the at-least-3 one. An empty field is pressed without
        // a check, and 2 gets the at-least-3 toast. None of them starts a screen.
        players.setText("0");
        click(start);
        assertTrue(toast("当前输入的玩家数错误"));
        assertFalse(toast("游戏人数应至少3人"));
        players.setText("");
        click(start);
        players.setText("2");
        click(start);
        assertTrue(toast("游戏人数应至少3人"));
        assertNull(shadowOf(r).getNextStartedActivity());

        players.setText("6");
        // Pressed five times because the undercover count is random: each intent must carry flag
        // 1, activityId 0, 6 players, and 1 or 2 undercover.
        for (int i = 0; i < 5; i++) {
            click(start);
            Intent game = next(r, GameActivity.class);
            assertEquals("[1, 0, 6]", extras(game, "flag", "activityId", "playerNumber"));
            int undercover = game.getIntExtra("underCoverNumber", -1);
            assertTrue(undercover >= 1 && undercover <= 2);
            if (i == 0) {
                // Only the first intent is opened, to see that 6 cards are dealt.
                RecyclerView rv = openAndIdle(game, GameActivity.class).findViewById(R.id.rv_game);
                assertEquals(6, rv.getAdapter().getItemCount());
            }
        }
        // Starting a game closes the setup screen.
        assertTrue(r.isFinishing());

        RandomPatternActivity again = openAndIdle(toRandom, RandomPatternActivity.class);
        // The reopened setup shows 6 again, the count that last started a game.
        assertEquals("6", texts(again, R.id.edt_input_player));
        clickWithoutWaiting(again.findViewById(R.id.iv_random_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void customModeFromHome() {
        MainActivity main = startToMain().get();
        // Ads are off from here on: shouldHideAds returns true, so AdShowUtil.showAd returns
        // before showing anything.
        BFYMethod.setShowAdState(false);
        click(main.homeFragment.getView().findViewById(R.id.iv_home_custom_pattern));
        Intent toCustom = next(main, CustomPatternActivity.class);
        CustomPatternActivity c = openAndIdle(toCustom, CustomPatternActivity.class);
        TextView players = c.findViewById(R.id.edt_input_player);
        TextView blanks = c.findViewById(R.id.edt_input_noid_player);
        View single = c.findViewById(R.id.tv_single_under_cover);
        View multi = c.findViewById(R.id.tv_more_under_cover);
        View start = c.findViewById(R.id.tv_start_game);
        assertEquals("52falsetrue", setup(c));

        clickWithoutWaiting(single);
        // Selecting single gives it the selected background and gives the multi button the plain
        // one.
        assertEquals(R.mipmap.ic_random_switch_undercover_bg, resId(single));
        assertEquals(R.mipmap.ic_custom_single_undercover_bg, resId(multi));
        // Each row holds players, blanks and the expected toast; with one undercover, 4 players
        // and 3 blanks leave 4 - 3 - 1 = 0 civilians.
        String[][] bad = {{"", "1", "玩家人数未设定,请输入玩家人数"}, {"5", "", "白板玩家人数未设定,请输入白板玩家人数"},
                {"2", "0", "游戏人数应至少3人"}, {"4", "3", "当前未能产生平民玩家,请重新输入"}};
        for (String[] b : bad) {
            players.setText(b[0]);
            blanks.setText(b[1]);
            click(start);
            assertTrue(b[2], toast(b[2]));
        }
        // With multi selected, the same 4 and 3 give the no-undercover toast instead, and still no
        // game starts.
        clickWithoutWaiting(multi);
        assertEquals(R.mipmap.ic_random_switch_undercover_bg, resId(multi));
        click(start);
        assertTrue(toast("当前未能产生卧底玩家,请减少白板玩家的数量"));
        assertNull(shadowOf(c).getNextStartedActivity());
        // 20 players with 18 blanks leave two seats. All eight presses give 1 undercover, and the
        // dealt roles below show 18 blanks and 1 undercover, so the last seat is a civilian.
        players.setText("20");
        blanks.setText("18");
        Intent full = null;
        for (int i = 0; i < 8; i++) {
            click(start);
            full = next(c, GameActivity.class);
            assertEquals("[20, 18, 1]", extras(full, "playerNumber", "noIdentityNumber", "underCoverNumber"));
        }
        // Deals the last intent through every card and counts the roles in the seats sent on to
        // voting.
        String roles = roles(playCards(openAndIdle(full, GameActivity.class), new ArrayList<>()));
        assertEquals(18, count(roles, '2'));
        assertEquals(1, count(roles, '1'));

        // Switches back to single, turns the switch off, then enters 7 players and 3 blanks.
        clickWithoutWaiting(single);
        clickWithoutWaiting(c.findViewById(R.id.switch_isNoId));
        players.setText("7");
        blanks.setText("3");
        click(start);
        Intent game = next(c, GameActivity.class);
        // pattern 0 goes with single selected, and isFirstNoId false with the switch off; the
        // custom setup sends flag 2 and activityId 1, where the random one sends 1 and 0.
        assertEquals("[2, 1, 7, 3, 1, 0, false]", extras(game, "flag", "activityId", "playerNumber",
                "noIdentityNumber", "underCoverNumber", "pattern", "isFirstNoId"));
        assertTrue(c.isFinishing());

        CustomPatternActivity again = openAndIdle(toCustom, CustomPatternActivity.class);
        // The reopened setup shows what the last game started with.
        assertEquals("73truefalse", setup(again));
        clickWithoutWaiting(again.findViewById(R.id.iv_custom_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void cardsShowEachSeatsWordThenVoting() {
        // Built by hand with the random-mode extras: 4 players, 1 undercover.
        Intent it = to(GameActivity.class).putExtra("flag", 1).putExtra("playerNumber", 4)
                .putExtra("underCoverNumber", 1).putExtra("activityId", 0);
        GameActivity g = openAndIdle(it, GameActivity.class);
        LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) g.findViewById(R.id.rv_game)).getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, lm.getOrientation());
        // User scrolling of the horizontal card row is off.
        assertFalse(lm.canScrollHorizontally());
        List<String> words = new ArrayList<>();
        Intent watch = playCards(g, words);
        String roles = roles(watch);
        assertEquals(1, count(roles, '1'));
        String civilian = watch.getStringExtra("normalPlayerIdiom");
        String undercover = watch.getStringExtra("underCoverPlayerIdiom");
        assertNotEquals(civilian, undercover);
        // Each seat saw the undercover word if its role is 1, and the civilian word otherwise.
        for (int i = 0; i < 4; i++) {
            assertEquals(roles.charAt(i) == '1' ? undercover : civilian, words.get(i));
        }

        GameActivity g2 = openAndIdle(it, GameActivity.class);
        // Back asks first; cl_no closes the dialog and keeps the game.
        g2.onBackPressed();
        assertNotNull(showingDialog());
        inDialog(R.id.cl_no);
        assertNull(showingDialog());
        // The exit button asks too: the close icon keeps the game, and only tv_yes ends it.
        click(g2.findViewById(R.id.game_exit));
        inDialog(R.id.img_exit_close);
        assertNull(showingDialog());
        assertFalse(g2.isFinishing());
        click(g2.findViewById(R.id.game_exit));
        inDialog(R.id.tv_yes);
        assertTrue(g2.isFinishing());
    }

    @Test
    public void blanksAndUndercoverAreDealtAsSetUp() {
        // Custom extras: 4 seats, 1 undercover, 2 blanks and isFirstNoId true, which leaves one
        // civilian.
        Intent it = to(GameActivity.class).putExtra("flag", 2).putExtra("playerNumber", 4).putExtra("underCoverNumber", 1)
                .putExtra("noIdentityNumber", 2).putExtra("pattern", 1).putExtra("isFirstNoId", true).putExtra("activityId", 1);
        // Dealing is random, so ten rounds check the counts and that seat 0 is never a blank.
        for (int round = 0; round < 10; round++) {
            List<String> words = new ArrayList<>();
            String roles = roles(playCards(openAndIdle(it, GameActivity.class), words));
            assertEquals(1, count(roles, '1'));
            assertEquals(2, count(roles, '2'));
            assertNotEquals('2', roles.charAt(0));
            // Two seats, the blanks, were shown a single space.
            assertEquals(2, words.stream().filter(" "::equals).count());
        }
    }

    private static View vote(Activity w, int seat, int answer) {
        // Taps the seat's button in the voting grid, expects the confirm dialog and answers it,
        // then looks the card up again, since it may now be bound to another view.
        click(card(w, R.id.rv_watch, seat).findViewById(R.id.item_watch_id));
        assertNotNull(showingDialog());
        inDialog(answer);
        return card(w, R.id.rv_watch, seat);
    }

    @Test
    public void votingRevealsRolesAndEndsTheRound() {
        // Five seats in a custom game: undercover at seat 1, a blank at seat 3, civilians
        // elsewhere.
        Intent it = to(WatchIdActivity.class).putExtra("idList", seats("01020")).putExtra("normalPlayerIdiom", "汤圆")
                .putExtra("underCoverPlayerIdiom", "丸子").putExtra("playerNumber", 5).putExtra("underCoverNumber", 1)
                .putExtra("noIdNumber", 1).putExtra("activityId", 1).putExtra("pattern", 1).putExtra("isFirstNoId", true);
        WatchIdActivity w = openAndIdle(it, WatchIdActivity.class);
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) w.findViewById(R.id.rv_watch)).getLayoutManager()).getSpanCount());
        // cl_no and the close icon both cancel, leaving the button at 查看身份.
        vote(w, 0, R.id.cl_no);
        assertEquals("查看身份", texts(vote(w, 0, R.id.img_exit_close), R.id.item_watch_id));
        // Yes votes seat 0 out and reveals 平民; its button then offers 查看词语, and a tap on it shows
        // the civilian word.
        View seat1 = vote(w, 0, R.id.tv_yes);
        assertEquals("平民查看词语", texts(seat1, R.id.watch_number, R.id.item_h, R.id.item_watch_id));
        click(seat1.findViewById(R.id.item_watch_id));
        assertEquals("汤圆", texts(card(w, R.id.rv_watch, 0), R.id.item_watch_id));
        // Voting out the blank reveals 白板 and does not end the game, since the undercover is still
        // in.
        assertEquals("白板", texts(vote(w, 3, R.id.tv_yes), R.id.watch_number, R.id.item_h));
        assertNull(shadowOf(w).getNextStartedActivity());
        // With the undercover out the civilians win, so GameWinnerActivity gets winner 0.
        vote(w, 1, R.id.tv_yes);
        assertEquals(0, next(w, GameWinnerActivity.class).getIntExtra("winner", -1));
        assertTrue(w.isFinishing());

        // With activityId 0, as the random setup sends, the finish dialog has no blank-winner
        // choice, and picking undercover sends winner 1.
        WatchIdActivity random = openAndIdle(new Intent(it).putExtra("activityId", 0), WatchIdActivity.class);
        click(random.findViewById(R.id.tv_finish_game));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.no_id_winner));
        inDialog(R.id.under_cover_winner);
        assertEquals(1, next(random, GameWinnerActivity.class).getIntExtra("winner", -1));
        // Custom mode offers the blank winner, which sends 2.
        WatchIdActivity custom = openAndIdle(it, WatchIdActivity.class);
        click(custom.findViewById(R.id.tv_finish_game));
        inDialog(R.id.no_id_winner);
        assertEquals(2, next(custom, GameWinnerActivity.class).getIntExtra("winner", -1));

        // Sixteen seats make the grid scroll; seat 0, a blank, is voted out.
        WatchIdActivity more = openAndIdle(new Intent(it).putExtra("idList", seats("2010000000000000")), WatchIdActivity.class);
        vote(more, 0, R.id.tv_yes);
        RecyclerView grid = more.findViewById(R.id.rv_watch);
        // Scrolling recycles views, so each on-screen card must hide the button only when it shows
        // seat 0.
        for (int i = 0; i < 10; i++) {
            grid.scrollBy(0, 50);
            for (int k = 0; k < grid.getChildCount(); k++) {
                View c = grid.getChildAt(k);
                assertEquals(grid.getChildAdapterPosition(c) == 0 ? View.GONE : View.VISIBLE, c.findViewById(R.id.item_watch_id).getVisibility());
            }
        }

        WatchIdActivity exit = openAndIdle(it, WatchIdActivity.class);
        // Back on the voting screen asks first, and tv_yes closes the screen.
        exit.onBackPressed();
        inDialog(R.id.tv_yes);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void winnerScreenShowsSeatsThenRestartsOrExits() {
        // Seven seats, 0120020: two blanks, one undercover and four civilians, with the blanks
        // winning a custom round with pattern 0.
        Intent it = to(GameWinnerActivity.class).putExtra("idList", seats("0120020")).putExtra("winner", 2)
                .putExtra("normalPlayerIdiom", "汤圆").putExtra("underCoverPlayerIdiom", "丸子").putExtra("playerNumber", 7)
                .putExtra("underCoverNumber", 1).putExtra("noIdNumber", 2).putExtra("activityId", 1)
                .putExtra("pattern", 0).putExtra("isFirstNoId", false);
        GameWinnerActivity g = openAndIdle(it, GameWinnerActivity.class);
        assertEquals(7, ((RecyclerView) g.findViewById(R.id.rv_show)).getAdapter().getItemCount());
        // Each card joins number, role and word; a blank has no word.
        String[] shown = {"1号平民汤圆", "2号卧底丸子", "3号白板"};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], texts(card(g, R.id.rv_show, i), R.id.title_number, R.id.watch_number, R.id.item_h, R.id.item_watch_id));
        }
        assertEquals(R.mipmap.ic_show_no_id_winner, resId(g.findViewById(R.id.show_winner)));
        // Shows the size of the winning side, the 2 blanks.
        assertEquals("本局2个白板", texts(g, R.id.tv_all_winner));
        click(g.findViewById(R.id.restart));
        // Restart opens the custom setup filled from this round: 7 players, 2 blanks, single true
        // from pattern 0, switch false.
        assertEquals("72truefalse", setup(openAndIdle(next(g, CustomPatternActivity.class), CustomPatternActivity.class)));
        assertTrue(g.isFinishing());

        // 8 is typed into a random setup, but no game is started from it.
        RandomPatternActivity r = openAndIdle(to(RandomPatternActivity.class), RandomPatternActivity.class);
        ((TextView) r.findViewById(R.id.edt_input_player)).setText("8");
        // The same seats, now as a random round won by the civilians.
        GameWinnerActivity g2 = openAndIdle(new Intent(it).putExtra("activityId", 0).putExtra("winner", 0), GameWinnerActivity.class);
        assertEquals(R.mipmap.ic_show_normal_winner, resId(g2.findViewById(R.id.show_winner)));
        // Here the count comes from the extras: 7 players minus 1 undercover gives 6.
        assertEquals("本局6个平民", texts(g2, R.id.tv_all_winner));
        clickWithoutWaiting(g2.findViewById(R.id.exit));
        assertTrue(g2.isFinishing());
        // After exit, the random setup shows 5: neither the typed 8 nor this round's 7.
        assertEquals("5", texts(openAndIdle(to(RandomPatternActivity.class), RandomPatternActivity.class), R.id.edt_input_player));
    }
}
