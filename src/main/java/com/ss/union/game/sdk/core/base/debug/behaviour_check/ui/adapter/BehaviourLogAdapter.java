/*
 * Feeds an expandable list with the check manager's error records. Each record is a group showing
 * its type label and module. Expanding a group shows one child with the detail, a highlighted path
 * when one exists, and the solution. Tapping the child opens the record's detail page.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckRecord;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCLogDetailFragment;

import java.util.List;

/**
 * The error records: a group per record, with one child that holds its detail and solution.
 */
public class BehaviourLogAdapter extends BaseExpandableListAdapter {
    /**
     * Taken once at construction; addRecord and clear change this list in place and then redraw.
     */
    private final List<CheckRecord> records = BehaviourCheckManager.getInstance().getErrorRecords();

    public void addRecord(CheckRecord record) {
        records.add(record);
        notifyDataSetChanged();
    }

    public void clear() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so getChild returns the group's own record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return records.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when records are added or cleared, so they are not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName("lg_bc_log_group_item"), parent, false);
        // The error is read without a null check, so each record in this list must carry one.
        BehaviourCheckError error = records.get(groupPosition).error;
        ((TextView) view.findViewById(ResourceUtils.getIdByName("lg_bc_log_title"))).setText(error.getTypeLabel() + " · " + error.module);
        // The arrow turns 180 degrees while the group is expanded and back to 0 when it is
        // collapsed.
        view.findViewById(ResourceUtils.getIdByName("lg_bc_load_more_iv")).setRotation(isExpanded ? 180f : 0f);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName("lg_bc_log_child_item"), parent, false);
        final BehaviourCheckError error = records.get(groupPosition).error;
        SpannableStringBuilder detail = new SpannableStringBuilder(error.detail);
        SpannableStringBuilder path = error.buildHighlightedDetail();
        // When the error has no path, only the plain detail is shown.
        if (path != null) {
            detail.append("\n").append(path);
        }
        ((TextView) view.findViewById(ResourceUtils.getIdByName("lg_bc_log_detail"))).setText(detail);
        ((TextView) view.findViewById(ResourceUtils.getIdByName("lg_bc_log_solution"))).setText(error.solution);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error is captured when the row is built, so the click opens this row's error
                // even if the list changes later.
                BCLogDetailFragment.showDetail(false, error);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
