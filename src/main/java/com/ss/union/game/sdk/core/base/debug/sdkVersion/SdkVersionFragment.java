/*
 * Shows a dialog page, opened through OperationBuilder, whose text holds the SDK version name and,
 * on a second line, the string SdkDebugService reports, with a close control that dismisses it.
 * initData and initListener use the views that initView looks up, so both depend on initView
 * having run first.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.SdkDebugService;

/**
 * Shows the SDK's version name and its component versions.
 */
public class SdkVersionFragment extends BaseFragment {
    private TextView versionView;
    private View closeView;

    public static void open() {
        new OperationBuilder(new SdkVersionFragment()).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_sdk_version_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        // Views are looked up by resource name, so these strings must match ids in the layout
        // named by getLayoutId.
        versionView = (TextView) findViewById("lg_sdk_version_text");
        closeView = findViewById("lg_sdk_version_close");
    }

    @Override
    protected void initData() {
        versionView.setText(SDKVersion.LG_SDK_VERSION_NAME + "\n" + SdkDebugService.getInstance().getSdkVersion());
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
