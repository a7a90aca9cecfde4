/*
 * Test helper: start inits the SDK on the test application with a callback that ignores both
 * outcomes, builds a set-up activity, then drains the main looper so posted start-up work has run
 * before the test looks. get and set reach private fields by reflection.
 */
package com.ss.union.game.sdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK on the test's application as a game does, and reaches the SDK's private state
 * that a test has to set.
 */
public class Sdk {

    public static Activity start() {
        LGSDKCore.init(RuntimeEnvironment.getApplication(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceId, String installId, String ssId, String uuId) {
            }

            @Override
            public void onInitFailed(int code, String message) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Object get(Object owner, String name) throws Exception {
        // A Class owner means a static field of that class, any other object an instance field of
        // its runtime class; getDeclaredField does not find inherited fields.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    public static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null target works only for static fields.
        field.set(null, value);
    }
}
