/*
 * Shows an interstitial ad unless ads are switched off, the review state is on, the is_pro
 * preference is set, or the user's VIP is active.
 */
package app.dependencies.util;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.catchspy.application.app;
import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * 插屏广告，VIP/会员或广告关闭时不展示
 */
public class AdShowUtil {

    public static void showAd(Activity activity, String placeId) {
        if (PermissionUtil.shouldHideAds() || app.getInstanceSynchronized().isVipActive()) {
            return;
        }
        BFYAdMethod.showInterstitialAd(activity, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""));
    }
}
