/*
 * Holds init callbacks in a static list until onInitSuccess stores the four ids, then answers any
 * later callback at once with those stored ids. onInitSuccess copies and clears the list before
 * calling out.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps init callbacks until SDK init has succeeded; later ones are answered at once.
 */
public class InitProvider {
    private static final List<LGSdkInitCallback> callbacks = new ArrayList<>();
    private static String[] initIds;

    public static void addInitCallback(LGSdkInitCallback callback) {
        if (initIds != null) {
            callback.onInitSuccess(initIds[0], initIds[1], initIds[2], initIds[3]);
        } else {
            callbacks.add(callback);
        }
    }

    public static void onInitSuccess(String deviceId, String installId, String ssId, String uuId) {
        // Set before the waiting callbacks run, so a callback registered from inside one of them
        // is answered directly instead of being queued.
        initIds = new String[]{deviceId, installId, ssId, uuId};
        List<LGSdkInitCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (LGSdkInitCallback callback : waiting) {
            callback.onInitSuccess(deviceId, installId, ssId, uuId);
        }
    }
}
