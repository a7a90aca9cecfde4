/*
 * Receives whether this is a new user and the A/B config string.
 */
package com.ss.union.game.sdk.core.applog;

public interface AppLogAbConfigGetListener {
    void onRemoteAbConfigGet(boolean isNewUser, String abTestConfig);
}
