/*
 * Holds an order summary for upload: order number and type, the mechanism and receiver with their
 * group types and address, the upload time as both a long stamp and a string, success and failure
 * counts, and a list of log lines. Fields are private and reached only through the getters and
 * setters, which pass values through. Unlike SaveModel, the order type and the mechanism and
 * receiver IDs are ints here, so moving data between the two needs conversion.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class VipOrderModel implements Serializable {

	private String OrderNumber;
	/**
	 * Primitive fields such as this start at 0 rather than null, so an unset type, ID, timestamp
	 * or count looks the same as an explicit zero.
	 */
	private int OrderType;
	private long UpLoadTimeStamp;

	private int MechanismID;
	private String Mechanism;
	private int ReceiverID;
	private String Receiver;
    private String MechanismCircleGroupType;
    private String ReceiverCircleGroupType;
    private String ReceiverAddress;

	public String getReceiverAddress() {
		return ReceiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		ReceiverAddress = receiverAddress;
	}

	public long getUpLoadTimeStamp() {
		return UpLoadTimeStamp;
	}

	public void setUpLoadTimeStamp(long upLoadTimeStamp) {
		UpLoadTimeStamp = upLoadTimeStamp;
	}

	private String UpLoadTime;
	private int FailNumber;
	private int SuccessNumber;

	/**
	 * Serializing this object writes the list too, so each InventoryVipLogModel in it must be
	 * serializable, or Java serialization throws NotSerializableException.
	 */
	private List<InventoryVipLogModel> DetailArray;

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public int getMechanismID() {
		return MechanismID;
	}

	public void setMechanismID(int mechanismID) {
		MechanismID = mechanismID;
	}

	public String getMechanism() {
		return Mechanism;
	}

	public void setMechanism(String mechanism) {
		Mechanism = mechanism;
	}

	public int getReceiverID() {
		return ReceiverID;
	}

	public void setReceiverID(int receiverID) {
		ReceiverID = receiverID;
	}

	public String getReceiver() {
		return Receiver;
	}

	public void setReceiver(String receiver) {
		Receiver = receiver;
	}

	public String getUpLoadTime() {
		return UpLoadTime;
	}

	public void setUpLoadTime(String upLoadTime) {
		UpLoadTime = upLoadTime;
	}

	public int getFailNumber() {
		return FailNumber;
	}

	public void setFailNumber(int failNumber) {
		FailNumber = failNumber;
	}

	public int getSuccessNumber() {
		return SuccessNumber;
	}

	public void setSuccessNumber(int successNumber) {
		SuccessNumber = successNumber;
	}

	public List<InventoryVipLogModel> getDetailArray() {
		return DetailArray;
	}

	public void setDetailArray(List<InventoryVipLogModel> detailArray) {
		DetailArray = detailArray;
	}
	
	public String getMechanismCircleGroupType() {
		return MechanismCircleGroupType;
	}

	public void setMechanismCircleGroupType(String mechanismCircleGroupType) {
		MechanismCircleGroupType = mechanismCircleGroupType;
	}

	public String getReceiverCircleGroupType() {
		return ReceiverCircleGroupType;
	}

	public void setReceiverCircleGroupType(String receiverCircleGroupType) {
		ReceiverCircleGroupType = receiverCircleGroupType;
	}
	
}
