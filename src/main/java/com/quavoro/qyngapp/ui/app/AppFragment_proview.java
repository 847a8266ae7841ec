/*
 * A deprecated grid page, built with a Context, that lists twelve features as icon-and-title tiles
 * through initGrid and opens the matching screen on a tap. onItemClick chooses the action by
 * comparing the tapped item's title with string literals and with ExperienceType names. A title in
 * text must therefore match one of those branches exactly, or its tap does nothing. Some titles
 * only show a "not developed" toast. Others first check the logged-in user's type, selected client
 * or circle before starting an activity.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.approve.ApproveActivity2;
import com.quavoro.qyngcom.SeedCollectActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.appmodel;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.ui.experiment.RecodesActivity;
import com.quavoro.qyngcom.ui.farm.ListFarmerActivity;
import com.quavoro.qyngcom.ui.more.MoreContentActivity;
import com.quavoro.qyngcom.ui.resfeedback.ResistanceMapActivity;
import com.quavoro.qyngcom.ui.trace.TraceCenterActivity;
import com.quavoro.qyngcom.ui.viewroot;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

@Deprecated
public class AppFragment_proview extends viewroot implements AdapterView.OnItemClickListener {

    /**
     * images and text are parallel arrays. Entry i uses images[i] with text[i], and both must keep
     * the same length (12), because initGrid indexes images by the text index.
     */
    private int[] images = {R.drawable.ic_user_icon_notice,R.drawable.ic_user_icon_journal,
            R.drawable.icon_approval, R.drawable.ic_user_icon_statement,R.drawable.ic_user_icon_logistics,
            R.drawable.imgbtn_af_demonstration,R.drawable.imgbtn_af_explore,R.drawable.ic_icon_farm,
            R.drawable.imgbtn_af_survey,R.drawable.icon_gather,R.drawable.ic_icon_gather,R.drawable.imgbtn_af_expect};
    /**
     * These titles also serve as the dispatch keys in onItemClick, so renaming one here without
     * changing its branch leaves that tile inert.
     */
    private String[] text=new String []{"公告","日志","审批","报表","物流追溯","示范试验","探索试验","大户档案","抗性调查","种子采集","品种收集","查看更多"};

    /**
     * Only this constructor fills the grid and registers the click listener. The attribute
     * constructor below does neither.
     */
    public AppFragment_proview(Context context) {
        super(context);
        initGrid(context, text, images);
        gv_info.setOnItemClickListener(this);
    }


    public AppFragment_proview(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Reads the item back from the grid's adapter and uses its title to choose the branch.
        appmodel model = (appmodel) gv_info.getItemAtPosition(i);
        String titel = model.getTitel();
        if (titel.equals("公告")) {
            ToastUtil.showShort(R.string.no_development);
        } else if (titel.equals("日志")) {
            ToastUtil.showShort(R.string.no_development);
        } else if (titel.equals("审批")) {
            context.startActivity(new Intent(context, ApproveActivity2.class));
        } else if (titel.equals("报表")) {
            ToastUtil.showShort(R.string.no_development);
        } else if (titel.equals("物流追溯")) {
            // Assumes a logged-in user, because getUserType is called on the result. Only the user
            // type that AppFragment.setScrollble also checks gets the client prompt.
            UserModel currentUser = MApplication.getUsermodel();
            if (currentUser.getUserType().equals(UserTypeEnum.抗联专家.name())){
                if (MApplication.getCircleUser() == null){
                    // When no client is selected, the dialog asks the user to choose one.
                    // Confirming still opens the trace center, while cancelling or dismissing does
                    // nothing.
                    AlertDialogUtil.confirmDialog(context, "温馨提示", "请选择您需要服务的客户", new AlertDialogUtil.onAlertDialogListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(context, TraceCenterActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    Intent intent = new Intent(context, TraceCenterActivity.class);
                    context.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(context, TraceCenterActivity.class);
                context.startActivity(intent);
            }
        } else if (titel.equals(ExperienceType.示范试验.name())) {
            Intent intent = new Intent(context, RecodesActivity.class);
            intent.putExtra("intent_key_expType", ExperienceType.示范试验);
            context.startActivity(intent);
        } else if (titel.equals(ExperienceType.探索试验.name())) {
            Intent intent = new Intent(context, RecodesActivity.class);
            intent.putExtra("intent_key_expType", ExperienceType.探索试验);
            context.startActivity(intent);
        } else if (titel.equals("大户档案")) {
            // Needs a logged-in user with a current circle. Without a circle it shows a toast
            // instead.
            if(MApplication.getUsermodel().getCurrentUserCircle()!=null) {
                Intent intent = new Intent(context, ListFarmerActivity.class);
                context.startActivity(intent);
            }else{
                ToastUtil.showShort("您没有圈子信息，不能使用该功能！");
            }

        } else if (titel.equals("抗性调查")) {
            Intent intent = new Intent(context, ResistanceMapActivity.class);
            // Passes the resistance type as an extra so the map screen knows which kind of
            // feedback it is for.
            intent.putExtra("Res_Type_value", ResistanceTypeEnum.抗性调查);
            context.startActivity(intent);
        } else if (titel.equals("种子采集")){
            // ZhongZiListActivity comes from this package, so it needs no import.
            Intent intent = new Intent(context, ZhongZiListActivity.class);
            context.startActivity(intent);
        }else if (titel.equals("品种收集")){
            Intent intent = new Intent(context, SeedCollectActivity.class);
            context.startActivity(intent);
        }else if (titel.equals("查看更多")){
            Intent intent = new Intent(context, MoreContentActivity.class);
            context.startActivity(intent);
        }
    }
}
