/*
 * Styles a nickname inside text as a link in a fixed blue-grey colour with no underline, and on
 * tap opens a page for the span's user id. Which page opens depends on the userId extra of the
 * hosting activity's intent, read in onClick.
 */
package com.quavoro.qyngcom.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.ClearCircleActivity;
import com.quavoro.qyngcom.utils.CommUtils;

public class ShuoMClickableSpan extends ClickableSpan {
    Context context;
    private Activity activity;
    public String id;
    public String nickName;

    public ShuoMClickableSpan( String nickName, Context context,String id,Activity activity) {

        this.context = context;
        this.id = id;
        this.nickName = nickName;
        this.activity=activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#576B95"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
         // With a userId extra present, tapping that same user opens the user-info page, while
         // tapping another user opens their ClearCircleActivity page and finishes the current
         // activity. Without the extra, the circle page opens and the current activity stays.
         if (!MTextUtils.isEmpty(activity.getIntent().getStringExtra("userId"))) {
            if(activity.getIntent().getStringExtra("userId").equals(id)){
                CommUtils.goUserInfoActivity(context, id);
            }else {
                goClearcleHome("" + id, nickName);
                activity.finish();
            }
        }else {
             goClearcleHome("" + id, nickName);
         }
    }
    private void goClearcleHome(String userId,String userName){
        Intent intent=new Intent(context, ClearCircleActivity.class);
        intent.putExtra("type","MY");
        intent.putExtra("userId",userId);
        intent.putExtra("userName",userName);
       context.startActivity(intent);
    }
    public String getId_2() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
