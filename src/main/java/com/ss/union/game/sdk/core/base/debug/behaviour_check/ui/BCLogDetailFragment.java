/*
 * Shows a square dialog with the detail, solution and optional guide link for one behaviour-check
 * error. showDetail puts the error's type, module and code, plus a close-or-back flag, into the
 * fragment arguments. initArgument then looks the full error up again with
 * BehaviourCheckError.find, so only those three keys are passed through the arguments. initData
 * fills the text views from the lookup and reports the display and any link clicks through
 * DetectionEvents. The close button either closes the dialog or goes back, depending on the flag.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;

public class BCLogDetailFragment extends BaseFragment {

    private static final String ERR_TYPE_KEY = "KEY_ERR_TYPE";
    private static final String ERR_MODULE_KEY = "KEY_ERR_MODULE";
    private static final String ERR_CODE_KEY = "KEY_ERR_CODE";
    private static final String SHOW_CLOSE_KEY = "KEY_SHOW_CLOSE";

    private ImageView closeButton;
    private TextView errDetailView;
    private TextView solutionView;
    private TextView docTitleView;
    private TextView docView;
    private View containerLayout;
    private BehaviourCheckError errorInfo;
    private boolean showClose;

    /**
     * Returns without showing anything when behaviour checking is disabled. Otherwise errorInfo
     * must be non-null, because its fields are read directly.
     */
    public static void showDetail(boolean showClose, BehaviourCheckError errorInfo) {
        if (!BehaviourCheck.isEnabled()) {
            return;
        }
        BCLogDetailFragment fragment = new BCLogDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ERR_TYPE_KEY, errorInfo.type);
        arguments.putString(ERR_MODULE_KEY, errorInfo.module);
        arguments.putString(ERR_CODE_KEY, errorInfo.code);
        arguments.putBoolean(SHOW_CLOSE_KEY, showClose);
        fragment.setArguments(arguments);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_bc_log_detail_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Rebuilds the error from its type, module and code. If find returns null, initData leaves
        // the views empty and reports nothing.
        errorInfo = BehaviourCheckError.find(
                bundle.getString(ERR_TYPE_KEY),
                bundle.getString(ERR_MODULE_KEY),
                bundle.getString(ERR_CODE_KEY),
                "");
        // Defaults to true when the argument is missing, which gives the close icon and the
        // close() action.
        showClose = bundle.getBoolean(SHOW_CLOSE_KEY, true);
        return true;
    }

    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById("lg_bc_fragment_close");
        // The same flag picks the icon here and the click action in initListener: the close icon
        // closes the dialog, the back icon goes back.
        closeButton.setImageResource(ResourceUtils.getDrawableIdByName(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        errDetailView = (TextView) findViewById("lg_bc_err_detail");
        solutionView = (TextView) findViewById("lg_bc_err_solution");

        containerLayout = findViewById("lg_bc_fragment_container_layout");
        docTitleView = (TextView) findViewById("lg_bc_doc_title");
        docView = (TextView) findViewById("lg_bc_doc");

        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = Math.min(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
                layoutParams.height = width;
                layoutParams.width = width;
                containerLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Null when the lookup failed; in that case no text is set and neither the detail-shown
        // nor the link-click event can be reported.
        if (errorInfo == null) {
            return;
        }
        errDetailView.setText(errorInfo.detail);
        solutionView.setText(errorInfo.solution);
        // Without a guide link, both the title and the link view are hidden, so no empty link row
        // appears.
        if (TextUtils.isEmpty(errorInfo.doc)) {
            docTitleView.setVisibility(View.GONE);
            docView.setVisibility(View.GONE);
        } else {
            docView.setText(errorInfo.doc);
            docView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the link in the system browser first, then reports the click with the
                    // error's module and code.
                    AppUtils.openSystemBrowser(errorInfo.doc);
                    if (errorInfo != null) {
                        DetectionEvents.reportGuideUrlClick(errorInfo.module, errorInfo.code);
                    }
                }
            });
            // Underlines the link text so it reads as clickable.
            docView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // Sent once per data init, after the views are filled.
        DetectionEvents.reportErrDetailShow(errorInfo.module, errorInfo.code);
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When true the dialog closes; when false back() is called instead.
                if (showClose) {
                    close();
                } else {
                    back();
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
