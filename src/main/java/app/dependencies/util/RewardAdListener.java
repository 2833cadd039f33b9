/*
 * Callbacks for a rewarded video: the end of the ad and the reward event.
 */
package app.dependencies.util;

public interface RewardAdListener {
    void onAdClosed();

    void onRewardSuccessShow();
}
