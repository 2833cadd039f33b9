/*
 * Plays a rewarded video and reports to the listener. A load or play error is passed on as
 * onAdClosed, the same as a normal close, so callers cannot tell a failure from a close. The
 * reward arrives separately through onRewardSuccessShow.
 */
package app.dependencies.util;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * 激励视频广告
 */
public class RewardAdUtil {

    public static void showRewardAd(Activity activity, final RewardAdListener listener) {
        BFYAdMethod.showRewardVideoAd(activity, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                new FullScreenVideoAdCallback() {
                    @Override
                    public void OnClose() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void error(boolean z, String msg, int code) {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onRewardSuccessShow() {
                        listener.onRewardSuccessShow();
                    }
                });
    }
}
