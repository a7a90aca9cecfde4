/*
 * Holds the application context for code that has no context of its own; getContext returns null
 * until init.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * The application context, set at SDK init.
 */
public class GlobalApplicationUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
