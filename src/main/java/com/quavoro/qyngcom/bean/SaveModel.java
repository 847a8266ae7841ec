/*
 * Describes an order to be stored in a local database through the xUtils annotations, with
 * mechanism and receiver details and a list of detail lines. Each annotated field maps to a column
 * of the same name, and the getters and setters only pass values through. Unlike most beans here,
 * its fields are private, so outside code reaches them only through the accessors or by
 * reflection.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class SaveModel implements Serializable {
	/**
	 * Marks the primary key column; this field has no getter or setter in the class.
	 */
	@Id
	private String id;
	@Column(column = "OrderNumber")
	private String OrderNumber;

	@Column(column = "OrderType")
	private String OrderType;

	@Column(column = "MechanismCircleGroupType")
	private String MechanismCircleGroupType;

	@Column(column = "MechanismID")
	private String MechanismID;
	@Column(column = "Mechanism")
	private String Mechanism;

	@Column(column = "ReceiverCircleGroupType")
	private String ReceiverCircleGroupType;
	@Column(column = "ReceiverID")
	private String ReceiverID;
	@Column(column = "ReceiverAddress")
	private String ReceiverAddress;
	@Column(column = "Receiver")
	private String Receiver;
	/**
	 * Holds a list rather than a single value; when a SaveModel goes through Java serialization,
	 * each DetailModel in it must be serializable too, or the write throws
	 * NotSerializableException.
	 */
	@Column(column = "DetailArray")
	private List<DetailModel> DetailArray;

	public String getReceiverCircleGroupType() {
		return ReceiverCircleGroupType;
	}

	public void setReceiverCircleGroupType(String receiverCircleGroupType) {
		ReceiverCircleGroupType = receiverCircleGroupType;
	}

	public String getMechanismCircleGroupType() {
		return MechanismCircleGroupType;
	}

	public void setMechanismCircleGroupType(String mechanismCircleGroupType) {
		MechanismCircleGroupType = mechanismCircleGroupType;
	}

	public String getReceiverAddress() {
		return ReceiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		ReceiverAddress = receiverAddress;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getMechanismID() {
		return MechanismID;
	}

	public void setMechanismID(String mechanismID) {
		MechanismID = mechanismID;
	}

	public String getMechanism() {
		return Mechanism;
	}

	public void setMechanism(String mechanism) {
		Mechanism = mechanism;
	}

	public String getReceiverID() {
		return ReceiverID;
	}

	public void setReceiverID(String receiverID) {
		ReceiverID = receiverID;
	}

	public String getReceiver() {
		return Receiver;
	}

	public void setReceiver(String receiver) {
		Receiver = receiver;
	}

	public List<DetailModel> getDetailArray() {
		return DetailArray;
	}

	public void setDetailArray(List<DetailModel> detailArray) {
		DetailArray = detailArray;
	}
}
