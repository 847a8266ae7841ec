// Stand-in for xUtils 2 (not served by any registry): BaseException, the checked base of the xUtils exceptions.
package com.lidroid.xutils.exception;

public class BaseException extends Exception {
    public BaseException() { }
    public BaseException(String message) { super(message); }
    public BaseException(String message, Throwable cause) { super(message, cause); }
    public BaseException(Throwable cause) { super(cause); }
}
