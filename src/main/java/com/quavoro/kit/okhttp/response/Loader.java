/*
 * Turns an OkHttp response and its request into a result of type T; FileLoader is one such
 * subclass.
 */
package com.quavoro.kit.okhttp.response;

import com.quavoro.kit.okhttp.HttpRequest;

import java.io.IOException;

import okhttp3.Response;

public abstract class Loader<T> {
    /**
     * 请将返回的内容转换成T
     */
    public abstract T getResult(HttpRequest request, Response response) throws IOException;
}
