/*
 * In the behaviour checker, logs each activity resume as a normal INIT record naming the
 * activity's class.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.helper;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckCategory;

/**
 * Logs each activity that comes to the front.
 */
public class ActivityHelper {
    public static void init() {
        // Registers through ActivityUtils, so ActivityUtils.init must have run; every resume is
        // logged, including repeats of the same activity.
        ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                BehaviourCheckManager.getInstance().logNormal(CheckCategory.INIT,
                        "页面显示：" + activity.getComponentName().getClassName());
            }
        });
    }
}
