// Stand-in for xUtils 2 (not served by any registry): HttpRequest, only holding the HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
