/*
 * Serializable record of three String identifiers, its own Id plus a ProductId and a UserId, with
 * plain accessors and no checks. It has the same shape as UserDistributorProductModel but is a
 * separate type, so the two are not interchangeable.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 农户种植作物信息
 */
public class UserFarmerProductModel implements Serializable {

    private static final long serialVersionUID = -2117975424149299559L;
    public String Id;
    public String ProductId;
    public String UserId;

    public String getId() {
        return Id;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
