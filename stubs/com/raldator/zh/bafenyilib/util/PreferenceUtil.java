// Stand-in for the app maker's SDK preference store (its own SharedPreferences file).
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldator.zh.bafenyilib.config.BFYConfig;

public class PreferenceUtil {
    private static SharedPreferences sp() {
        return BFYConfig.getApp().getSharedPreferences("bfy_preference", Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) { sp().edit().putInt(key, value).apply(); }

    public static void put(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }

    public static void put(String key, String value) { sp().edit().putString(key, value).apply(); }

    public static int getInt(String key, int def) { return sp().getInt(key, def); }

    public static boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }

    public static String getString(String key, String def) { return sp().getString(key, def); }
}
