/*
 * Result of SDK init: four ids on success, or a code and message.
 */
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String deviceId, String installId, String ssId, String uuId);

    void onInitFailed(int code, String message);
}
