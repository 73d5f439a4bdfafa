// Stand-in for the app framework SDK's config (com.bafenyi.zh.bafenyilib), which is not served: no remote config server.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

public class BFYConfig {

    private static Application app;
    private static String appId = "";
    private static String appKey = "";
    private static String versionCode;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String packageName, String appName, String appId, String appKey,
                            String versionName, String versionCode, String channel, Application application) {
        init(packageName, appName, appId, appKey, versionName, versionCode, channel, "", application);
    }

    public static void init(String packageName, String appName, String appId, String appKey,
                            String versionName, String versionCode, String channel, String oaid,
                            Application application) {
        app = application;
        BFYConfig.appId = appId;
        BFYConfig.appKey = appKey;
        BFYConfig.versionCode = versionCode;
    }

    /** No remote parameters exist without a server, so the default is the answer. */
    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    /** No newer version is known without a server: the app's own version code. */
    public static String getUpdateVersion() {
        return getAppVersionCode();
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    /** No ad server is configured. */
    public static String getAdServer() {
        return "";
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appKey;
    }
}
