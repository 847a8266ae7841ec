// Stand-in for xUtils 2 (not served by any registry): HttpHandler, the handle returned by HttpUtils.send.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
