// Stand-in for the app maker's SDK configuration (app identity and remote parameters).
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static Application app;
    private static String appName, packageName, appId, appSecret, versionName, versionCode, channel, oaid;
    private static String updateVersion;
    private static final Map<String, String> params = new HashMap<>();

    public static void setApp(Application application) { app = application; }

    public static Application getApp() { return app; }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        init(appName, packageName, appId, appSecret, versionName, versionCode, channel, null, application);
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, String oaid, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.oaid = oaid;
        app = application;
    }

    public static String getAppName() { return appName; }

    public static String getAppVersion() { return versionName; }

    public static String getAppVersionCode() { return versionCode; }

    public static String getOtherParamsForKey(String key, String def) {
        String v = params.get(key);
        return v != null ? v : def;
    }

    public static void setOtherParamsForKey(String key, String value) { params.put(key, value); }

    public static String getUpdateVersion() { return updateVersion != null ? updateVersion : getAppVersionCode(); }

    public static void setUpdateVersion(String version) { updateVersion = version; }

    public static String getAdServer() { return getOtherParamsForKey("adServer", ""); }

    public static boolean getTenseCity() { return "true".equals(getOtherParamsForKey("tenseCity", "")); }
}
