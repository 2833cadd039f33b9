/*
 * Shows the about and settings page: it hides the more-apps section, wires click handlers for
 * feedback, rating, sharing, the about page, more apps and buying VIP, and shows the VIP price
 * from remote config. The buy row shows only while ads are on, the app is not in review state and
 * "is_pro" is unset. Each resume refreshes a red dot by comparing the locally stored
 * "PrivacyPolicy" value with the remote one, and checks the buy row again.
 */
package com.raldator.catchspy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.catchspy.activity.MainActivity;
import com.raldator.catchspy.activity.about.AboutUsActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.ms.banner.Banner;
import com.yhx.fn6w.c4rsy.R;

import common.game.base.ui.BaseFragment;

public class AboutFragment extends BaseFragment {


    /**
     * The bound fields are public so AboutFragment_ViewBinding can assign them from outside the
     * class.
     */
    @BindView(R.id.bannerMoreApp)
    public Banner bannerMoreApp;

    @BindView(R.id.clMoreApp)
    public ConstraintLayout clMoreApp;

    @BindView(R.id.ll_buy_vip)
    public LinearLayout ll_BuyVip;

    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;

    @BindView(R.id.tv_price)
    public TextView tv_Price;

    @BindView(R.id.iv_red)
    public ImageView iv_red;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The setup runs only while the fragment is attached, since the handlers and config reads
        // below use the host activity.
        if (isAdded()) {
            // The more-apps container is hidden on every setup, whatever the remote config says.
            clMoreApp.setVisibility(View.GONE);
            initClickListeners();
            updateBuyVipVisibility();
            // When the remote "money" key is missing, "6" is used; startPayment reads the same key
            // and default, so the price shown and the amount charged come from one source.
            String price = BFYConfig.getOtherParamsForKey("money", "6");
            tv_Price.setText(price + "元 永久升级VIP会员");
        }
    }

    @SuppressLint("MissingPermission")
    public final void startPayment() {
        // The host must be an AppCompatActivity to pay and a MainActivity for the success dialog.
        PayUtil.pay((AppCompatActivity) getActivity(), BFYConfig.getOtherParamsForKey("money", "6"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                MainActivity activity = (MainActivity) getActivity();
                activity.showVipDialog();
            }
        });
    }

    public final void updateBuyVipVisibility() {
        // All three checks must pass for the row to show; any one failing hides it.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("is_pro", false)) {
            ll_BuyVip.setVisibility(View.VISIBLE);
        } else {
            ll_BuyVip.setVisibility(View.GONE);
        }
    }

    public void initClickListeners() {
        setClickListeners(new int[]{R.id.ll_user_feed_back, R.id.ll_favorable, R.id.ll_share, R.id.ll_about_us, R.id.flMoreApp, R.id.ll_buy_vip}, new ClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click check runs first, so a rapid second tap is ignored for every
                // button.
                if (isFastClick()) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.ll_buy_vip) {
                    launchPayment(AboutFragment.this);
                } else if (id == R.id.ll_favorable) {
                    BFYMethod.score(getActivity());
                } else if (id == R.id.ll_share) {
                    BFYMethod.share(getActivity());
                } else if (id == R.id.ll_user_feed_back) {
                    BFYMethod.openUrl((BFYBaseActivity) getActivity(), UrlType.UrlTypeFeedBack);
                } else if (id == R.id.ll_about_us) {
                    Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.flMoreApp) {
                    BFYMethod.openUrl((BFYBaseActivity) getActivity(), UrlType.UrlTypeMoreApp);
                }


            }
        });

    }

    /**
     * A static entry point that lets the anonymous click listener start the payment on this
     * fragment.
     */
    public static void launchPayment(AboutFragment aboutFragment) {
        aboutFragment.startPayment();
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentPrivacyPolicy = SPUtils.getInstance().getString("PrivacyPolicy", "");
        String serverPrivacyPolicy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
        // The dot shows whenever the two strings differ, including an empty local value against a
        // non-empty remote one.
        if (!currentPrivacyPolicy.equals(serverPrivacyPolicy)) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        // Runs again on each resume, so a change to "is_pro" made while away hides the buy row.
        updateBuyVipVisibility();
    }
}
