/*
 * Drives an expandable list over approval groups. Each ApproveGroupModel is a group row whose
 * status label follows the expanded flag. The group's getApproveList() supplies its child rows,
 * and each child is an ApproveModel shown with an icon and a name. Ids are plain positions and
 * hasStableIds is false. A tap on a child row builds the AddView URL with the type's id as its
 * only parameter. It then starts CircleProcessActivity with that URL, titled with the type's name,
 * or with a fixed title when the name is empty.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.ApproveGroupModel;
import com.quavoro.qyngcom.bean.crm.ApproveModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Approval groups (group rows with an 展开/收起 label) and the approval types in each (child rows
 * with icon and name). Tapping a type opens its web form (Approve/AddView?id=...) in
 * CircleProcessActivity, titled with the type's name.
 */
public class ApproveExpAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<ApproveGroupModel> groups;

    public ApproveExpAdapter(Context context, List<ApproveGroupModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows no groups. getChildrenCount and getChild call getApproveList()
        // directly, so every group needs a non-null approval list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getApproveList().size();
    }

    @Override
    public ApproveGroupModel getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ApproveModel getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getApproveList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. Because hasStableIds is false, these ids do not need to survive
        // data changes.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_group, parent, false);
        }
        ApproveGroupModel group = getGroup(groupPosition);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        tvName.setText(group.getName() == null ? "" : group.getName());
        // The label is recomputed on every bind from isExpanded, so it flips as the group opens or
        // closes.
        tvStatus.setText(isExpanded ? "收起" : "展开");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_child, parent, false);
        }
        final ApproveModel model = getChild(groupPosition, childPosition);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(model.getName() == null ? "" : model.getName());
        // A null or empty picId falls back to the bundled approval icon. Any other value is handed
        // to LoadImgUtils to load.
        if (TextUtils.isEmpty(model.getPicId())) {
            ivIcon.setImageResource(R.drawable.icon_approval);
        } else {
            LoadImgUtils.loadImg(ivIcon, model.getPicId());
        }
        // A new listener is set on each bind, so a recycled row opens the model it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplyForm(model);
            }
        });
        return convertView;
    }

    /**
     * For example, a type with id 12 gives params {"id": "12"}. These params go to
     * HttpManagerS.getUrl together with the AddView path.
     */
    private void openApplyForm(ApproveModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(model.getId()));
        Intent intent = new Intent(context, CircleProcessActivity.class);
        intent.putExtra("title_key", TextUtils.isEmpty(model.getName()) ? "提交审批" : model.getName());
        intent.putExtra("url", HttpManagerS.getUrl(API.Approve.web_AddView(), params));
        context.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable. Opening the form is done by the row's own click listener set in
        // getChildView.
        return true;
    }
}
