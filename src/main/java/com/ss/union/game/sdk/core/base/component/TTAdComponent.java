package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.core.base.constant.SDKVersion;

public class TTAdComponent {
    /**
     * The version of the bundled ad SDK.
     */
    public static String getSDKVersion() {
        return SDKVersion.SDK_VERSION_AD_PANGOLIN;
    }
}
