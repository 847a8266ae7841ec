package com.quavoro.qyngapp;

/**
 * The messages and answer codes of the older screens' requests.
 */
public class S {
    /** The answer code of a request that went well. */
    public static final String REQUEST_CODE_200 = "200";
    public static final String SERVER_EXCEPTION = "服务器异常，请稍后再试";
    public static final String OPERATION_ERROR = "操作失败";
    public static final String PARSE_ERROR = "数据解析错误";

    /** "action: the server's message", or the default message when the server sent none. */
    public static String formatServerErrorMsg(String result, String defaultMsg, String action) {
        return action + "：" + (result == null || result.isEmpty() ? defaultMsg : result);
    }
}
