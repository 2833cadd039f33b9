package app.dependencies;

/**
 * One seat of a round. role: 0 civilian, 1 undercover, 2 blank. state: 0 in play, 1 out, 2 word
 * shown.
 */
public class GameItem {
    private int role;
    private int state;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
