/*
 * Turns resource names into ids in the app's own package, with one method per resource type.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name, so the SDK needs no generated R class.
 */
public class ResourceUtils {
    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getRawIdByName(String name) {
        return getIdentifier(name, "raw");
    }

    private static int getIdentifier(String name, String type) {
        Context context = GlobalApplicationUtils.getContext();
        // Returns 0 when no resource of that name and type exists. GlobalApplicationUtils.init
        // must run first, because the context is read here.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
