/*
 * Builds HTTPS API URLs for the SDK backend by choosing one of four hosts, either from the
 * selected environment or, when none is selected, from the debug flag in ConfigManager.AppConfig.
 */
package com.ss.union.game.sdk.core.base.constant;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

public final class LGUris {
    public static final String API_HOST_PREVIEW_OHAYOO = "preview-api.sdk-backend.example";
    private static final String BOE_HOST = "boe-api.sdk-backend.example";
    private static final String ONLINE_DOMAIN = "sdk-backend.example";
    private static final String SANDBOX_HOST = "sandbox-api.sdk-backend.example";
    private static final String HTTPS_SCHEME = "https://";
    private static final String HTTP_SCHEME = "http://";
    private static UrlEnv currentEnv;

    public static String path(String suffix) {
        return HTTPS_SCHEME + getCurrentDomain() + suffix;
    }

    /**
     * With no environment set, a debug build resolves to the sandbox host and a release build to
     * the online domain. SEND_BOX, BOE and PREVIEW_ONLINE map to their own hosts, and ONLINE
     * shares the default branch.
     */
    public static String getCurrentDomain() {
        if (currentEnv == null) {
            if (ConfigManager.AppConfig.isDebug()) {
                return SANDBOX_HOST;
            } else {
                return ONLINE_DOMAIN;
            }
        } else {
            switch (currentEnv) {
                case SEND_BOX:
                    return SANDBOX_HOST;
                case BOE:
                    return BOE_HOST;
                case PREVIEW_ONLINE:
                    return API_HOST_PREVIEW_OHAYOO;
                case ONLINE:
                default:
                    return ONLINE_DOMAIN;
            }
        }
    }

    /**
     * True only when no environment is set and the debug flag is off, which is exactly the case
     * where getCurrentDomain returns the online domain from its first branch.
     */
    public static boolean isReleaseEnv() {
        return currentEnv == null && !ConfigManager.AppConfig.isDebug();
    }

    public static String onlineHost() {
        return HTTPS_SCHEME + ONLINE_DOMAIN;
    }

    private enum UrlEnv {ONLINE, PREVIEW_ONLINE,
        BOE, SEND_BOX}
}
