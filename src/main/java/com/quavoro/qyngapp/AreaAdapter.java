/*
 * Feeds CityActivity's expandable list from two of its lists, read on every call: areas gives the
 * groups, and groupedAreas, indexed by the same group position, gives each group's children. A
 * group whose child list is not there yet shows as having no children. Every row is a platform
 * text layout showing the area's name.
 */
package com.quavoro.qyngapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quavoro.qyngcom.bean.AreaModel;

import java.util.List;

/**
 * The areas of {@link CityActivity}: each area a group, its sub-areas (as far as loaded) its
 * children.
 */
class AreaAdapter extends BaseExpandableListAdapter {
    private final CityActivity activity;

    AreaAdapter(CityActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null past the end of groupedAreas, which can be shorter than areas. For example, 5
     * areas with 2 child lists give groups 2 to 4 zero children.
     */
    private List<AreaModel> children(int groupPosition) {
        return groupPosition < activity.groupedAreas.size() ? activity.groupedAreas.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return activity.areas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AreaModel> children = children(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.areas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds answers false.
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
        return row(activity.areas.get(groupPosition).getName(), convertView, parent,
                android.R.layout.simple_expandable_list_item_1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return row(children(groupPosition).get(childPosition).getName(), convertView, parent,
                android.R.layout.simple_list_item_1);
    }

    private View row(String name, View convertView, ViewGroup parent, int layout) {
        // Inflates a new row on each call. The layout id picks the group or the child look, and
        // both layouts hold text1.
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(name);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so the list reports taps on sub-areas.
        return true;
    }
}
