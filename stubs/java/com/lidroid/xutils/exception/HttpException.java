// Stand-in for xUtils 2 (not served by any registry): HttpException, passed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends BaseException {
    /** HTTP status code, or 0 when the request failed before a response arrived. */
    public int exceptionCode;

    public HttpException() { }
    public HttpException(String message) { super(message); }
    public HttpException(String message, Throwable cause) { super(message, cause); }
    public HttpException(Throwable cause) { super(cause); }
    public HttpException(int exceptionCode, String message) { super(message); this.exceptionCode = exceptionCode; }
}
