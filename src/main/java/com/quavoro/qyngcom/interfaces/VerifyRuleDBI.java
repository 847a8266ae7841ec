/*
 * Declares storage of barcode verify rules: rules, their product items and their items are saved
 * together in one call, and the items of one rule are read by its serverId. A separate VerifyV2
 * object is saved and read on its own, next to row counts and a has-data check.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.utils.BarCheck.VerifyItemModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyProductItemModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyRuleModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyV2;

import java.util.List;

public interface VerifyRuleDBI {
    boolean saveVerifyRule(List<VerifyRuleModel> verifyRuleModels, List<VerifyProductItemModel> productItemModels, List<VerifyItemModel> itemModels);
    List<VerifyRuleModel> getVerifyRule();
    List<VerifyProductItemModel> getVerifyRuleProduct(String serverId);
    List<VerifyItemModel> getVerifyRuleItem(String serverId);
    VerifyV2 getVerifyV2();
    long verifyRuleModelCount();
    long verifyProductItemModelCount();
    long verifyItemModelCount();
    boolean verifyHaveData();
    void saveVerifyRuleV2(VerifyV2 verify);
}
