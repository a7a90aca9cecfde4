// Stand-in type of the sign-in and compliance service: told when its privacy window shows and closes.
package com.ss.union.game.sdk.core.personalProtection;

public interface LGPersonalWindowCallback {
    void onShow();

    void onClose();
}
