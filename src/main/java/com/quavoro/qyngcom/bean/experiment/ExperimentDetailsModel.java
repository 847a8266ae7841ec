/*
 * Represents one selectable detail option of a trial configuration, stored in its own xUtils table
 * and offered to selection lists through FormOptionBaseModel. The select methods map that
 * interface onto fields: the id is Id as text, the title is KeyDetails, the subtitle is always
 * empty, and the sort letters are SortLetters, which a caller sets from pinyin initials for
 * filtering. Id is the primary key with no auto increment, so it must be set before saving.
 */
package com.quavoro.qyngcom.bean.experiment;

import com.quavoro.qyngcom.bean.dto.FormOptionBaseModel;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ExperimentDetailsModel")
public class ExperimentDetailsModel implements Serializable, FormOptionBaseModel {

    /**
     * Id : 3
     * KeyDetails : 干热风
     * DelFlag : 0
     */
    @NoAutoIncrement
    @Id
    @SelectModelId
    private Integer Id;
    /**
     * Not used by the select interface; setSelectModelId and getSelectModelId both use Id.
     */
    private Integer KeyId;
    /**
     * A String kept apart from both Id and KeyId; none of the select methods reads it.
     */
    private String KeyDetailsId;
    @SelectModelTitle
    private String KeyDetails;
    private String CreateTime;
    private String CreateMan;
    private Integer DelFlag;
    private String SortLetters;


    /**
     * 获取实体选中第一个，展示id
     *
     * @return
     */
    @Override
    public String getSelectModelId() {
        // Concatenation turns a null Id into the text "null" rather than returning null; for Id 12
        // the result is "12".
        return Id + "";
    }

    /**
     * 获取选中第二个，展示title
     *
     * @return
     */
    @Override
    public String getSelectModelTitle() {
        // A null KeyDetails likewise comes back as the text "null", so a list title would show
        // that word.
        return KeyDetails + "";
    }

    /**
     * 获取选中第3个，展示subtitle
     *
     * @return
     */
    @Override
    public String getSelectModelSubtitle() {
        // Always empty, and setSelectModelSubtitle stores nothing, so the subtitle cannot be
        // changed.
        return "";
    }

    /**
     * 设置实体选中第一个，展示id
     */
    @Override
    public void setSelectModelId(String ID) {
        // parseInt throws NumberFormatException for null, non-numeric or out-of-range text. For
        // example, "12" sets Id to 12.
        Id = Integer.parseInt(ID);
    }

    /**
     * 设置选中第二个，展示title
     *
     * @param title
     */
    @Override
    public void setSelectModelTitle(String title) {
        KeyDetails = title;
    }

    /**
     * 设置选中第3个，展示subtitle
     *
     * @param subtitle
     */
    @Override
    public void setSelectModelSubtitle(String subtitle) {

    }

    /**
     * 设置搜索 用拼音首字母筛选
     *
     * @param selectModelPinYin
     */
    @Override
    public void setSortLetters(String selectModelPinYin) {
        // Only stores the given letters; nothing here derives them from KeyDetails.
        SortLetters = selectModelPinYin;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Integer getDelFlag() {
        return DelFlag;
    }

    public Integer getId() {
        return Id;
    }

    public String getKeyDetails() {
        return KeyDetails;
    }

    public String getKeyDetailsId() {
        return KeyDetailsId;
    }

    public Integer getKeyId() {
        return KeyId;
    }

    /**
     * 获取选中第4个，展示 sortLetters
     *
     * @return
     */
    @Override
    public String getSortLetters() {
        // Null until setSortLetters has been called.
        return SortLetters;
    }


    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        DelFlag = delFlag;
    }

    /**
     * Takes an Integer directly, unlike setSelectModelId, which parses text and throws on a bad
     * value.
     */
    public void setId(Integer id) {
        Id = id;
    }

    public void setKeyDetails(String keyDetails) {
        KeyDetails = keyDetails;
    }

    public void setKeyDetailsId(String keyDetailsId) {
        KeyDetailsId = keyDetailsId;
    }

    public void setKeyId(Integer keyId) {
        KeyId = keyId;
    }
}
