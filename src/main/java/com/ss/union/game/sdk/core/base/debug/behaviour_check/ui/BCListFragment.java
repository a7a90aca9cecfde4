/*
 * Shows a square dialog with two tabs that share one ExpandableListView: a log tab listing check
 * records that carry an error, and a params tab. showListFragment opens it through
 * OperationBuilder. loadData selects the log tab, which needs the views from initView and the
 * adapters from initData to exist already. While the view exists, the fragment listens to the
 * BehaviourCheckManager singleton. It adds error records to the log adapter, clears the adapter on
 * reset, and removes the listener in onDestroyView. currentTab is the state shared by the tab
 * buttons and those callbacks, so either one can refresh the empty-state layout for the tab that
 * is showing.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckRecord;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BehaviourLogAdapter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.ParamsAdapter;

public class BCListFragment extends BaseFragment {

    /**
     * Static so the debounce in showListFragment holds across instances; it starts at zero, so the
     * first call always opens.
     */
    private static long lastOpenTime;
    private static final int TAB_LOG = 0;
    private static final int TAB_PARAMS = 1;

    private ExpandableListView logListView;
    private View containerLayout;
    private View tabLogView;
    private View tabParamsView;
    private View closeView;
    private View deleteView;
    private View emptyLayout;
    private BehaviourLogAdapter logAdapter;
    private ParamsAdapter paramsAdapter;
    private int currentTab = TAB_LOG;

    /**
     * Opens at most one dialog per 500 ms window. For example, calls at 1000 ms and 1300 ms open
     * only the first. A call at 1600 ms opens again, because lastOpenTime is updated only when a
     * dialog actually opens.
     */
    public static void showListFragment() {
        // 防止短时间内重复打开
        if (System.currentTimeMillis() - lastOpenTime > 500L) {
            lastOpenTime = System.currentTimeMillis();
            BCListFragment fragment = new BCListFragment();
            new OperationBuilder(fragment).show();
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_bc_list_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        logListView = (ExpandableListView) findViewById("lg_bc_log_list_view");
        // No built-in group indicator; group rows rotate their own arrow in the group click
        // listener instead.
        logListView.setGroupIndicator(null);
        logListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        containerLayout = findViewById("lg_bc_fragment_container_layout");
        // The resize runs through post, on the view's message queue. The side is the smaller
        // screen dimension, so the box is a square that fits in either orientation: a 1080x2340
        // screen gives 1080x1080.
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
        tabLogView = findViewById("lg_bc_tab_log");
        tabParamsView = findViewById("lg_bc_tab_params");
        closeView = findViewById("lg_bc_fragment_close");
        deleteView = findViewById("lg_bc_log_list_fragment_delete");
        emptyLayout = findViewById("lg_bc_content_empty_layout");

    }

    @Override
    protected void initData() {
        logAdapter = new BehaviourLogAdapter();
        paramsAdapter = new ParamsAdapter();
        // The list-shown event is sent once here, not on each tab switch.
        DetectionEvents.reportErrListShow();
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is not touched directly; emptying the list is left to the listener's
                // onReset callback.
                BehaviourCheckManager.getInstance().reset();
            }
        });
        logListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The arrow is set before the default toggle runs. A group that is expanded is
                // about to collapse, so its arrow returns to 0 degrees, and a collapsed group's
                // arrow turns to 180.
                ImageView moreIv = v.findViewById(ResourceUtils.getIdByName("lg_bc_load_more_iv"));
                if (logListView.isGroupExpanded(groupPosition)) {
                    moreIv.setRotation(0f);
                } else {
                    moreIv.setRotation(180f);
                }
                // Returning false lets ExpandableListView do its normal expand or collapse after
                // the arrow is rotated.
                return false;
            }
        });
        tabLogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TAB_LOG);
            }
        });
        tabParamsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TAB_PARAMS);
            }
        });

        // Registered here and removed in onDestroyView, so the manager stops calling into this
        // fragment once its view is gone.
        BehaviourCheckManager.getInstance().addListener(listener);
    }

    @Override
    protected void loadData() {
        selectTab(TAB_LOG);
    }

    /**
     * The tab is stored first so later manager callbacks refresh visibility for it. Swapping the
     * adapter on the same list view replaces its content. The delete button shows only on the log
     * tab, and log groups are expanded again on each switch.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        updateContentVisibility(tab);
        if (tab == TAB_PARAMS) {
            tabLogView.setSelected(false);
            tabParamsView.setSelected(true);
            deleteView.setVisibility(View.INVISIBLE);
            logListView.setAdapter(paramsAdapter);
        } else {
            tabLogView.setSelected(true);
            tabParamsView.setSelected(false);
            deleteView.setVisibility(View.VISIBLE);
            logListView.setAdapter(logAdapter);
            expandAllGroups();
        }
    }

    private void updateContentVisibility(int tab) {
        // The params tab never shows the empty layout; only the log tab falls back to it when its
        // adapter has zero groups.
        if (tab == TAB_PARAMS) {
            emptyLayout.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
        } else {
            if (logAdapter.getGroupCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
                logListView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                logListView.setVisibility(View.GONE);
            }
        }
    }

    private void expandAllGroups() {
        // Expands every position from 0 up to the list's current item count, so log records appear
        // opened.
        int count = logListView.getCount();
        for (int i = 0; i < count; i++) {
            logListView.expandGroup(i);
        }
    }

    /**
     * Held in a field so the same instance is passed to addListener and to removeListener.
     */
    private BehaviourCheckManager.Listener listener = new BehaviourCheckManager.Listener() {

        @Override
        public void onRecord(CheckRecord record) {
            // 只展示带错误的记录
            if (logAdapter != null) {
                if (record.error != null) {
                    logAdapter.addRecord(record);
                }
            }
            updateContentVisibility(currentTab);
        }

        @Override
        public void onReset() {
            if (logAdapter != null) {
                logAdapter.clear();
            }
            updateContentVisibility(currentTab);
        }
    };

    @Override
    protected boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BehaviourCheckManager.getInstance().removeListener(listener);
    }
}
