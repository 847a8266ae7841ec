/*
 * Links a user id to a product id under its own record Id. All three are Strings, kept in public
 * fields with plain accessors. The explicit serialVersionUID fixes the Java serialization version.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 代理跟进产品
 */
public class UserRetailerProductModel implements Serializable {
    private static final long serialVersionUID = 5909755294167485306L;

    public String Id;
    public String  ProductId;
    public String  UserId;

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
