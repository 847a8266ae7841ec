/*
 * Checks a scanned code against verification rules stored in the local database and reports a
 * BarCodeCheckResult through an OnVerifyRuleListner. startCheck resets the shared
 * BarCodeCheckMannager, splits the rules into pages of at most 300 and queues one CheckRunableV2
 * per page with the code. getStandCode strips the configured url strings from a code. CheckXCode
 * asks the server to confirm a result's StandCode and hands the listener either that result or an
 * unknown-type copy.
 */
package com.quavoro.qyngcom.utils.barcode;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.impl.VerifyRuleDBImpl;
import com.quavoro.qyngcom.utils.BarCheck.BarCodeCheckMannager;
import com.quavoro.qyngcom.utils.BarCheck.CheckBaseRunable;
import com.quavoro.qyngcom.utils.BarCheck.CheckRunableV2;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.BarCheck.VerifyRuleV2;
import com.quavoro.qyngcom.utils.BarCheck.VerifyV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大码规则校验
 */

public class BarCodeCheckStrategy {
    String barCodeString;
    OnVerifyRuleListner onVerifyRuleListner;
    private BarCodeCheckMannager barCodeCheckMannager = BarCodeCheckMannager.getInstance();
    public void startCheck(String code, OnVerifyRuleListner rule){
        this.barCodeString = code;
        this.onVerifyRuleListner = rule;
        // Resets the shared manager before any new tasks are queued for this code.
        barCodeCheckMannager.rest();
        List<CheckBaseRunable> list = new ArrayList<>();
        VerifyRuleDBImpl dbImpl = new VerifyRuleDBImpl();
        VerifyV2 verifyV2 = dbImpl.getVerifyV2();
        // With no stored rule set, the listener gets an error result carrying the scanned string
        // at once and no task starts.
        if(verifyV2 == null){
            BarCodeCheckResult result = BarCodeCheckResult.errorResult();
            result.setBarCodeString(barCodeString);
            rule.onResult(result);
            return;
        }
        List<VerifyRuleV2> rules = verifyV2.getRules();
        // Rounds up: 650 rules give 3 pages covering 0–300, 300–600 and 600–650, each reusing the
        // full url list; 0 rules give no pages and the error result below. Pages are subList views
        // of the loaded list.
        int tatel = (int) Math.ceil((double)rules.size()/300);
        for(int i = 0 ; i < tatel ; i++){
            VerifyV2 page = new VerifyV2();
            page.setUrl(verifyV2.getUrl());
            int from = i *300;
            int to = from+300;
            if(to > rules.size())to= rules.size();
            page.setRules(rules.subList(from,to));
            list.add(new CheckRunableV2(barCodeString,page));
        }
        if(list.size()==0){
            BarCodeCheckResult result = BarCodeCheckResult.errorResult();
            result.setBarCodeString(barCodeString);
            rule.onResult(result);
        }else {
            barCodeCheckMannager.startTask(list, rule);
        }
    }
    public String getStandCode(String barCodeString){
        VerifyRuleDBImpl dbImpl = new VerifyRuleDBImpl();
        VerifyV2 verifyV2 = dbImpl.getVerifyV2();
        // Removes every occurrence of each configured url string, trimming after each pass; with
        // no rule set or no urls the input returns unchanged.
        if(verifyV2 !=null && verifyV2.getUrl()!=null){
            for(String url : verifyV2.getUrl()){
                barCodeString = barCodeString.replace(url,"").trim();
            }
        }
        return barCodeString;
    }
    /**
     * Sends {"LogisticsCode": StandCode} as the strJson body field; if building the JSON fails,
     * the request still goes out without it.
     */
    public void CheckXCode(final BarCodeCheckResult barCodeCheckResult, final OnVerifyRuleListner onVerifyRuleListner){
        RequestParams params = HttpManagerS.params();
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LogisticsCode", barCodeCheckResult.getStandCode());
            params.addBodyParameter("strJson",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(API.Order.CHECKBOXCODE(),params,new RequestCallBack<NetBean<String,String>>(){
            @Override
            public void onSuccess(NetBean<String, String> netBean) {
                if(netBean.isOk()){
                    onVerifyRuleListner.onResult(barCodeCheckResult);
                }else {
                    // A rejected or failed request reports a clone marked unknown, so the caller's
                    // original result keeps its type.
                    BarCodeCheckResult result = barCodeCheckResult.clone();
                    result.codeTypeEnum = CodeTypeEnum.未知二维码.code;
                    onVerifyRuleListner.onResult(result);
                }
            }
            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                BarCodeCheckResult result = barCodeCheckResult.clone();
                result.codeTypeEnum = CodeTypeEnum.未知二维码.code;
                onVerifyRuleListner.onResult(result);
            }
        });
    }
}
