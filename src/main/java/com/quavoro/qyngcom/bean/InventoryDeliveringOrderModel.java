/*
 * Carries the shipping fields of an order as four strings, each read and written through plain
 * accessors with no checks or defaults, so any field that is never set stays null.
 */
package com.quavoro.qyngcom.bean;

public class InventoryDeliveringOrderModel {
	/**
	 * The fields are package-private, so classes in this package can set them without using the
	 * setters.
	 */
	String LogisticsAreaCode;//物流公司的地区代码
	String LogisticsCompany;//物流公司
	String LogisticsNo;//物流编号
	String LogisticsTel;//物流公司电话

	public String getLogisticsAreaCode() {
		return LogisticsAreaCode;
	}

	public String getLogisticsCompany() {
		return LogisticsCompany;
	}

	public String getLogisticsNo() {
		return LogisticsNo;
	}

	public String getLogisticsTel() {
		return LogisticsTel;
	}

	public void setLogisticsAreaCode(String logisticsAreaCode) {
		LogisticsAreaCode = logisticsAreaCode;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		LogisticsCompany = logisticsCompany;
	}

	public void setLogisticsNo(String logisticsNo) {
		LogisticsNo = logisticsNo;
	}

	public void setLogisticsTel(String logisticsTel) {
		LogisticsTel = logisticsTel;
	}
}
