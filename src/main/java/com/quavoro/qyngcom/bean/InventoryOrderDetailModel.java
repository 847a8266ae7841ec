/*
 * One line of an inventory order, also stored through xUtils as a table, with Id as its key. It
 * carries the product's identity, style and type, prices and amounts for input, agreement, receipt
 * and output, several quantities, agreement file data, the refund type and a list of scan records.
 * isNeedScan combines ProStyle with NeedScan, getProStyle fills in a default style, and clone
 * copies field values, so nested objects stay shared between the copy and the source.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.NumberUtil;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "InventoryOrderDetailModel")
public class InventoryOrderDetailModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 4504867837957255974L;
	/**
	 * Text values for ProStyle. PROSTYLE_XCP equals ProStyleEnum.宣传品.name(), the value that
	 * isNeedScan compares against.
	 */
	@Deprecated
	public static final String PROSTYLE_BC = "包材";
	public static final String PROSTYLE_XCP = "宣传品";
	public static final String PROSTYLE_ZP = "赠品";
	@Deprecated
	public static final String PROSTYLE_XHP = "销售品";
	public static final String PROSTYLE_YP = "样品";
	public static final String PROSTYLE_CP = "产品";
	/**
	 * 产品分为产品和原材料
	 */
	public static final int PROTYPE_PRO = 0;
	public static final int PROTYPE_MATERIAL = 1;
	/**
	 * xUtils uses this String field as the table's primary key, so each stored row needs a
	 * distinct Id.
	 */
	@Id
	private String Id;
	private String ProCode;
	private String ProName;
	private String ProSpecifications;
	/**
	 * Holds PROTYPE_PRO or PROTYPE_MATERIAL; it defaults to 0, which is PROTYPE_PRO, and
	 * setProType accepts any int.
	 */
	private int ProType;
	private String ProStyle;
	private String UnitName;
	/**
	 * OrderNumber is a String, so leading zeros and non-digit characters are kept as given.
	 */
	private String OrderNumber;

	/**
	 * Prices and amounts here are doubles, while DeliverAmount, ScanQuantity and ScanAmount below
	 * are ints.
	 */
	private double ProPrice;
	private double OrderQuantity;

	private double InputPrice;
	private double InputAmount;

	private double AgreePrice;
	private double ReceiptAmount;
	private double OutPrice;
	private double OutAmount;
	/**
	 * AgreeId is a boxed Integer, so unlike the int fields it can hold null, and unboxing a null
	 * value throws NullPointerException.
	 */
	Integer AgreeId;
	/**
	 * Agreement file id and name, and the agreement begin and end times, are kept as unparsed
	 * strings.
	 */
	String AgreeFileId, AgreeFileName;
	String AgreeBeginTime, AgreeEndTime;
	private double TotalAmount;
	private double SendQuantity;
	private String OrderType;
	/**
	 * These three counts are ints, so they cannot hold the fractional values that the double
	 * quantities above allow.
	 */
	private int DeliverAmount;
	private int ScanQuantity;
	private int ScanAmount;
	/**
	 *实发数量
	 */
	private double RealQuantity;
	/**
	 *剩余数量
	 */
	private double RemainQuantity;
	/**
	 *出货数
	 */
	private double ProductQuantity;
	/**
	 *赠货数
	 */
	private double PremiumQuantity;
	/**
	 *是否需要扫码
	 */
	int NeedScan;

	/**
	 * Nested reference that clone does not copy, so a clone and its source point to the same store
	 * product object.
	 */
	private InventoryStoreProductModel inventoryStoreProductModel;

	/**
	 * After clone, both objects share this one list, so adding a scan record through either one
	 * changes both.
	 */
	private List<InventoryVipLogModel> ScanCodeDetails;

	/**
	 * Refund type is kept as a code and a name with separate setters, so callers must keep the two
	 * in step.
	 */
	private String RefundTypeCode;
	private String RefundTypeName;

	/**
	 * Stays 0 until setExceptionType is called.
	 */
	private int ExceptionType;

	/**
	 * Inventory figure stored as a String, unlike the numeric quantity fields.
	 */
	private String ProInventory;

	/**
	 * Formats ReceiptAmount through NumberUtil.beautify for display, while getReceiptAmount still
	 * gives the raw double.
	 */
	public String getReceiptAmountForm() {
		return NumberUtil.beautify(ReceiptAmount);
	}

	public boolean isNeedScan() {

		// True only when the style is not 宣传品 and NeedScan is 1: style 产品 with NeedScan 1 gives
		// true, style 宣传品 with NeedScan 1 gives false, and NeedScan 0 gives false for any style.
		// getProStyle replaces a null style with the 产品 string, so an unset style counts as not
		// 宣传品.
		return !getProStyle().equals(ProStyleEnum.宣传品.name()) && getNeedScan() == 1;

	}

	public String getProStyle() {
		// A null ProStyle reads as ProStyleEnum.产品's string; any stored value, even an empty
		// string, is returned unchanged.
		return ProStyle==null? ProStyleEnum.产品.toString():ProStyle;
	}

	public double getOrderQuantity() {
		return OrderQuantity;
	}

	public void setOrderQuantity(double orderQuantity) {
		OrderQuantity = orderQuantity;
	}

	public double getSendQuantity() {
		return SendQuantity;
	}

	public void setSendQuantity(double sendQuantity) {
		SendQuantity = sendQuantity;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getProSpecifications() {
		return ProSpecifications;
	}

	public void setProSpecifications(String proSpecifications) {
		ProSpecifications = proSpecifications;
	}

	public double getOutPrice() {
		return OutPrice;
	}

	public void setOutPrice(double outPrice) {
		OutPrice = outPrice;
	}

	public double getOutAmount() {
		return OutAmount;
	}

	public void setOutAmount(double outAmount) {
		OutAmount = outAmount;
	}
	/**
	 * 浅复制
	 */
	@Override
	public InventoryOrderDetailModel clone() {
		// super.clone copies every field's value, so primitives and Strings become independent
		// while inventoryStoreProductModel and ScanCodeDetails stay shared. Because the class
		// implements Cloneable, Object.clone does not throw here, and the result is never null.
		InventoryOrderDetailModel newModel = null;
		try {
			newModel = (InventoryOrderDetailModel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return newModel;
	}

	public String getAgreeBeginTime() {
		return AgreeBeginTime;
	}

	public void setAgreeBeginTime(String agreeBeginTime) {
		AgreeBeginTime = agreeBeginTime;
	}

	public String getAgreeEndTime() {
		return AgreeEndTime;
	}

	public void setAgreeEndTime(String agreeEndTime) {
		AgreeEndTime = agreeEndTime;
	}


	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public int getProType() {
		return ProType;
	}

	public void setProType(int proType) {
		ProType = proType;
	}


	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}


	public double getInputPrice() {
		return InputPrice;
	}

	public void setInputPrice(double inputPrice) {
		InputPrice = inputPrice;
	}

	public double getInputAmount() {
		return InputAmount;
	}

	public void setInputAmount(double inputAmount) {
		InputAmount = inputAmount;
	}

	public double getAgreePrice() {
		return AgreePrice;
	}

	public void setAgreePrice(double agreePrice) {
		AgreePrice = agreePrice;
	}

	public double getReceiptAmount() {
		return ReceiptAmount;
	}

	/**
	 * The parameter is named actualQuantity, but it sets ReceiptAmount, which getReceiptAmountForm
	 * then formats for display.
	 */
	public void setReceiptAmount(double actualQuantity) {
		ReceiptAmount = actualQuantity;
	}

	public int getScanQuantity() {
		return ScanQuantity;
	}

	public void setScanQuantity(int scanQuantity) {
		ScanQuantity = scanQuantity;
	}

	public int getScanAmount() {
		return ScanAmount;
	}

	public void setScanAmount(int scanAmount) {
		ScanAmount = scanAmount;
	}

	public String getAgreeFileId() {
		return AgreeFileId;
	}

	public void setAgreeFileId(String agreeFileId) {
		AgreeFileId = agreeFileId;
	}

	public String getAgreeFileName() {
		return AgreeFileName;
	}

	public void setAgreeFileName(String agreeFileName) {
		AgreeFileName = agreeFileName;
	}

	public double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}

	public double getProPrice() {
		return ProPrice;
	}

	public void setProPrice(double proPrice) {
		ProPrice = proPrice;
	}

	public String getProCode() {
		return ProCode;
	}

	public void setProCode(String proCode) {
		ProCode = proCode;
	}

	/**
	 * Passing null here makes getProStyle fall back to the 产品 default again.
	 */
	public void setProStyle(String proStyle) {
		ProStyle = proStyle;
	}

	public int getDeliverAmount() {
		return DeliverAmount;
	}

	public void setDeliverAmount(int deliverAmount) {
		DeliverAmount = deliverAmount;
	}

	/**
	 * Can return null, so assigning the result to an int throws NullPointerException when no id is
	 * set.
	 */
	public Integer getAgreeId() {
		return AgreeId;
	}

	public void setAgreeId(Integer agreeId) {
		AgreeId = agreeId;
	}

	public InventoryStoreProductModel getInventoryStoreProductModel() {
		return inventoryStoreProductModel;
	}

	public void setInventoryStoreProductModel(InventoryStoreProductModel inventoryStoreProductModel) {
		this.inventoryStoreProductModel = inventoryStoreProductModel;
	}

	public String getRefundTypeCode() {
		return RefundTypeCode;
	}

	public void setRefundTypeCode(String refundTypeCode) {
		RefundTypeCode = refundTypeCode;
	}

	public String getRefundTypeName() {
		return RefundTypeName;
	}

	public void setRefundTypeName(String refundTypeName) {
		RefundTypeName = refundTypeName;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that change it change this model.
	 */
	public List<InventoryVipLogModel> getScanCodeDetails() {
		return ScanCodeDetails;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setScanCodeDetails(List<InventoryVipLogModel> scanCodeDetails) {
		ScanCodeDetails = scanCodeDetails;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public int getExceptionType() {
		return ExceptionType;
	}

	public void setExceptionType(int exceptionType) {
		ExceptionType = exceptionType;
	}

	public String getProInventory() {
		return ProInventory;
	}

	public void setProInventory(String proInventory) {
		ProInventory = proInventory;
	}

	public double getRealQuantity() {
		return RealQuantity;
	}

	public void setRealQuantity(double realQuantity) {
		RealQuantity = realQuantity;
	}

	public double getRemainQuantity() {
		return RemainQuantity;
	}

	public void setRemainQuantity(double remainQuantity) {
		RemainQuantity = remainQuantity;
	}

	/**
	 * Raw flag as stored; isNeedScan also applies the style check on top of this value.
	 */
	public int getNeedScan() {
		return NeedScan;
	}

	public void setNeedScan(int needScan) {
		NeedScan = needScan;
	}

	public double getProductQuantity() {
		return ProductQuantity;
	}

	public void setProductQuantity(double productQuantity) {
		ProductQuantity = productQuantity;
	}

	public double getPremiumQuantity() {
		return PremiumQuantity;
	}

	public void setPremiumQuantity(double premiumQuantity) {
		PremiumQuantity = premiumQuantity;
	}
}
