/*
 * Runs the home screen: three entries open the random pattern, custom pattern and task screens,
 * and the top VIP banner also opens the task screen. The banner text shows "permanent" for
 * "is_pro", an expiry date for an active timed VIP, and the layout default otherwise. The free-VIP
 * entries are hidden and the banner disabled when ads are off or the app is in review state.
 * onResume reruns the banner and visibility updates so they track changes made elsewhere.
 */
package com.raldator.catchspy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.catchspy.activity.pattern.CustomPatternActivity;
import com.raldator.catchspy.activity.pattern.RandomPatternActivity;
import com.raldator.catchspy.activity.task.TaskActivity;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.yhx.fn6w.c4rsy.R;

import common.game.base.ui.BaseFragment;

public class HomeFragment extends BaseFragment {

    /**
     * Public so HomeFragment_ViewBinding can assign it.
     */
    @BindView(R.id.iv_free_get_vip)
    public ImageView topImage;

    @BindView(R.id.tv_free_get_vip)
    public TextView topText;

    @BindView(R.id.cl_home_top)
    public ConstraintLayout cl_HomeTopGetVIP;

    @BindView(R.id.iv_home_do_task)
    public ImageView iv_DoTask;

    @BindView(R.id.rl_free_get_vip)
    public RelativeLayout rl_FreeGetVip;

    @BindView(R.id.ic_receive_at_once)
    public ImageView iv_ReceiveAtOnce;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (isAdded()) {
            initClickListeners();
            updateTopVipState();
            updateFreeVipVisibility();
            if (PreferenceUtil.getBoolean("is_pro", false)) {
                // The banner is disabled for pro users because the task screen it opens is a
                // free-VIP offer.
                disableTopVipButton();
            }

            // The task icon is hidden for pro users, when ads are off or in review state; unlike
            // the other checks, this one is not rerun in onResume.
            if (PreferenceUtil.getBoolean("is_pro", false) || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                iv_DoTask.setVisibility(View.GONE);
            }
        }
    }

    public void updateTopVipState() {
        // There are three cases: pro shows permanent, a non-pro user with no active VIP leaves the
        // views untouched, and an active VIP shows its end date.
        if (PreferenceUtil.getBoolean("is_pro", false)) {
            topImage.setImageResource(R.mipmap.ic_home_welcome_vip);
            topText.setText("有效期：永久");
        } else if (!app.getInstanceSynchronized().isVipActive()) {
            // Returning early also skips the receive icon swap below, so it keeps its layout
            // image.
            return;
        } else {
            topImage.setImageResource(R.mipmap.ic_home_welcome_vip);
            // Takes the first ten characters of the stored end time as the shown expiry;
            // isVipActive has just returned true for this value.
            String text = "有效期：" + PreferenceUtil.getString("vipEndTime", "").substring(0, 10);
            topText.setText(text);
        }
        // Reached only in the pro and active-VIP cases.
        iv_ReceiveAtOnce.setImageResource(R.mipmap.ic_hometop_vip);
    }

    public final void updateFreeVipVisibility() {
        // The entries stay visible only when ads are on and the app is not in review state;
        // otherwise both are hidden and the banner disabled.
        if (!(BFYMethod.isShowAdState() && !BFYMethod.isReviewState())) {
            rl_FreeGetVip.setVisibility(View.GONE);
            iv_ReceiveAtOnce.setVisibility(View.GONE);
            disableTopVipButton();
        }
    }

    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_home_random_pattern, R.id.iv_home_custom_pattern, R.id.iv_home_do_task, R.id.cl_home_top}, new ClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                Intent intent;
                // Each case runs its own fast-click check before building the Intent; an unknown
                // id returns without starting anything.
                switch (id) {
                    case R.id.iv_home_random_pattern:
                        if (isFastClick()) {
                            return;
                        }
                        intent = new Intent(getActivity(), RandomPatternActivity.class);
                        break;
                    case R.id.iv_home_custom_pattern:
                        if (isFastClick()) {
                            return;
                        }
                        intent = new Intent(getActivity(), CustomPatternActivity.class);
                        break;
                    case R.id.iv_home_do_task:
                        if (isFastClick()) {
                            return;
                        }
                        intent = new Intent(getActivity(), TaskActivity.class);
                        break;
                    // The top banner opens the same TaskActivity as the task icon.
                    case R.id.cl_home_top:
                        if (isFastClick()) {
                            return;
                        }
                        intent = new Intent(getActivity(), TaskActivity.class);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }
        });
    }

    public void disableTopVipButton() {
        // Only ever disabled here and never re-enabled, so the banner stays off for the rest of
        // the view's life.
        cl_HomeTopGetVIP.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same updates as initData, run again so VIP status changed on other screens shows
        // here on return.
        updateTopVipState();
        updateFreeVipVisibility();
        if (PreferenceUtil.getBoolean("is_pro", false)) {
            disableTopVipButton();
        }
    }
}
