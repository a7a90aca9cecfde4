/*
 * Opens a URL with whatever app handles viewing it; NEW_TASK is set because the activity is
 * started from the application context, not from an activity.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Intent;
import android.net.Uri;

public class AppUtils {
    public static void openSystemBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalApplicationUtils.getContext().startActivity(intent);
    }
}
