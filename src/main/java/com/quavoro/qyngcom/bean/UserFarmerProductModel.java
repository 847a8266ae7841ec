/*
 * Links one user ID to one product ID, with public string fields and getters and setters that pass
 * them through unchanged. This class does not prevent duplicate pairs.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserFarmerProductModel implements Serializable {

	private static final long serialVersionUID = -2117975424149299559L;

	/**
	 * ID
	 */
	public String Id;
	/**
	 * 用户ID
	 */
	public String UserId;
	/**
	 * 产品ID
	 */
	public String ProductId;

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return Id;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setProductId(String ProductId) {
		this.ProductId = ProductId;
	}

	public String getProductId() {
		return ProductId;
	}

}
