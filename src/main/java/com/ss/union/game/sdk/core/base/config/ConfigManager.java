/*
 * Reads the app's SDK settings from a bundled JSON asset on first use and serves each setting as a
 * typed value.
 */
package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * The app's SDK settings from assets/lg_config.json; empty until they can be read.
     */
    public static class AppConfig {
        private static JSONObject config;

        private static JSONObject get() {
            // A failed read is not cached: that call gets an empty object, every key reads as
            // false or an empty string, and the next call tries again.
            if (config == null) {
                try {
                    config = new JSONObject(AssetsUtils.readFromAssets(GlobalApplicationUtils.getContext(), "lg_config.json"));
                } catch (Exception e) {
                    return new JSONObject();
                }
            }
            return config;
        }

        public static boolean isDebug() {
            return get().optBoolean("debug");
        }

        public static String appId() {
            // optString gives an empty string when the key is absent.
            return get().optString("app_id");
        }

        public static String channel() {
            return get().optString("channel");
        }

        public static String packageName() {
            return get().optString("package_name");
        }

        public static String appLogSchema() {
            return get().optString("app_log_schema");
        }
    }
}
