// Stand-in for the ad SDK's ad callback interface.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void OnClose();

    void error(boolean z, String msg, int code);

    void onRewardSuccessShow();
}
