/*
 * Gives every screen one start-up path and two shared services: a click debounce and the relay of
 * permission results to PermissionChecker. Subclasses supply only a layout id and initData, and
 * the views bound from the layout are ready by the time initData and initAnylayerShow run.
 */
package app.dependencies.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.dependencies.util.PermissionChecker;

/**
 * Base of every screen: inflates getLayoutId(), binds the views of its _ViewBinding, then runs
 * initData and the initAnylayerShow hook.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Static, so one timestamp serves all activities and, through BaseFragment, all fragments; a
     * click accepted on one screen blocks clicks on another for 500 ms.
     */
    private static long lastClickTime;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks up the @BindView ids in the layout
        // just set.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initAnylayerShow();
    }

    public void initAnylayerShow() {
    }

    public void setClickListeners(int[] ids, ClickListener listener) {
        for (int id : ids) {
            // Each id must exist in the current layout; one listener instance serves all of them.
            findViewById(id).setOnClickListener(listener);
        }
    }

    // Clicks less than 500 ms after the last accepted one are repeats.
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the window: after an accepted click at 1000 ms, a click at
        // 1400 is a repeat and one at 1500 is accepted, since 500 is not below 500.
        lastClickTime = now;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionChecker finish a request started from any screen; results with another
        // request code are ignored there.
        PermissionChecker.onRequestPermissionsResult(requestCode, grantResults);
    }

    public interface ClickListener extends View.OnClickListener {
    }
}
