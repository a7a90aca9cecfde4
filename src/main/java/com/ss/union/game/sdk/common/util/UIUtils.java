/*
 * Screen width and height in pixels, read from the application context's current display metrics.
 */
package com.ss.union.game.sdk.common.util;

public class UIUtils {
    public static int getScreenWidth() {
        return GlobalApplicationUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return GlobalApplicationUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
