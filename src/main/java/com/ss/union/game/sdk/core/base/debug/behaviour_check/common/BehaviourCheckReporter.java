/*
 * Entry points that turn ad, pay and account API error codes into behaviour-check records. Each
 * one does nothing while checking is disabled; otherwise it looks up an api-type error for the
 * code in its module and logs the caller's message with it.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;

public class BehaviourCheckReporter {
    public static String TAG = BehaviourCheck.TAG;

    public static void handleAdApiError(CheckCategory category, int errorCode, String msg) {
        if (!BehaviourCheck.isEnabled()) {
            return;
        }
        // The int code is looked up as its decimal string. When only the module's default entry
        // matched, the code is also reported through DetectionEvents as missing from the config.
        BehaviourCheckError error = BehaviourCheckError.find(BehaviourCheckConstants.TYPE_API, BehaviourCheckConstants.MODULE_AD, String.valueOf(errorCode), msg);
        if (error != null && error.usingDefault) {
            DetectionEvents.reportErrNotFound(BehaviourCheckConstants.MODULE_AD, String.valueOf(errorCode), msg);
        }
        // Logged even when find returned null; such a record keeps the message but has no error,
        // so getErrorRecords leaves it out.
        BehaviourCheckManager.getInstance().logError(category, msg, error);
    }

    public static void handlePayApiError(int errorCode, String msg) {
        if (!BehaviourCheck.isEnabled()) {
            return;
        }
        BehaviourCheckError error = BehaviourCheckError.find(BehaviourCheckConstants.TYPE_API, BehaviourCheckConstants.MODULE_PAY, String.valueOf(errorCode), msg);
        if (error != null && error.usingDefault) {
            DetectionEvents.reportErrNotFound(BehaviourCheckConstants.MODULE_PAY, String.valueOf(errorCode), msg);
        }
        // The category is fixed to PAY here, whereas ad errors take their category from the
        // caller.
        BehaviourCheckManager.getInstance().logError(CheckCategory.PAY, msg, error);
    }

    public static void handleAccountApiError(int errorCode, String msg) {
        if (!BehaviourCheck.isEnabled()) {
            return;
        }

        // Code -1004 is dropped before any lookup or logging.
        if (errorCode == -1004) {
            return;
        }

        BehaviourCheckError error = BehaviourCheckError.find(BehaviourCheckConstants.TYPE_API, BehaviourCheckConstants.MODULE_LOGIN, String.valueOf(errorCode), msg);
        if (error != null && error.usingDefault) {
            DetectionEvents.reportErrNotFound(BehaviourCheckConstants.MODULE_LOGIN, String.valueOf(errorCode), msg);
        }
        BehaviourCheckManager.getInstance().logError(CheckCategory.ACCOUNT, msg, error);
    }

    public static void handleReflectError(String methodName, Exception e) {
    }
}
