/*
 * Inflates the checker's float, shows the newest record's message in it, and opens the record list
 * on tap. It listens to the check manager only while attached to a window. Each record or reset
 * redraws the text from the manager's full list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.FloatActivity;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckRecord;

import java.util.List;

/**
 * The checker's float: the latest record's message and a button that opens the list.
 */
public class BehaviourCheckActivity implements FloatActivity, BehaviourCheckManager.Listener {
    private TextView messageView;

    @Override
    public View onCreateView(Activity host) {
        // Inflated without a parent because FloatViewManager supplies the layout parameters when
        // it adds the view.
        View root = LayoutInflater.from(host).inflate(ResourceUtils.getLayoutIdByName("lg_bc_float"), null);
        messageView = root.findViewById(ResourceUtils.getIdByName("lg_bc_float_message"));
        root.findViewById(ResourceUtils.getIdByName("lg_bc_float_open")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCListFragment.showListFragment();
            }
        });
        // Follows the log only while the float is on screen.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                BehaviourCheckManager.getInstance().addListener(BehaviourCheckActivity.this);
                // Redrawn on attach, because records may have arrived between creation and attach.
                showLatest();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener on detach stops the manager from calling into, and
                // holding, a float that is gone.
                BehaviourCheckManager.getInstance().removeListener(BehaviourCheckActivity.this);
            }
        });
        showLatest();
        return root;
    }

    @Override
    public void onReset() {
        showLatest();
    }

    @Override
    public void onRecord(CheckRecord record) {
        showLatest();
    }

    private void showLatest() {
        List<CheckRecord> records = BehaviourCheckManager.getInstance().getRecords();
        // Any record counts, error or not; an empty list clears the text.
        messageView.setText(records.isEmpty() ? "" : records.get(records.size() - 1).message);
    }
}
