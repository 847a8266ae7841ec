/*
 * Links a user to a product by their IDs, one pair per instance, with public string fields and
 * pass-through getters and setters; it has the same shape as UserFarmerProductModel and
 * UserRetailerProductModel.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserDistributorProductModel implements Serializable {

	private static final long serialVersionUID = -7970522828059902681L;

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
