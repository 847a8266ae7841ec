package com.quavoro.qyngcom.utils.BarCheck;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Project：Qyngcom
 * Description：条码规则（旧版）中的一个产品
 * <p>
 * A product of a legacy rule (VerifyRuleModel): the product code sits in the stripped barcode at
 * start, length characters long (CheckRunable.checkProduct). Its rows link to their rule through
 * VerifyRuleModelId; its field items (VerifyItemModel) link back through VerifyProductItemModelId.
 */
@Table(name = "VerifyProductItemModel")
public class VerifyProductItemModel implements Serializable {
    /**
     * The server's id, kept as given.
     */
    @Id
    @NoAutoIncrement
    String id;
    /** Id of the VerifyRuleModel this product belongs to. */
    String VerifyRuleModelId;
    /** 产品编码 */
    String code;
    /** Position of the product code in the stripped barcode. */
    int start;
    int length;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerifyRuleModelId() {
        return VerifyRuleModelId;
    }

    public void setVerifyRuleModelId(String verifyRuleModelId) {
        VerifyRuleModelId = verifyRuleModelId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
