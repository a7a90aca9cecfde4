package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.view.View;

/**
 * A float that FloatViewManager creates from its class and places over an activity.
 */
public interface FloatActivity {
    /**
     * Implementations need a public no-argument constructor, because FloatViewManager makes them
     * by reflection.
     */
    View onCreateView(Activity host);
}
