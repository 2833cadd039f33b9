// Stand-in for the app maker's SDK callback interfaces.
package com.raldator.zh.bafenyilib;

import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethodListener {
    public interface ITenseCityCallback {
        void onShowResult(boolean result, boolean tenseCity, String showSplashAD, String ad_data);
    }

    public interface GetUpdateResult {
        void onResult(Enum.ShowUpdateType t);
    }
}
