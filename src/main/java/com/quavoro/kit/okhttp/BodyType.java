package com.quavoro.kit.okhttp;

/**
 * Selects how HttpRequest.getRequestBody builds the POST body. URLENCODED_BODY is the default.
 */
public enum BodyType{
    STRING_BODY, // 整个BODY以字符串方式提交
    MULTIPART_BODY, // Content-type: multipart/form-data
    URLENCODED_BODY, // Content-type: application/x-www-form-urlencoded只有这种提交才会编码
    FILE_BODY // 直接把文件做为BODY提交，不是multipart
}
