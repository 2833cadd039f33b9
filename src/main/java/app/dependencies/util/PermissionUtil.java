/*
 * Decides whether ads may show and reports the storage permission state. Ads are hidden when the
 * ad state is off, the review state is on, or the is_pro preference is true; the splash skip looks
 * only at is_pro.
 */
package app.dependencies.util;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * 广告开关与权限结果
 */
public class PermissionUtil {

    public interface ResultCallback {
        void onResult(boolean isAgree);
    }

    public static boolean shouldHideAds() {
        return !BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("is_pro", false);
    }

    public static boolean shouldShowSplashAd() {
        return !shouldHideAds();
    }

    public static boolean shouldSkipSplashAd() {
        return PreferenceUtil.getBoolean("is_pro", false);
    }

    public static String getAdInitOption() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static void setResultCallback(final ResultCallback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, even when called from it, and only reads the
                // current grants; it never asks the user.
                cb.onResult(PermissionChecker.hasPermissions(Utils.getApp(), PermissionChecker.PERMISSIONS));
            }
        });
    }
}
