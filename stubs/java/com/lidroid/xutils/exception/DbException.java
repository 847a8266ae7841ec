// Stand-in for xUtils 2 (not served by any registry): DbException, thrown by DbUtils operations.
package com.lidroid.xutils.exception;

public class DbException extends BaseException {
    public DbException() { }
    public DbException(String message) { super(message); }
    public DbException(String message, Throwable cause) { super(message, cause); }
    public DbException(Throwable cause) { super(cause); }
}
