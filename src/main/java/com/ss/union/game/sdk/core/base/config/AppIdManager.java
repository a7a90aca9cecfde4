package com.ss.union.game.sdk.core.base.config;

public class AppIdManager {
    /**
     * The AppLog scheme that the app id gives.
     */
    public static String appLogScheme() {
        // For example, app_id "1234" gives "applog1234". An empty app_id gives "applog".
        return "applog" + ConfigManager.AppConfig.appId();
    }
}
