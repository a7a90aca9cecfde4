/*
 * Builds a float from the class named in a FloatIntent and pins its view over that intent's
 * activity, at the intent's x and y offsets.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatViewManager {
    private static final FloatViewManager instance = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return instance;
    }

    /**
     * Creates the intent's float and adds its view to the activity's window at x, y.
     */
    public void create(FloatIntent intent) {
        View view;
        try {
            // The float class needs a public no-argument constructor. Only reflection failures are
            // caught, so an exception from onCreateView itself reaches the caller.
            view = intent.floatClass.newInstance().onCreateView(intent.activity);
        } catch (ReflectiveOperationException e) {
            Log.e("FloatViewManager", "cannot create " + intent.floatClass, e);
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unset x and y stay 0, which puts the view at the top-left corner.
        params.leftMargin = intent.x;
        params.topMargin = intent.y;
        ((ViewGroup) intent.activity.getWindow().getDecorView()).addView(view, params);
    }
}
