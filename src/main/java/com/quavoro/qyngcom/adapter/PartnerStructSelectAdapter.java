/*
 * Binds CircleCommonModel rows into a picker list: each row shows a title, an optional subtitle,
 * level markers, an optional WeChat badge, a check mark and a control for drilling into the next
 * level. getView creates or reuses a row and fills its text and markers. setView then uses
 * partnerEnum to decide which controls are visible and enabled, and wires the click handlers.
 * Last, getView checks the row when the row's dataId, as a string, is a key in checkMap. A row tap
 * reaches onStructSelectItem through isSelectGoup, or opens an alert when the WeChat limit is on
 * and the row has no bindings. A tap on the next control reaches onItemNext. The list and checkMap
 * are kept by reference, so changes to them appear on the next rebind.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.CircleLevelMode;
import com.quavoro.qyngcom.bean.PartnerEnum;
import com.quavoro.qyngcom.interfaces.OnPartnerSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerStructSelectAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list; getCount still treats a
     * null list as empty.
     */
    List<CircleCommonModel> structCommonModels = new ArrayList<>();
    /**
     * Keys are dataId values turned into strings, so dataId 42 matches key "42". Only containsKey
     * is used here, so the map's values are never read by this adapter.
     */
    HashMap<String, CircleCommonModel> checkMap;
    private PartnerEnum partnerEnum;
    /**
     * Only read in 组织单选_只能选下级 mode, where the row whose dataId equals it is disabled and its check
     * mark is hidden.
     */
    private int dataid;//当前用户之前选中的数据
    OnPartnerSelectListener onPartnerSelectListener;
    /**
     * When true, rows with a positive WeChat bind count get a badge. Tapping a row with no
     * bindings opens a dialog instead of selecting it.
     */
    private boolean weixinBindlimit;

    /**
     * Read by setChoiceEnable in 组织多选_圈子管理 mode and used as the exact type to match in 组织单选_指定类型
     * mode. Call it before the list binds, or refresh the list afterwards.
     */
    public void setCircleGroupTypeId(int circleGroupTypeId) {
        CircleGroupTypeId = circleGroupTypeId;
    }

    private int CircleGroupTypeId = 0;//0所有，1，组织 2自定义分组，3自定义用户列表
    /**
     * Only consulted in 组织单选 and 组织单选_只能选下级 modes, and only for rows whose group type id is 0.
     */
    private boolean isSelectGroup = true;//组织是否可选

    public void setOnPartnerSelectListener(OnPartnerSelectListener onPartnerSelectListener) {
        this.onPartnerSelectListener = onPartnerSelectListener;
    }

    public PartnerStructSelectAdapter(Context context, List<CircleCommonModel> structCommonModels, HashMap<String, CircleCommonModel> checkMap, PartnerEnum partnerEnum, int dataid) {
        this.context = context;
        this.structCommonModels = structCommonModels;
        this.checkMap = checkMap;
        this.partnerEnum = partnerEnum;
        this.dataid = dataid;
    }

    @Override
    public int getCount() {
        if (structCommonModels != null) {
            return structCommonModels.size();
        }
        return 0;
    }

    @Override
    public CircleCommonModel getItem(int position) {
        return structCommonModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CircleCommonModel commonModel = getItem(position);
        // Builds the same string form as the checkMap keys, so the checked lookup below matches.
        final String key = commonModel.getDataId() + "";
        ViewHolder viewHolder = null;
        // A holder is built and stored as the tag only when a row is inflated, so recycled rows
        // skip the findViewById lookups in init.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_struct_select, null);
            viewHolder = new ViewHolder(view);
            viewHolder.init();
            viewHolder.setPosition(position);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String title = commonModel.getShowName();
        String strSubTitle = commonModel.getShowContent();
        viewHolder.tv_title.setText(title);
        viewHolder.tvSubTitle.setText(strSubTitle);
        // Type 0 rows hide the subtitle and clear the title's compound drawables. Other rows show
        // the subtitle and leave the drawables as they are.
        if (commonModel.getCircleGroupTypeId() == 0) {
            viewHolder.tvSubTitle.setVisibility(View.GONE);
            viewHolder.tv_title.setCompoundDrawables(null, null, null, null);
        } else {
            viewHolder.tvSubTitle.setVisibility(View.VISIBLE);
        }
        //初始化层级标记
        viewHolder.llMarker.removeAllViews();
        // The marker strip is emptied just before this, so a recycled row does not keep markers
        // from its previous item. Each CircleLevelMode builds its own TextView.
        List<CircleLevelMode> levelList = commonModel.getColorLevelList();
        if (levelList != null) {
            for (int i = 0; i < levelList.size(); i++) {
                TextView tvMark = levelList.get(i).getMarker(context);
                viewHolder.llMarker.addView(tvMark);
            }
        }
        // The badge is added after the level markers, so it sits at the end of the same strip.
        if (weixinBindlimit && commonModel.getWxBindnum() > 0) {
            View llBindView = getWeixinBindView(commonModel.getWxBindnum());
            viewHolder.llMarker.addView(llBindView);
        }
        // setView only changes visibility, enabled state and click handlers. The checked state
        // below is applied on every bind, whatever the mode.
        setView(viewHolder, position);
        if (checkMap.containsKey(key)) {
            viewHolder.checkedTextView.setChecked(true);

        } else {
            viewHolder.checkedTextView.setChecked(false);
        }

        return view;
    }

    /**
     * Tells whether a row can be chosen under filter value select. For example, select 2 with a
     * type 2 row gives true. Select 3 with a type 0 row that has isLast 1 gives false, because
     * only case 1 and case 2 accept last-level type 0 rows. Select 0 or any value without a case
     * gives false for every row.
     */
    private boolean setChoiceEnable(CircleCommonModel circleCommonModel, int select) {
        switch (select) {
            case 1://0所有，1，组织 2自定义分组，3自定义用户列表
                if (circleCommonModel.getCircleGroupTypeId() == 1) {
                    return true;
                } else {
                    if (circleCommonModel.getCircleGroupTypeId() == 0 && circleCommonModel.getIsLast() == 1) {//所有最下一层
                        return true;
                    }
                }
                break;
            case 2://0所有，1，组织 2自定义分组，3自定义用户列表
                if (circleCommonModel.getCircleGroupTypeId() == 1) {
                    return true;
                } else {
                    if (circleCommonModel.getCircleGroupTypeId() == 2) {
                        return true;
                    } else {
                        if (circleCommonModel.getCircleGroupTypeId() == 0 && circleCommonModel.getIsLast() == 1) {//所有最下一层
                            return true;
                        }
                    }
                }
                break;
            case 3://0所有，1，组织 2自定义分组，3自定义用户列表
                if (circleCommonModel.getCircleGroupTypeId() == 1) {
                    return true;
                } else {
                    if (circleCommonModel.getCircleGroupTypeId() == 2) {
                        return true;
                    }
                }
                break;

        }
        return false;

    }

    private void setView(ViewHolder viewHolder, int position) {
        final CircleCommonModel value = getItem(position);
        final String key = value.getDataId() + "";

        // With no mode set, the row's controls stay as inflated or as a previous item left them,
        // and no click handlers are attached.
        if (partnerEnum == null)
            return;
        // Person modes hide the check mark and the next control and show the arrow icon. Tapping
        // anywhere on the row drills down through onItemNext instead of selecting.
        if (partnerEnum.getCode() == PartnerEnum.人员单选.getCode() || partnerEnum.getCode() == PartnerEnum.人员多选.getCode()) {
            viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
            viewHolder.ll_next.setVisibility(View.GONE);
            viewHolder.tv_next_icon.setVisibility(View.VISIBLE);
            viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPartnerSelectListener.onItemNext(value);
                }
            });
        } else if (partnerEnum.getCode() == PartnerEnum.组织单选.getCode()) {
            // Type 0 rows are selectable only while isSelectGroup is true. Rows of every other
            // type stay selectable.
            if (value.getCircleGroupTypeId() == 0) {
                if (isSelectGroup) {
                    viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                    viewHolder.ll_content.setEnabled(true);
                } else {
                    viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                    viewHolder.ll_content.setEnabled(false);
                }
            } else {
                viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                viewHolder.ll_content.setEnabled(true);
            }
            isSelectGoup(viewHolder, key, value);

        }else if(partnerEnum.getCode() == PartnerEnum.组织单选_只能选下级.getCode()){
            if (value.getCircleGroupTypeId() == 0) {
                if (isSelectGroup) {
                    viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                    viewHolder.ll_content.setEnabled(true);
                } else {
                    viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                    viewHolder.ll_content.setEnabled(false);
                }
            }else {
                // A non-zero-type row with dataId equal to dataid is disabled. For example, dataid
                // 7 blocks only the row whose dataId is 7.
                if (dataid == value.getDataId()) {//之前选择的组织不能在选
                    viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                    viewHolder.ll_content.setEnabled(false);
                } else {
                    viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                    viewHolder.ll_content.setEnabled(true);
                }
            }
            isSelectGoup(viewHolder, key, value);
        }else if (partnerEnum.getCode() == PartnerEnum.组织多选.getCode()) {
            // Every row is selectable in this mode.
            viewHolder.checkedTextView.setVisibility(View.VISIBLE);
            viewHolder.ll_content.setEnabled(true);
            isSelectGoup(viewHolder, key, value);

        } else if (partnerEnum.getCode() == PartnerEnum.组织多选_圈子管理.getCode()) {//0所有，1，组织 2自定义分组，3自定义用户列表
            // With CircleGroupTypeId 1, only type 1 rows and type 0 rows marked isLast 1 are
            // enabled.
            if (setChoiceEnable(value,CircleGroupTypeId)) {
                viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                viewHolder.ll_content.setEnabled(true);
            } else {
                viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                viewHolder.ll_content.setEnabled(false);
            }
            isSelectGoup(viewHolder, key, value);

        }else if(partnerEnum.getCode() == PartnerEnum.组织单选_只选组织.getCode()){
            // The check mark is hidden in both branches. Only type 0 rows are disabled.
            if (value.getCircleGroupTypeId() == 0) {
                viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                viewHolder.ll_content.setEnabled(false);
            } else {
                viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                viewHolder.ll_content.setEnabled(true);
            }
            isSelectGoup(viewHolder, key, value);

        }else if(partnerEnum.getCode() == PartnerEnum.组织单选_指定类型.getCode()){//CircleGroupTypeId
            // Only rows whose type equals CircleGroupTypeId are enabled. With the default 0, only
            // type 0 rows are selectable.
            if (value.getCircleGroupTypeId() != CircleGroupTypeId) {
                viewHolder.checkedTextView.setVisibility(View.INVISIBLE);
                viewHolder.ll_content.setEnabled(false);
            } else {
                viewHolder.checkedTextView.setVisibility(View.VISIBLE);
                viewHolder.ll_content.setEnabled(true);
            }
            isSelectGoup(viewHolder, key, value);
        }

    }

    /**
     * Used by every organisation mode. It shows the next control in place of the arrow icon and
     * routes row taps to selection.
     */
    private void isSelectGoup(ViewHolder viewHolder, final String key, final CircleCommonModel value) {
        viewHolder.ll_next.setVisibility(View.VISIBLE);
        viewHolder.tv_next_icon.setVisibility(View.GONE);
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the limit on and a zero bind count, the dialog names the row's group type
                // and the listener is not called.
                if(weixinBindlimit){//需要绑定微信
                    if(value.getWxBindnum()>0){//绑定了微信
                        onPartnerSelectListener.onStructSelectItem(key, value);
                    }else{
                        String groupTypeName=value.getCircleGroupType();
                        showWeiXinBindAlter(groupTypeName);
                    }
                }else{
                    onPartnerSelectListener.onStructSelectItem(key, value);
                }
            }
        });
        // Drilling down needs hasNext to be exactly 1. Any other value disables the control and
        // greys its text.
        if (value.getHasNext() != 1) {
            viewHolder.ll_next.setEnabled(false);
            viewHolder.tv_next.setEnabled(false);
            viewHolder.tv_next.setTextColor(0xff999999);
        } else {
            viewHolder.ll_next.setEnabled(true);
            viewHolder.tv_next.setEnabled(true);
            viewHolder.tv_next.setTextColor(Color.BLACK);
        }

        // The listener is attached even when the control is disabled, but Android does not deliver
        // clicks to a disabled view.
        viewHolder.ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPartnerSelectListener.onItemNext(value);
            }
        });
    }

    public void setSelectGroup(boolean selectGroup) {
        isSelectGroup = selectGroup;
    }

    public void setWeixinBindlimit(boolean weixinBindlimit) {
        this.weixinBindlimit = weixinBindlimit;
    }

    /**
     * Holds the row's child views so getView can reuse them after the first inflation. Its
     * position is recorded only when the row is first inflated.
     */
    public class ViewHolder {
        RelativeLayout ll_content;
        CheckedTextView checkedTextView;
        TextView tv_title;
        TextView tvSubTitle;
        LinearLayout ll_next;
        TextView tv_next;
        TextView tv_next_icon;
        View convertView;
        int position;
        LinearLayout llMarker;

        public ViewHolder(View convertView) {
            this.convertView = convertView;

        }

        /**
         * Must run after the constructor and before any field is used; getView calls it right
         * after creating the holder.
         */
        public void init() {
            checkedTextView = (CheckedTextView) convertView.findViewById(R.id.checkbox);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            ll_content = (RelativeLayout) convertView.findViewById(R.id.ll_content);
            ll_next = (LinearLayout) convertView.findViewById(R.id.ll_next);
            tv_next = (TextView) convertView.findViewById(R.id.tv_next);
            tv_next_icon = (TextView) convertView.findViewById(R.id.tv_next_icon);
            llMarker=convertView.findViewById(R.id.ll_marker);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface OnPartnerStructSelectAdapterListner {
        void onSelectItem(String key, CircleCommonModel circleCommonModel);

        void onItemNext(CircleCommonModel circleCommonModel);

    }

    //微信图标
    private View getWeixinBindView(int bindNum) {
        // The margin and paddings in this method are in pixels. The 8px left margin separates the
        // badge from the level markers before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 0, 0, 0);
        //外部
        LinearLayout rll = new LinearLayout(context);
        rll.setLayoutParams(layoutParams);
        rll.setOrientation(LinearLayout.HORIZONTAL);
        rll.setGravity(Gravity.CENTER_VERTICAL);
        //内部布局
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //图标
        ImageView imgIcon = new ImageView(context);
        imgIcon.setImageResource(R.drawable.ic_wechat);
        imgIcon.setLayoutParams(param);
        rll.addView(imgIcon);
        //x号
        if (bindNum > 1) {
            TextView tvX = new TextView(context);
            tvX.setText("×");
            tvX.setPadding(8, 0, 0, 0);
            tvX.setTextSize(12.0f);
            tvX.setTextColor(0xff999999);
            tvX.setLayoutParams(param);
            rll.addView(tvX);
            //数字
            TextView tvNum = new TextView(context);
            tvNum.setText(bindNum + "");
            tvNum.setPadding(8, 0, 0, 0);
            tvNum.setTextSize(12.0f);
            tvNum.setTextColor(0xff999999);
            tvNum.setLayoutParams(param);
            rll.addView(tvNum);
        }
        return rll;
    }

    /**
     * The string resource is used as a format string with the group type name as its argument. The
     * OK button has no listener, so it only closes the dialog.
     */
    private void showWeiXinBindAlter(String groupTypeName){
        new AlertDialog.Builder(context)
                .setMessage(String.format(context.getString(R.string.partnerslect_weixin_unbind_msg),groupTypeName))
                .setPositiveButton(R.string.trace_know,null)
                .show();
    }

}
