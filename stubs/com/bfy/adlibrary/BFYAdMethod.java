// Stand-in for the ad SDK: an ad "shows" as a log line and reports its end on the main thread.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

public class BFYAdMethod {
    private static final String TAG = "BFYAdMethod";
    private static String oaid;
    private static boolean requestAndroidId;
    private static boolean inited;

    public static void setOAID(String value) { oaid = value; }

    public static void setIsRequestAndroidId(boolean value) { requestAndroidId = value; }

    public static void initAd(Context context, String appName, boolean a, String adJson, boolean b) {
        inited = true;
        Log.i(TAG, "init ad " + appName + " oaid=" + oaid + " androidId=" + requestAndroidId);
    }

    public static boolean isNotInitAd() { return !inited; }

    public static boolean isTTInit() { return inited; }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, final FullScreenVideoAdCallback cb) {
        Log.i(TAG, "show full screen video ad");
        later(new Runnable() {
            @Override
            public void run() { cb.OnClose(); }
        });
    }

    public static void showRewardVideoAd(Activity activity, String adServer, String adJson, final FullScreenVideoAdCallback cb) {
        Log.i(TAG, "show reward video ad");
        later(new Runnable() {
            @Override
            public void run() {
                cb.onRewardSuccessShow();
                cb.OnClose();
            }
        });
    }

    public static void showInterstitialAd(Activity activity, String adServer, String adJson) {
        Log.i(TAG, "show interstitial ad");
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, final FullScreenVideoAdCallback cb) {
        Log.i(TAG, "show splash ad");
        TextView ad = new TextView(activity);
        ad.setText("广告");
        container.addView(ad);
        later(new Runnable() {
            @Override
            public void run() { cb.OnClose(); }
        });
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, 300);
    }
}
