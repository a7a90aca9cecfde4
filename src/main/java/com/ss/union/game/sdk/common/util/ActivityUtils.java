/*
 * Keeps a list of live activities in the order they were first seen, fed by lifecycle callbacks on
 * the application, and reports which is oldest and which is newest. init must run before
 * registerActivityLifecycleCallbacks, which uses the stored application.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities in the order they appeared, from SDK init on. An activity created
 * before init is taken at its next start or resume.
 */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application application;

    public static void init(Application app) {
        // A repeat call with the same application does nothing, so the callbacks are not
        // registered twice; a different application starts a fresh list.
        if (application == app) {
            return;
        }
        application = app;
        activities.clear();
        app.registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                track(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                track(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                track(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Pause and stop leave the list alone; an activity leaves it only when destroyed.
                activities.remove(activity);
            }
        });
    }

    /**
     * Each activity appears at most once and keeps its first position: if A then B are tracked and
     * A resumes again, A stays bottom and B stays top.
     */
    private static void track(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static Activity getBottomActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /**
     * Null when nothing is tracked; otherwise the most recently added activity, which is not
     * necessarily the one in front.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void registerActivityLifecycleCallbacks(LifecycleCallbacks callbacks) {
        // Throws if init has not run, since application is still null.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Lifecycle callbacks with empty defaults; callers override what they need.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
