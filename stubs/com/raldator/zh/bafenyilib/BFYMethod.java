// Stand-in for the app maker's SDK methods (ad/review state, store and share intents, updates, reports).
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {
    private static boolean showAdState = true;
    private static boolean reviewState = false;
    private static boolean phoneState;

    public static boolean isShowAdState() { return showAdState; }

    public static void setShowAdState(boolean value) { showAdState = value; }

    public static boolean isReviewState() { return reviewState; }

    public static void setReviewState(boolean value) { reviewState = value; }

    public static void setPhoneState(boolean value) { phoneState = value; }

    public static void score(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, BFYConfig.getAppName());
        activity.startActivity(Intent.createChooser(send, BFYConfig.getAppName()));
    }

    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type) {
        String url = BFYConfig.getOtherParamsForKey(type.name(), "about:blank");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void updateApk(Activity activity) { score(activity); }

    public static void getTenseCity(String appId, String appSecret, String channel, final BFYMethodListener.ITenseCityCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onShowResult(true, BFYConfig.getTenseCity(), "", "");
            }
        });
    }

    public static void getUpdateType(boolean a, boolean b, BFYMethodListener.GetUpdateResult result) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        result.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeNormal : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static String getRelyVersion(String[] lines) {
        int count = 0;
        for (String line : lines) {
            if (line.trim().startsWith("implementation")) count++;
        }
        return String.valueOf(count);
    }

    public static void report(Context context, String id) {
        Log.i("BFYMethod", "report " + id + " phoneState=" + phoneState);
    }
}
