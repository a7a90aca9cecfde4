/*
 * Turns on the SDK's behaviour-check tool once SDK initialisation succeeds and attaches a floating
 * entry point to the app's activities. init registers an init callback; on success the work is
 * posted to the main thread. That task sets the enabled flag consulted by the record-logging code,
 * installs the float views, and initialises the activity helper, the error config and the
 * uploader. Float installation waits, polling once a second, for a bottom activity whose class is
 * not ignored. It then shows the float there and on each later non-ignored activity.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatIntent;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.helper.ActivityHelper;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.ReportUploader;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckActivity;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

public class BehaviourCheck {
    public static final String TAG = "LGBehaviourCheck";
    /**
     * Read by BehaviourCheckManager.addRecord and by the reporter methods. It stays false until
     * the init-success task has run, so any earlier records are dropped.
     */
    private static boolean enabled = false;
    private static List<String> ignoredActivities = new ArrayList<>();

    static void setup() {
        installFloatViews();
    }

    public static void init() {
        InitProvider.addInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String appId, String channel, String subChannel, String extra) {
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before the other steps so that anything they pass to
                        // BehaviourCheckManager.addRecord is kept. loadConfig has to run before
                        // BehaviourCheckError.find can return anything but null.
                        enabled = true;
                        BehaviourCheck.setup();
                        ActivityHelper.init();
                        BehaviourCheckError.loadConfig();
                        ReportUploader.init();
                    }
                });
            }

            // On init failure the tool stays disabled, so every check record is discarded.
            @Override
            public void onInitFailed(int code, String message) {

            }
        });
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void installFloatViews() {
        // Matching is by substring, so every activity whose class name contains this string gets
        // no float view and is never chosen as the first host activity.
        addIgnoredActivity("com.ss.union.game.sdk.core.splashEffect");

        showFloatWhenReady(new ActivityConsumer() {
            @Override
            public void accept(Activity activity) {
                // The first float goes on the activity that was ready; the lifecycle callback
                // below only covers activities created afterwards.
                FloatViewManager.getInstance()
                        .create(createFloatIntent(activity, 0, 0));
                // Registered inside the consumer, so it is added only once a suitable host
                // activity exists; each later activity that is not ignored gets its own float
                // view.
                ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);

                        if (!isIgnored(activity.getComponentName().getClassName())) {
                            FloatViewManager.getInstance()
                                    .create(createFloatIntent(activity, 0, 0));
                        }
                    }
                });
                DetectionEvents.reportWindowShow();
            }
        });
    }

    private static void addIgnoredActivity(String activity) {
        if (!ignoredActivities.contains(activity)) {
            ignoredActivities.add(activity);
        }
    }

    private static FloatIntent createFloatIntent(Activity activity, int x, int y) {
        return new FloatIntent(activity, BehaviourCheckActivity.class).setX(x)
                .setY(y);
    }

    /**
     * Hands the bottom activity to the consumer once it is available and not ignored,
     * otherwise retries after one second.
     */
    private static void showFloatWhenReady(final ActivityConsumer consumer) {
        Activity bottomActivity = ActivityUtils.getBottomActivity();
        if (bottomActivity != null
                && !isIgnored(bottomActivity.getComponentName().getClassName())) {
            consumer.accept(bottomActivity);
        } else {
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each retry reschedules itself through the else branch until an activity is
                    // ready. An exception thrown by a retry, including one from the consumer, is
                    // swallowed and ends the polling, because nothing new is posted.
                    try {
                        BehaviourCheck.showFloatWhenReady(consumer);
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        }
    }

    private static boolean isIgnored(String className) {
        for (int i = 0; i < ignoredActivities.size(); i++) {
            // contains is used rather than equals, so an entry matches any class name that
            // includes it anywhere.
            if (className.contains(ignoredActivities.get(i))) {
                return true;
            }
        }
        return false;
    }

    private interface ActivityConsumer {
        void accept(Activity activity);
    }
}
