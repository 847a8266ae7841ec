/*
 * Collects headers, query parameters and body settings for one request by passing each call
 * straight to a single HttpRequest made in the constructor. getHttpRequest returns that same
 * instance, so the object that gets sent is the one these methods filled.
 */
package com.quavoro.kit.net;

import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.okhttp.HttpRequest;

import java.io.File;

public class RequestParams {
    private final HttpRequest httpRequest;

    public RequestParams() {
        this.httpRequest = new HttpRequest();
    }

    /**
     * Sets the charset HttpRequest uses to URL-encode parameters and in the body's content-type,
     * in place of the UTF-8 default.
     */
    public RequestParams(String charset) {
        httpRequest = new HttpRequest();
        httpRequest.setCharset(charset);
    }

    @Override
    public String toString() {
        return httpRequest.toString();
    }

    public void setBodyContentType(BodyType type) {
        httpRequest.setBodyContentType(type);
    }

    public void addHeader(String name, String value) {
        httpRequest.addHeader(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        httpRequest.addQueryStringParameter(name, value);
    }

    public void setBodyContent(String content) {
        httpRequest.setBodyContent(content);
    }

    public void addBodyParameter(String name, String value) {
        httpRequest.addBodyParameter(name, value);
    }

    public void addBodyParameter(String name,Object value){
        httpRequest.addBodyParameter(name,value);
    }

    public void addBodyParameter(String name, File file) {
        httpRequest.addBodyParameter(name, file);
    }


    public HttpRequest getHttpRequest() {
        return httpRequest;
    }
}
