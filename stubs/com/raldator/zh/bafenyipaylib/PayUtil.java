// Stand-in for the app maker's billing SDK: answers unpaid unless a test set it paid.
package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    private static boolean paid;

    public static void setPaid(boolean value) { paid = value; }

    public static void pay(Activity activity, String money, PayListener.GetPayResult result) { answer(result); }

    public static void checkOrderForHome(Application app, Activity activity, String appId, String secret, String productId,
                                         String productName, String money, boolean flag, PayListener.GetPayResult result) {
        answer(result);
    }

    private static void answer(final PayListener.GetPayResult result) {
        if (!paid) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { result.onSuccess(); }
        });
    }
}
