/*
 * Builds the about screen: it shows the app name and a version line, wires six menu rows to other
 * screens, web pages, an update check or closing, and drives two indicator images. The version
 * line stays hidden until checkTapCount reports a fast burst of taps on the cl_about background.
 * The privacy-policy row and the red dot in onResume share one SPUtils entry, "PrivacyPolicy": the
 * row writes the config's current value there and each resume compares the two again, so opening
 * the row clears the dot.
 */
package com.raldator.catchspy.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.BFYMethodListener;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yhx.fn6w.c4rsy.R;

import app.dependencies.DependencyList;
import app.dependencies.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_red)
    ImageView iv_red;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.about_app_name)
    TextView tv_AppName;
    @BindView(R.id.version_info)
    TextView tv_VersionInfo;
    @BindView(R.id.cl_about)
    ConstraintLayout cl_about;

    /**
     * Quick taps counted after the first tap of a burst; it goes back to 0 after a slow tap or a
     * success.
     */
    private int clickCount = 0;
    private long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_AppName.setText(BFYConfig.getAppName());

        // The update badge follows app.hasNewVersion only. It is set once here, not on resume.
        updateNewUpdateBadge();

        // Reads "Version ", the app version, "/" and BFYMethod.getRelyVersion of
        // DependencyList.dependencies; the text is set before the line is hidden, so revealing it
        // only changes visibility.
        tv_VersionInfo.setText("Version " + BFYConfig.getAppVersion() + "/" + BFYMethod.getRelyVersion(DependencyList.dependencies));


        setupMenuClicks();
        tv_VersionInfo.setVisibility(View.INVISIBLE);
        cl_about.setOnClickListener(v -> {
            if (checkTapCount()){
                tv_VersionInfo .setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 判断是否已连续快速点击 5 次（相邻两次点击间隔小于 400 毫秒）
     */
    private boolean checkTapCount() {
        // Trace: lastClickTime starts at 0, so the first tap of a burst always sets clickCount to
        // 0; taps two to six, each under 400 ms after the one before, raise it to 1 through 5, and
        // the sixth returns true. Any gap of 400 ms or more drops the count back to 0, and
        // Math.abs counts a clock step back of under 400 ms as quick.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = currentTime;

        if (clickCount >= 5) {
            // After a success a whole new burst is needed; nothing here hides the version line
            // again.
            clickCount = 0;
            return true;
        }
        return false;
    }

    private void setupMenuClicks() {
        setClickListeners(new int[]{R.id.ll_version_update, R.id.ll_contact_us, R.id.ll_use_clause, R.id.ll_privacy_policy, R.id.ll_attention, R.id.about_back}, new ClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                // Only the attention and contact rows set intent; the other cases act directly and
                // leave it null, so the null check after the switch skips them.
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.ll_attention:
                        intent = new Intent(AboutUsActivity.this, AttentionActivity.class);
                        break;
                    case R.id.ll_contact_us:
                        intent = new Intent(AboutUsActivity.this, ContactUsActivity.class);
                        break;
                    case R.id.ll_use_clause:
                        BFYMethod.openUrl(AboutUsActivity.this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                        break;
                    case R.id.ll_privacy_policy:
                        // Stores the config's current policy value before the page opens; onResume
                        // compares against this entry, so the red dot hides the next time this
                        // screen resumes.
                        SPUtils.getInstance().put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                        BFYMethod.openUrl(AboutUsActivity.this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);

                        break;
                    case R.id.ll_version_update:
                        // The callback decides: any result other than ShowUpdateTypeNone starts
                        // BFYMethod.updateApk, and None shows a short toast.
                        BFYMethod.getUpdateType(false, true, new BFYMethodListener.GetUpdateResult() {
                            @Override
                            public void onResult(com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType showUpdateType) {
                                if (showUpdateType != com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                                    BFYMethod.updateApk(AboutUsActivity.this);
                                } else {
                                    ToastUtils.showShort("当前已是最新版本！");
                                }
                            }
                        });
                        break;
                    case R.id.about_back:
                        finish();
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void updateNewUpdateBadge() {
        // INVISIBLE keeps the badge's space in the layout whichever way app.hasNewVersion is set.
        iv_new_update.setVisibility(app.hasNewVersion ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The red dot shows while the stored value differs from the current config value,
        // including when nothing is stored yet and the config is non-empty. This runs on every
        // resume so it picks up the value that the privacy-policy row stores.
        iv_red.setVisibility(SPUtils.getInstance().getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")) ? View.INVISIBLE : View.VISIBLE);
    }
}
