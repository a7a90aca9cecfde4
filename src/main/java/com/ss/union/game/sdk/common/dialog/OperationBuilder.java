/*
 * Shows a given page as a dialog over the activity ActivityUtils reports as top, tagged with the
 * page's class simple name.
 */
package com.ss.union.game.sdk.common.dialog;

import com.ss.union.game.sdk.common.util.ActivityUtils;

/**
 * Shows a page on the top activity.
 */
public class OperationBuilder {
    private final BaseFragment fragment;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        fragment.show(ActivityUtils.getTopActivity().getFragmentManager(), fragment.getClass().getSimpleName());
    }
}
