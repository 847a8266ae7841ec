/*
 * Bundles everything an order form holds so it can be kept and restored later: the organisation,
 * receiver, agent and store as CircleCommonModel objects, client and contact strings, a receiver
 * address, delivery mode, a related approval and a list of ProFormDto product lines. Every field
 * is independent; nothing here derives one value from another or checks that they agree, so
 * callers must fill and read matching fields themselves.
 */
package com.quavoro.qyngcom.bean.dto;

import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.order.CircleAddressModel;
import com.quavoro.qyngcom.model.entity.RelateApproveModel;

import java.util.List;

/**
 * 订单保存到本地model
 */
public class OrderLocalInfoModel {
    /**
     * Mechanism, Receiver, agentModel and intStore share the CircleCommonModel type, so passing
     * one party to another's setter still compiles; pick the setter by role, not by type.
     */
    private CircleCommonModel Mechanism;
    private CircleCommonModel Receiver;
    private CircleCommonModel agentModel;


    /**
     * ClientTel and Client are separate strings; setting one leaves the other unchanged.
     */
    private String ClientTel;
    private String Contact;
    private RelateApproveModel relateApproveModel;
    private String ContactTel;
    /**
     * Kept apart from Receiver, so updating the receiver does not update this address.
     */
    private CircleAddressModel receiverAddress;
    private ConfigModel DeliveryMode;

    private CircleCommonModel intStore;

    /**
     * One ProFormDto per product line; the list is stored by reference and may be null or hold
     * lines whose isAttrEmpty is true, so readers should check both.
     */
    private List<ProFormDto> DetailList;
    /**
     * Name and phone are stored as loose strings next to Mechanism and are not kept in step with
     * it.
     */
    private String MechanismName;
    private String MechanismPhone;
    private String Client;

    public CircleCommonModel getAgentModel() {
        return agentModel;
    }

    public String getClient() {
        return Client;
    }

    public String getClientTel() {
        return ClientTel;
    }

    public String getContact() {
        return Contact;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public ConfigModel getDeliveryMode() {
        return DeliveryMode;
    }

    public List<ProFormDto> getDetailList() {
        return DetailList;
    }

    public CircleCommonModel getIntStore() {
        return intStore;
    }

    public CircleCommonModel getMechanism() {
        return Mechanism;
    }

    public String getMechanismName() {
        return MechanismName;
    }

    public String getMechanismPhone() {
        return MechanismPhone;
    }

    public CircleCommonModel getReceiver() {
        return Receiver;
    }

    public CircleAddressModel getReceiverAddress() {
        return receiverAddress;
    }

    public RelateApproveModel getRelateApproveModel() {
        return relateApproveModel;
    }

    public String getResume() {
        return Resume;
    }

    /**
     * Declared after its getter, which Java allows; getResume returns null until setResume runs.
     */
    private String Resume;

    public void setAgentModel(CircleCommonModel agentModel) {
        this.agentModel = agentModel;
    }

    public void setClient(String client) {
        Client = client;
    }

    public void setClientTel(String clientTel) {
        ClientTel = clientTel;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public void setDeliveryMode(ConfigModel deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    public void setDetailList(List<ProFormDto> detailList) {
        DetailList = detailList;
    }

    public void setIntStore(CircleCommonModel intStore) {
        this.intStore = intStore;
    }

    public void setMechanism(CircleCommonModel mechanism) {
        Mechanism = mechanism;
    }

    public void setMechanismName(String mechanismName) {
        MechanismName = mechanismName;
    }

    public void setMechanismPhone(String mechanismPhone) {
        MechanismPhone = mechanismPhone;
    }

    public void setReceiver(CircleCommonModel receiver) {
        Receiver = receiver;
    }

    public void setReceiverAddress(CircleAddressModel receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setRelateApproveModel(RelateApproveModel relateApproveModel) {
        this.relateApproveModel = relateApproveModel;
    }

    public void setResume(String resume) {
        Resume = resume;
    }
}
