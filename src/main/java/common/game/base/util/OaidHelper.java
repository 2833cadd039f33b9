/*
 * Fetches the device OAID on a new background thread for each start call and hands it to the
 * callback. Both callback methods run on that worker thread, so UI work in them has to be posted
 * to the main thread.
 */
package common.game.base.util;

import android.content.Context;

import androidx.annotation.NonNull;

import oaid.DeviceIdService;

/**
 * 在后台线程向设备的 OAID 服务查询
 */
public class OaidHelper {

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onError(@NonNull String message);
    }

    private final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid;
                try {
                    oaid = DeviceIdService.getOaid(context);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text null.
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(oaid);
            }
        }).start();
    }
}
