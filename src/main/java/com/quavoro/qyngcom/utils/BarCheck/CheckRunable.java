/*
 * Checks one scanned string against one legacy verify rule on a worker thread and reports a
 * BarCodeCheckResult through its callback. The string is stripped of the rule's URL strings, and
 * its length must equal the rule's length. Each product loaded from VerifyRuleDBI for the rule is
 * then tried: checkProduct compares a product code cut from the string, and chekVerifyItemModels
 * checks every item and collects the field values. The first product that passes sets the pro code
 * and standard code, and the rule's verify type picks the code type. Any failure yields an
 * unknown-code result, and Cancle clears the callback so a cancelled task reports nothing.
 */
package com.quavoro.qyngcom.utils.BarCheck;

import com.quavoro.qyngcom.interfaces.VerifyRuleDBI;
import com.quavoro.qyngcom.interfaces.impl.VerifyRuleDBImpl;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeVaule;

import java.util.Iterator;
import java.util.List;

/**
 * Project：Qyngcom
 */

public class CheckRunable extends CheckBaseRunable {
    private VerifyRuleModel verifyRuleModel;
    private VerifyRuleDBI verifyRuleDBI;
    private BarCallBack callback;
    private String barCodeString;


    public CheckRunable(VerifyRuleModel verifyRuleModel,String barCodeString) {
        this.verifyRuleModel = verifyRuleModel;
        this.barCodeString = barCodeString;
        // Each task gets its own DB accessor.
        verifyRuleDBI = new VerifyRuleDBImpl();
    }


    @Override
    public void run() {
        BarCodeCheckResult barCodeCheckResult = checkVerifyRule(verifyRuleModel);
        if (barCodeCheckResult == null) {
            barCodeCheckResult = new BarCodeCheckResult();
            barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.未知二维码.getCode());
        }
        barCodeCheckResult.setBarCodeString(barCodeString);
        // Read once into a local, so a Cancle() between the null check and the call cannot cause a
        // NullPointerException.
        BarCallBack callback = this.callback;
        if (callback != null){
            callback.onResult(barCodeCheckResult);
        }
    }


    private BarCodeCheckResult checkVerifyRule(VerifyRuleModel verifyModel) {
        // Each URL string is removed wherever it occurs, not only at the start.
        String barcode = barCodeString;
        List<String> urls = verifyModel.getUrl();
        if (urls != null) {
            for (String s : urls) {
                barcode = barcode.replace(s, "");
            }
        }
        // Compared after stripping; for example, a rule length of 20 accepts only a 20-character
        // remainder.
        if (barcode.length() != verifyModel.getLength()) {
            return null;
        } else {
            List<VerifyProductItemModel> verifyProductItemModels = verifyRuleDBI
                    .getVerifyRuleProduct(verifyModel.getId());
            if (verifyProductItemModels == null)
                return null;
            BarCodeCheckResult result = null;

            for (VerifyProductItemModel verifyProduct : verifyProductItemModels) {
                // checkProduct reads fixed positions up to index 14 and the product's own range,
                // so a short string throws and the product is skipped instead of failing the whole
                // rule.
                try {
                    if (!checkProduct(barcode, verifyProduct))
                        continue;
                } catch (StringIndexOutOfBoundsException e) {
                    continue;
                }
                result = chekVerifyItemModels(barcode, verifyProduct);
                // The first product whose items all pass wins; later products are not tried.
                if (result != null) {
                    result.setProCode(verifyProduct.getCode());
                    result.setStandCode(barcode);
                    break;
                }
            }
            if (result != null)
                return getBarCodeCheckResult(result, verifyModel.getVerifyType());
            return null;
        }
    }

    /**
     * 校验产品码
     */
    private boolean checkProduct(String barcode, VerifyProductItemModel verifyProduct) {
        // Character 11 decides where a two-digit suffix sits: characters 13–14 when it is '0' or
        // '1', otherwise characters 12–13.
        char type = barcode.charAt(11);
        String codeResult = barcode.substring(verifyProduct.start, verifyProduct.start
                + verifyProduct.length);
        String end;
        if (type == '0' || type == '1') {
            end = barcode.substring(13, 15);
        } else {
            end = barcode.substring(12, 14);
        }

        // The suffix is appended only if it parses to 10 or more. For example, with cut code
        // "ABC", suffix "12" must match "ABC12", "05" must match "ABC", and a non-numeric suffix
        // is ignored.
        try {
            int endNumber = Integer.parseInt(end);
            if (endNumber >= 10)
                codeResult += end;
        } catch (NumberFormatException e) {
        }
        if (verifyProduct.code.equals(codeResult)) {
            return true;
        } else
            return false;
    }

    private BarCodeCheckResult chekVerifyItemModels(String barcode,
                                                    VerifyProductItemModel verifyProduct) {
        List<VerifyItemModel> verifyItems = verifyRuleDBI.getVerifyRuleItem(verifyProduct
                .getId());
        // A product with no items cannot match.
        if (verifyItems == null || verifyItems.size() == 0)
            return null;
        BarCodeCheckResult result = new BarCodeCheckResult();
        for (VerifyItemModel verifyItem : verifyItems) {
            try {
                String value = barcode.substring(verifyItem.getStart(),
                        verifyItem.getStart() + verifyItem.getLength());
                List<String> fields = verifyItem.getField();
                // Type 0: the value must equal one of the listed fields exactly.
                if (verifyItem.getType() == 0) {
                    if (fields == null)
                        return null;
                    boolean isCheck = false;
                    for (String field : fields) {
                        if (field.equals(value)) {
                            isCheck = true;
                            break;
                        }
                    }
                    if (!isCheck)
                        return null;
                } else if (verifyItem.getType() == 1) {
                    if (fields == null)
                        return null;
                    boolean isCheck = false;
                    try {
                        long valueLong = Long.parseLong(value);

                        for (String field : fields) {
                            long fieldLong = Long.parseLong(field);
                            if (valueLong <= fieldLong) {
                                isCheck = true;
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return null;
                    }

                    if (!isCheck)
                        return null;
                }
                // Items of other types are not checked, but their values are still recorded in
                // item order.
                setBarCodeCheckResult(result, verifyItem, value);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * The legacy rule's verifyType uses the codes of VerifyTypeV2Enum's first six types (旧箱码 0
     * ... 新托码 5); the seed types came with the V2 rules only.
     */
    private BarCodeCheckResult getBarCodeCheckResult(BarCodeCheckResult result,
                                                     int verifyType) {
        // Types 6 and up match no branch and leave the code type as it was.
        if (verifyType == VerifyTypeV2Enum.旧托码.code
                || verifyType == VerifyTypeV2Enum.新托码.code) {
            result.setCodeTypeEnum(CodeTypeEnum.托码.getCode());
        } else if (verifyType == VerifyTypeV2Enum.旧箱码.code
                || verifyType == VerifyTypeV2Enum.新箱码.code) {
            result.setCodeTypeEnum(CodeTypeEnum.箱码.getCode());
        } else if (verifyType == VerifyTypeV2Enum.旧瓶码.code) {
            result.setCodeTypeEnum(CodeTypeEnum.旧瓶码.getCode());
        } else if (verifyType == VerifyTypeV2Enum.新瓶码.code) {
            result.setCodeTypeEnum(CodeTypeEnum.袋码或新瓶码.getCode());
        }
        return result;
    }

    private void setBarCodeCheckResult(BarCodeCheckResult result,
                                       VerifyItemModel verifyItem, String value) {
        BarCodeVaule barCodeVaule = new BarCodeVaule();
        barCodeVaule.setFieldType(verifyItem.getFieldType());
        barCodeVaule.setStart(verifyItem.getStart());
        barCodeVaule.setLength(verifyItem.getLength());
        barCodeVaule.setValue(value);
        result.getBarCodeVaules().add(barCodeVaule);
    }


    @Override
    public void Cancle() {
        // The task still runs to the end, but its result is not reported.
        callback = null;
    }

    @Override
    public void setCallBack(BarCallBack callBack) {
        this.callback = callBack;
    }
}
