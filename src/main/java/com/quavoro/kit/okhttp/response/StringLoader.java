package com.quavoro.kit.okhttp.response;

import com.quavoro.kit.okhttp.HttpRequest;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads the whole response body as text.
 */
public class StringLoader extends Loader<String> {
    @Override
    public String getResult(HttpRequest request, Response response) throws IOException {
        return response.body().string();
    }
}
