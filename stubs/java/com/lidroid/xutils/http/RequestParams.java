// Stand-in for xUtils 2 (not served by any registry): RequestParams, the body and query parameters of a request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<Object[]> body = new ArrayList<Object[]>();   // {name, String or File}
    private final List<String[]> query = new ArrayList<String[]>();  // {name, value}

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value == null ? "" : value});
    }

    public void addBodyParameter(String name, File file) {
        if (file != null) body.add(new Object[]{name, file});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    /**
     * The OkHttp request: query parameters go into the URL; POST sends the body parameters as a form
     * (multipart when a file is present), GET appends them to the URL as well.
     */
    public Request toRequest(HttpRequest.HttpMethod method, String url) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (String[] q : query) u.addQueryParameter(q[0], q[1]);
        if (method != HttpRequest.HttpMethod.POST) {
            for (Object[] p : body) if (p[1] instanceof String) u.addQueryParameter((String) p[0], (String) p[1]);
            return new Request.Builder().url(u.build()).get().build();
        }
        boolean multipart = false;
        for (Object[] p : body) multipart |= p[1] instanceof File;
        RequestBody requestBody;
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] p : body) {
                if (p[1] instanceof File) {
                    File f = (File) p[1];
                    mb.addFormDataPart((String) p[0], f.getName(),
                            RequestBody.create(f, MediaType.parse("application/octet-stream")));
                } else {
                    mb.addFormDataPart((String) p[0], (String) p[1]);
                }
            }
            requestBody = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Object[] p : body) fb.add((String) p[0], (String) p[1]);
            requestBody = fb.build();
        }
        return new Request.Builder().url(u.build()).post(requestBody).build();
    }
}
