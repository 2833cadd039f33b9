/*
 * Shows the splash ad and then calls the listener to move on. When skip is true it moves on at
 * once, without loading any ad.
 */
package app.dependencies.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * 开屏广告，结束后进入下一页
 */
public class AdShowHelper {

    public static void showSplashAd(Activity activity, ViewGroup container, boolean skip, final SkipListener listener) {
        if (skip) {
            listener.skipNextPager();
            return;
        }
        // A close and a load error both lead to the next page, so the splash goes on whether or
        // not an ad was shown; the reward event is ignored.
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                new FullScreenVideoAdCallback() {
                    @Override
                    public void OnClose() {
                        listener.skipNextPager();
                    }

                    @Override
                    public void error(boolean z, String msg, int code) {
                        listener.skipNextPager();
                    }

                    @Override
                    public void onRewardSuccessShow() {
                    }
                });
    }
}
