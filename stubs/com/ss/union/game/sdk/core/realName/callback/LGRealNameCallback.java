// Stand-in type of the sign-in and compliance service: the answer of a real-name check.
package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

public interface LGRealNameCallback {
    void onSuccess(boolean isValid, boolean isRealNameValid, LGRealNameRewardInfo rewardInfo);

    void onFail(int code, String message);
}
