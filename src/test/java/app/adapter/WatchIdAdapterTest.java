package app.adapter;

import static org.junit.Assert.assertArrayEquals;

import com.raldator.catchspy.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.dependencies.GameItem;

/** The result rules: 0 civilians win, 1 undercover win, 2 blanks win, -1 the game goes on. */
public class WatchIdAdapterTest extends AppTestBase {

    /** Votes out the given seats in order, as the confirm dialog does, and returns each result. */
    private static int[] voteOut(int[] roles, int undercover, int blanks, int... seats) {
        List<GameItem> items = new ArrayList<>();
        for (int r : roles) {
            GameItem g = new GameItem();
            g.setRole(r);
            items.add(g);
        }
        WatchIdAdapter adapter = new WatchIdAdapter(items, "汤圆", "丸子", null, 1, roles.length, undercover, blanks);
        int[] results = new int[seats.length];
        for (int i = 0; i < seats.length; i++) {
            items.get(seats[i]).setState(roles[seats[i]] == 2 ? 2 : 1);
            results[i] = adapter.judgeResult(seats[i]);
        }
        return results;
    }

    @Test
    public void resultRules() {
        int[] withBlank = {0, 0, 0, 1, 2};
        assertArrayEquals(new int[]{-1, 0}, voteOut(withBlank, 1, 1, 4, 3));
        assertArrayEquals(new int[]{2}, voteOut(withBlank, 1, 1, 3));
        assertArrayEquals(new int[]{-1, -1, -1, 1}, voteOut(withBlank, 1, 1, 0, 4, 1, 2));
        int[] noBlank = {0, 1, 0, 1};
        assertArrayEquals(new int[]{-1, 0}, voteOut(noBlank, 2, 0, 1, 3));
    }
}
