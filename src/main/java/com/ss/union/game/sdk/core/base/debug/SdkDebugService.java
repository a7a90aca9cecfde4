/*
 * Implements IDebugService by delegating each call to another component, exposing version
 * information and background-music controls, and is held as a lazily created singleton.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.component.TTAdComponent;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.music.BackgroundMusicController;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;

public class SdkDebugService implements IDebugService {

    public static IDebugService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void showSdkVersion() {
        // The version screen opens only after SDK initialisation has succeeded; before that the
        // call is silently ignored.
        if (!LGSDKCore.isSdkInitSuccess()) {
            return;
        }
        SdkVersionFragment.open();
    }

    @Override
    public String getSdkVersion() {
        // Joins this SDK's numeric version code with the ad component's version, giving "2411 - "
        // followed by whatever TTAdComponent reports.
        return SDKVersion.LG_SDK_VERSION_CODE + " - " + TTAdComponent.getSDKVersion();
    }

    @Override
    public void playBackgroundMusic() {
        BackgroundMusicController.getInstance().play();
    }

    @Override
    public void stopBackgroundMusic() {
        BackgroundMusicController.getInstance().stop();
    }

    /**
     * The JVM initialises this holder, and so builds the instance, only on the first getInstance
     * call, and it does this once even when several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final IDebugService INSTANCE = new SdkDebugService();
    }

}
