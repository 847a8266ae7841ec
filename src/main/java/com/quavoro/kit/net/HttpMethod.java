package com.quavoro.kit.net;

/**
 * The two request methods OkHttpHelper sends.
 */
public enum HttpMethod {
    POST, GET
}
