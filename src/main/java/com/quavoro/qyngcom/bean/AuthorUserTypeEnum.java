package com.quavoro.qyngcom.bean;

/**
 * Values of AuthorUser.AuthorUserType.IsAdmin that the app tells apart. A user whose IsAdmin equals
 * 客户管理员.code sees every customer of the company (tab 全公司的, server-side search and paging);
 * any other value (0, or 3 which the basic app forces) means an ordinary salesman who sees the
 * customers he is responsible for.
 */
public enum AuthorUserTypeEnum {
    客户管理员(1);

    public final int code;

    AuthorUserTypeEnum(int code) {
        this.code = code;
    }
}
