package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;

/**
 * Names the float to create, the activity it goes on and where.
 */
public class FloatIntent {
    final Activity activity;
    final Class<? extends FloatActivity> floatClass;
    /**
     * x and y are the left and top margins in pixels within the activity's window. Both default to
     * 0.
     */
    int x;
    int y;

    public FloatIntent(Activity activity, Class<? extends FloatActivity> floatClass) {
        this.activity = activity;
        this.floatClass = floatClass;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
