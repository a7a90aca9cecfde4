/*
 * Debug actions: show the version, report it, start and stop music.
 */
package com.ss.union.game.sdk.core.debug;

public interface IDebugService {
    void showSdkVersion();

    String getSdkVersion();

    void playBackgroundMusic();

    void stopBackgroundMusic();
}
