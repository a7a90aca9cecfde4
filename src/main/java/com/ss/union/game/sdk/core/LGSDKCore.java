/*
 * Starts the SDK. It sets up the shared context and activity tracking, and turns on the behaviour
 * checker when the config's debug flag is set. It then records whether this is the first init for
 * the app's data and reports success with the device id. It also holds one pending A/B config
 * listener and answers it once init has succeeded.
 */
package com.ss.union.game.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class LGSDKCore {
    private static final String PREFS = "lg_sdk_core";
    private static final String KEY_INITED = "inited";
    private static boolean initSuccess = false;
    private static boolean newUser = false;
    private static AppLogAbConfigGetListener abConfigGetListener;

    /**
     * The device id is the device's ANDROID_ID; the install, ss and uu ids come from a backend
     * that this build has not, so they are empty.
     */
    public static void init(Context context, LGSdkInitCallback callback) {
        // This must come first, because ConfigManager reads its asset through this context on the
        // next lines.
        GlobalApplicationUtils.init(context);
        ActivityUtils.init((Application) context.getApplicationContext());
        if (ConfigManager.AppConfig.isDebug()) {
            BehaviourCheck.init();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // True only when no earlier init stored the flag, so a fresh install or cleared app data
        // counts as a new user.
        newUser = !prefs.getBoolean(KEY_INITED, false);
        prefs.edit().putBoolean(KEY_INITED, true).apply();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Set before the callbacks run, so any code they call sees the SDK as initialised.
        initSuccess = true;
        callback.onInitSuccess(deviceId, "", "", "");
        InitProvider.onInitSuccess(deviceId, "", "", "");
        answerAbConfig();
    }

    public static boolean isSdkInitSuccess() {
        return initSuccess;
    }

    /**
     * The listener is answered once, after init; the A/B config's backend is not here, so the
     * config is empty.
     */
    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        abConfigGetListener = listener;
        if (initSuccess) {
            answerAbConfig();
        }
    }

    private static void answerAbConfig() {
        AppLogAbConfigGetListener listener = abConfigGetListener;
        // Cleared before the call, so each listener is answered at most once; a second
        // registration before init replaces the first.
        abConfigGetListener = null;
        if (listener != null) {
            listener.onRemoteAbConfigGet(newUser, "");
        }
    }
}
