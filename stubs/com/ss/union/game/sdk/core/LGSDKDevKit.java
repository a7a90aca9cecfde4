// Stand-in for the SDK's sign-in and compliance service, which is not reachable here: it keeps the
// game's callbacks, answers the device real-name check with a failure, and shows its privacy and
// user-protocol windows as plain dialogs.
package com.ss.union.game.sdk.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

public class LGSDKDevKit {
    public static final int ERROR_SERVICE_UNREACHABLE = -1;
    private static final RealNameManager realNameManager = new RealNameManager();
    private static final PersonalProtectionService personalProtectionService = new PersonalProtectionService();

    public static RealNameManager getRealNameManager() {
        return realNameManager;
    }

    public static PersonalProtectionService getPersonalProtectionService() {
        return personalProtectionService;
    }

    public static void openUserProtocol() {
        showWindow("用户协议", null);
    }

    private static void showWindow(String title, final LGPersonalWindowCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle(title)
                .setMessage(title + "（服务不可用，此处为占位窗口）")
                .setPositiveButton("关闭", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onShow();
        }
    }

    public static class RealNameManager {
        /**
         * These fields are public and the stub never fires them itself, so tests read and call
         * them directly; the real SDK invokes them on its own events.
         */
        public LGAntiAddictionGlobalCallback antiAddictionCallback;
        public LGRealNameCallback realNameCallback;

        public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
            antiAddictionCallback = callback;
        }

        public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
            realNameCallback = callback;
        }

        public void checkDeviceRealName(LGRealNameCallback callback) {
            callback.onFail(ERROR_SERVICE_UNREACHABLE, "实名认证服务不可用");
        }
    }

    public static class PersonalProtectionService {
        public void openPersonalPrivacySettingWindow(LGPersonalWindowCallback callback) {
            showWindow("隐私设置", callback);
        }
    }
}
