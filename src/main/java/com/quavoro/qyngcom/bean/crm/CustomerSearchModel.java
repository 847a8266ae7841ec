/*
 * Collects the filter choices for a customer search: saler id, status, channel, chosen products,
 * chosen areas, a date range and an information state. isEmpty reports whether every filter except
 * the saler id is still at its default, using enum constant names as the default values.
 */
package com.quavoro.qyngcom.bean.crm;

import android.text.TextUtils;

import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;

import java.io.Serializable;
import java.util.List;

public class CustomerSearchModel implements Serializable {
    private String userId;//业务员ID
    private String status;//状态
    private String ChannelType;//渠道
    private List<ProChooseModel> proChooseModels;
    private List<AreaMultipleChoicesModel> areaModels;
    private String BeginDate;
    private String EndDate;
    private String infoState;//客户信息状态

    /**
     * Each string filter counts as unset when null or empty by TextUtils.isEmpty. status,
     * ChannelType and infoState also count as unset when equal to the name of
     * CustomerStatusEnum.启用, ChannelTypeEnum.全部 or CustomerInfoStatusEnum.全部. Since name() returns
     * the constant's identifier, status "启用" keeps the result true and "停用" makes it false. Lists
     * count as unset when null or empty. userId is not checked, so a search limited to one saler
     * can still report empty.
     */
    public boolean isEmpty() {
        return (TextUtils.isEmpty(status) || status.equals(CustomerStatusEnum.启用.name()))
                && (TextUtils.isEmpty(ChannelType) || ChannelType.equals(ChannelTypeEnum.全部.name()))
                && (proChooseModels == null || proChooseModels.size() <= 0)
                && (areaModels == null || areaModels.size() <= 0)
                && TextUtils.isEmpty(BeginDate)
                && TextUtils.isEmpty(EndDate)
                && (TextUtils.isEmpty(infoState) || infoState.equals(CustomerInfoStatusEnum.全部.name()));
    }

    public List<AreaMultipleChoicesModel> getAreaModels() {
        return areaModels;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getInfoState() {
        return infoState;
    }

    public List<ProChooseModel> getProChooseModels() {
        return proChooseModels;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAreaModels(List<AreaMultipleChoicesModel> areaModels) {
        this.areaModels = areaModels;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setInfoState(String infoState) {
        this.infoState = infoState;
    }

    public void setProChooseModels(List<ProChooseModel> proChooseModels) {
        this.proChooseModels = proChooseModels;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
