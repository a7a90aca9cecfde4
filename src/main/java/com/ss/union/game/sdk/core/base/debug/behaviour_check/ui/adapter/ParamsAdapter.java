/*
 * Lists the app's SDK parameters as flat rows of title and value, without children. Tapping a row
 * copies its value to the clipboard and reports which one was copied.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.SdkDebugService;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;

/**
 * The app's SDK parameters, one group each; tapping one copies its value.
 */
public class ParamsAdapter extends BaseExpandableListAdapter {
    /**
     * Values are read once when the adapter is built, so a later config change shows only in a new
     * adapter. An unreadable config makes the config values empty.
     */
    private final String[][] params = {
            {"AppID", ConfigManager.AppConfig.appId()},
            {"Channel", ConfigManager.AppConfig.channel()},
            {"包名", ConfigManager.AppConfig.packageName()},
            {"AppLog Scheme", AppIdManager.appLogScheme()},
            {"SDK版本", SdkDebugService.getInstance().getSdkVersion()},
    };

    @Override
    public int getGroupCount() {
        return params.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so groups never expand and the child methods return nothing.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return params[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutIdByName("lg_bc_param_item"), parent, false);
        // Each pair is a title then a value, as in {"AppID", id}; both are captured final for the
        // click handler.
        final String title = params[groupPosition][0];
        final String value = params[groupPosition][1];
        ((TextView) view.findViewById(ResourceUtils.getIdByName("lg_bc_param_title"))).setText(title);
        ((TextView) view.findViewById(ResourceUtils.getIdByName("lg_bc_param_value"))).setText(value);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard label is the title, so a copied Channel row carries the label
                // Channel with the channel string as its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(title, value));
                // Only the title is reported, not the copied value.
                DetectionEvents.reportParamCopy(title);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // False matches having no children; taps are handled by the group row's own listener.
        return false;
    }
}
