// Stand-in for the SDK's analytics backend, which can't be had here: logs each event.
package com.ss.union.game.sdk.core.base.event;

import android.util.Log;

import java.util.Map;

public class PageStater {
    public static void onEvent(String eventName, Map<String, String> params) {
        Log.i("PageStater", eventName + " " + params);
    }
}
