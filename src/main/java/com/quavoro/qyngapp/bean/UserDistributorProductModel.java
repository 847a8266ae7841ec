/*
 * Serializable record of three String identifiers, its own Id plus a ProductId and a UserId, with
 * plain getters and setters and no checks; unset values read back as null.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 经销商经营品类
 */
public class UserDistributorProductModel implements Serializable {

    private static final long serialVersionUID = -7970522828059902681L;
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
