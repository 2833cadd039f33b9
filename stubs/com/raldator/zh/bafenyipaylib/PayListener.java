// Stand-in for the app maker's billing callback interface.
package com.raldator.zh.bafenyipaylib;

public class PayListener {
    public interface GetPayResult {
        void onSuccess();
    }
}
