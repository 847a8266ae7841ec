/*
 * Checks one scanned string against a VerifyV2 rule set on a worker thread and reports a
 * BarCodeCheckResult through its callback. getStandCode strips the set's URL strings, then the
 * rules are tried in list order. The first rule whose regex matches the whole remaining string
 * decides the result: its pro code, a code type mapped from its verify type, and the optional
 * start and end sequence values cut from the string. When nothing matches or the remainder is
 * empty, an unknown-code result carrying the standard code is reported. Cancle clears the callback
 * so nothing is reported.
 */
package com.quavoro.qyngcom.utils.BarCheck;

import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeVaule;

import java.util.List;

/**
 * Project：Qyngcom
 * Description：码制验证
 */

public class CheckRunableV2 extends CheckBaseRunable {
    private VerifyV2 verify;
    private BarCallBack callback;
    private String barCodeString;


    public CheckRunableV2(String barCodeString, VerifyV2 verify) {
        this.barCodeString = barCodeString;
        this.verify = verify;
    }

    @Override
    public void run() {
        BarCodeCheckResult barCodeCheckResult = checkVerifyRule();
        // Unlike the match path, this result gets its standard code here, so the receiver sees the
        // stripped string even for unknown codes.
        if (barCodeCheckResult == null) {
            barCodeCheckResult = new BarCodeCheckResult();
            barCodeCheckResult.setStandCode(getStandCode());
            barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.未知二维码.getCode());
        }
        barCodeCheckResult.setBarCodeString(barCodeString);
        // Local copy so a concurrent Cancle() cannot null the callback between the check and the
        // call.
        BarCallBack callback = this.callback;
        if (callback != null) {
            callback.onResult(barCodeCheckResult);
        }
    }

    private String getStandCode() {
        String barcode = barCodeString;
        List<String> urls = verify.getUrl();
        if (urls != null) {
            for (String s : urls) {
                // Trims after each removal; for example, "PREFIX 123 " with URL "PREFIX" becomes
                // "123".
                barcode = barcode.replace(s, "").trim();
            }
        }
        return barcode;
    }

    private BarCodeCheckResult checkVerifyRule() {
        String standCode = getStandCode();
        // Nothing left after stripping counts as no match.
        if (standCode.length() == 0) return null;
        List<VerifyRuleV2> verifyRules = verify.getRules();
        if (verifyRules != null)  {
            for (VerifyRuleV2 verifyRule : verifyRules) {
                // String.matches requires the regex to cover the whole string, not just a part of
                // it.
                if (standCode.matches(verifyRule.getRegex())){
                    return getResult(standCode, verifyRule);
                }
            }
        }
        return null;
    }
    
    private BarCodeCheckResult getResult(String standCode, VerifyRuleV2 verifyRule){
        BarCodeCheckResult result = new BarCodeCheckResult();
        result.setBarCodeString(barCodeString);
        result.setStandCode(standCode);
        result.setProCode(verifyRule.getProCode());
        // Old and new box codes both map to 箱码, old and new pallet codes both map to 托码, and new
        // bottle codes map to 袋码或新瓶码. Special and seed types map to the CodeTypeEnum entries of
        // the same name, whose codes 6–9 are equal.
        if (verifyRule.getVerifyType() == VerifyTypeV2Enum.旧箱码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.箱码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.新箱码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.箱码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.旧瓶码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.旧瓶码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.新瓶码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.袋码或新瓶码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.旧托码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.托码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.新托码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.托码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.特殊产品码.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.特殊产品码.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.种子大袋.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.种子大袋.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.种子大小袋大袋.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.种子大小袋大袋.getCode());
        } else if (verifyRule.getVerifyType() == VerifyTypeV2Enum.种子大小袋小袋.getCode()){
            result.setCodeTypeEnum(CodeTypeEnum.种子大小袋小袋.getCode());
        }

        VerifyRuleV2.Sequence start = verifyRule.getStart();
        if (start != null) {
            // The rule's sequence must lie inside standCode; substring throws otherwise, and
            // nothing in run() catches it.
            String startValue = standCode.substring(start.index, start.index + start.length);
            BarCodeVaule barCodeVaule = setBarCodeCheckResult(FieldTypeEnum.箱顺序码.code, start.index, start.length, startValue);
            result.getBarCodeVaules().add(barCodeVaule);
        }
        VerifyRuleV2.Sequence end = verifyRule.getEnd();
        if (end != null){
            String endValue = standCode.substring(end.index, end.index + end.length);
            BarCodeVaule barCodeVaule = setBarCodeCheckResult(FieldTypeEnum.箱结束码.code, end.index, end.length, endValue);
            result.getBarCodeVaules().add(barCodeVaule);
        }
        return result;
    }

    private BarCodeVaule setBarCodeCheckResult(int fieldType, int start, int length, String value) {
        BarCodeVaule barCodeVaule = new BarCodeVaule();
        barCodeVaule.setFieldType(fieldType);
        barCodeVaule.setStart(start);
        barCodeVaule.setLength(length);
        barCodeVaule.setValue(value);
        return barCodeVaule;
    }


    @Override
    public void Cancle() {
        callback = null;
    }

    @Override
    public void setCallBack(BarCallBack callBack) {
        this.callback = callBack;
    }
}
