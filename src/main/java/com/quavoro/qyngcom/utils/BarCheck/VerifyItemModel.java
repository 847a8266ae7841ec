package com.quavoro.qyngcom.utils.BarCheck;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.quavoro.qyngcom.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Project：Qyngcom
 * Description：条码规则（旧版）中产品的一个字段校验项
 * <p>
 * The slice of the stripped barcode at start, length characters long, checked against field
 * (CheckRunable.chekVerifyItemModels): type 0 = the slice must equal one of the values, type 1 =
 * the slice must be numerically no greater than one of them, any other type is only recorded.
 * fieldType is the FieldTypeEnum code the slice is recorded under. Rows link to their product
 * through VerifyProductItemModelId.
 */
@Table(name = "VerifyItemModel")
public class VerifyItemModel implements Serializable {
    /**
     * The server's id, kept as given.
     */
    @Id
    @NoAutoIncrement
    String id;
    /** Id of the VerifyProductItemModel this item belongs to. */
    String VerifyProductItemModelId;
    int start;
    int length;
    /** 校验方式: 0 equal to a value, 1 not above a value, other: no check. */
    int type;
    /** FieldTypeEnum code */
    int fieldType;
    /** Allowed values; not a column, stored as JSON in fieldbuilder. */
    List<String> field;
    /**
     * Holds field as JSON text; builderUrl and analyzeUrlBuilder convert between the two.
     */
    String fieldbuilder;

    public void builderUrl() {
        fieldbuilder = GsonUtils.toJSON(field);
        if (fieldbuilder == null)
            fieldbuilder = "";
    }

    public void analyzeUrlBuilder() {
        field = GsonUtils.parseJsonList(fieldbuilder,
                new TypeToken<List<String>>() {
                }.getType());
        if (field == null)
            field = new ArrayList<String>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerifyProductItemModelId() {
        return VerifyProductItemModelId;
    }

    public void setVerifyProductItemModelId(String verifyProductItemModelId) {
        VerifyProductItemModelId = verifyProductItemModelId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public List<String> getField() {
        return field;
    }

    public void setField(List<String> field) {
        this.field = field;
    }
}
