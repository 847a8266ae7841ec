/*
 * Holds what one OkHttp request needs and turns it into a URL and a RequestBody. Callers add
 * headers, query parameters and body parameters to ordered lists. OkHttpHelper then reads the
 * headers, asks buildQueryUrl or buildGetQueryUrl for the URL, and asks getRequestBody for the
 * body. The body form follows bodyContentType, which defaults to URL-encoded; setBodyContent
 * switches it to STRING_BODY, so a later setBodyContentType call overrides that switch. One
 * charset drives both the URL encoding and the content-type headers.
 */
package com.quavoro.kit.okhttp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpRequest {
    /**
     * query string parameters使用urlEncode编码
     */
    private String charset = "UTF-8"; // 编码
    /**
     * In milliseconds, 120000 by default; OkHttpHelper applies it as the connect, read and write
     * timeout alike.
     */
    private int connectTimeOut = 1000 * 120; // 连接超时时间
    private BodyType bodyContentType = BodyType.URLENCODED_BODY;
    /**
     * These are lists rather than maps, so insertion order is kept and a name may appear more than
     * once; body values may be Strings, Files or any other object.
     */
    private final List<Pair<String,String>> headers = new ArrayList<Pair<String, String>>();
    private final List<Pair<String,String>> queryStringParams = new ArrayList<Pair<String, String>>();
    private final List<Pair<String,Object>> bodyParams = new ArrayList<Pair<String, Object>>();
    private String bodyContent;
    private String saveFilePath;

    public void addHeader(String name, String value) {
        headers.add(new Pair<String, String>(name, value));
    }

    /**
     * Also switches the body to STRING_BODY, so this content goes out as application/json.
     */
    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
        this.bodyContentType = BodyType.STRING_BODY;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new Pair<String, String>(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Pair<String, Object>(name, value));
    }

    public void addBodyParameter(String name,Object value){
        bodyParams.add(new Pair<String, Object>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Pair<String, Object>(name, file));
    }

    public String buildQueryUrl(String baseUrl) throws IOException {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.contains("?")) {
            sb.append("?");
        } else {
            if (!baseUrl.endsWith("?")) sb.append("&");
        }
        for (int i = 0; i < queryStringParams.size(); i++) {
            Pair<String, String> keyValuePair = queryStringParams.get(i);
            String key = keyValuePair.first;
            String value = keyValuePair.second;
            if (TextUtils.isEmpty(key) || value == null) continue;
            // URLEncoder writes a space as '+', so each '+' becomes %20; a literal plus in the
            // input is already %2B and is left alone.
            sb.append(URLEncoder.encode(key,charset).replaceAll("\\+", "%20"));
            sb.append("=");
            sb.append(URLEncoder.encode(value,charset).replaceAll("\\+", "%20"));
            sb.append("&");
        }
        // The '&' is stripped first so that, when nothing was appended, the bare '?' can then be
        // removed.
        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (sb.charAt(sb.length() - 1) == '?') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Works like buildQueryUrl but also writes every body parameter into the query after the query
     * parameters. Each value becomes text through String.valueOf, so a File shows up as its path.
     * OkHttpHelper's GET branch uses this because it sends no body.
     */
    public String buildGetQueryUrl(String baseUrl) throws IOException {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.contains("?")) {
            sb.append("?");
        } else {
            if (!baseUrl.endsWith("?")) sb.append("&");
        }
        for (int i = 0; i < queryStringParams.size(); i++) {
            Pair<String, String> keyValuePair = queryStringParams.get(i);
            String key = keyValuePair.first;
            String value = keyValuePair.second;
            if (TextUtils.isEmpty(key) || value == null) continue;
            sb.append(URLEncoder.encode(key,charset).replaceAll("\\+", "%20"));
            sb.append("=");
            sb.append(URLEncoder.encode(value,charset).replaceAll("\\+", "%20"));
            sb.append("&");
        }

        for (int i = 0; i < bodyParams.size(); i++) {
            Pair<String, Object> keyValuePair = bodyParams.get(i);
            String key = keyValuePair.first;
            if (TextUtils.isEmpty(key) || keyValuePair.second == null) continue;
            String value = String.valueOf(keyValuePair.second);
            sb.append(URLEncoder.encode(key,charset).replaceAll("\\+", "%20"));
            sb.append("=");
            sb.append(URLEncoder.encode(value,charset).replaceAll("\\+", "%20"));
            sb.append("&");

        }

        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (sb.charAt(sb.length() - 1) == '?') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }



    /**
     * STRING_BODY and MULTIPART_BODY go straight to their builders. URLENCODED_BODY and FILE_BODY
     * share the last branch: exactly one parameter with a non-empty name holding a File is sent as
     * the raw body. Anything else, including FILE_BODY with two parameters, is URL-encoded.
     */
    public RequestBody getRequestBody() throws IOException {
        if (bodyContentType == BodyType.STRING_BODY) {
            return getStringBody();
        } else if (bodyContentType == BodyType.MULTIPART_BODY) {
            return getMultipartBody();
        } else {
            if (bodyParams.size() == 1) {
                Pair<String, Object> keyValuePair = bodyParams.get(0);
                if (!TextUtils.isEmpty(keyValuePair.first) && keyValuePair.second != null) {
                    if (keyValuePair.second instanceof File) {
                        return getFileBody(keyValuePair);
                    }
                }
            }
            return getUrlEncodedBody();
        }
    }


    /**
     * Without body parameters the content string is sent as it stands, unparsed. With body
     * parameters, non-empty content must parse as a JSON object. Each parameter is then added as a
     * string property that replaces any same-named key, so a value of 5 is sent as "5".
     */
    private RequestBody getStringBody() {

        MediaType mediaType = MediaType.parse("application/json" + ";charset=" + charset);

        JsonObject entity = null;
        if(!TextUtils.isEmpty(bodyContent)){
             entity =  new Gson().fromJson(bodyContent,JsonObject.class);
        }

        if(!bodyParams.isEmpty()){
            if(entity==null){
                entity = new JsonObject();
            }
            for(Pair<String,Object> pair:bodyParams){
                String key = pair.first;
                String value = String.valueOf(pair.second);
                if (TextUtils.isEmpty(key) || pair.second == null) continue;
                entity.addProperty(key,value);
            }

            return RequestBody.create(new Gson().toJson(entity),mediaType);
        }else{
            return RequestBody.create(bodyContent, mediaType);
        }
    }

    /**
     * File values become parts carrying the file name and a content type guessed from it; other
     * values become text fields through String.valueOf.
     */
    private RequestBody getMultipartBody() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        for (int i = 0; i < bodyParams.size(); i++) {
            Pair<String, Object> keyValuePair = bodyParams.get(i);
            if (TextUtils.isEmpty(keyValuePair.first) || keyValuePair.second == null) continue;
            if (keyValuePair.second instanceof File) {
                File file = (File) keyValuePair.second;
                String fileName = file.getName();
                String contentType = getFileContentType(file);
                multipartBuilder.addFormDataPart(keyValuePair.first, fileName, RequestBody.create(file, MediaType.parse(contentType)));
            } else {
                multipartBuilder.addFormDataPart(keyValuePair.first, String.valueOf(keyValuePair.second));
            }
        }
        return multipartBuilder.build();
    }

    private RequestBody getFileBody(Pair<String, Object> keyValuePair) {

        if (TextUtils.isEmpty(keyValuePair.first) || keyValuePair.second == null) return null;

        File file = (File) keyValuePair.second;
        String contentType = getFileContentType(file);
        return RequestBody.create(file, MediaType.parse(contentType));

    }

    /**
     * Joins the valid pairs with '&', encoded like the query string: a="x y" and b="1" give
     * a=x%20y&b=1. With no valid pairs the body is empty.
     */
    private RequestBody getUrlEncodedBody() throws IOException {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bodyParams.size(); i++) {
            Pair<String, Object> keyValuePair = bodyParams.get(i);
            String key = keyValuePair.first;
            String value = String.valueOf(keyValuePair.second);
            if (TextUtils.isEmpty(key) || keyValuePair.second == null) continue;
            if (sb.length() > 0) sb.append("&");
            sb.append(URLEncoder.encode(key, charset).replaceAll("\\+", "%20"));
            sb.append("=");
            sb.append(URLEncoder.encode(value, charset).replaceAll("\\+", "%20"));
        }

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded" + ";charset=" + charset);
        return RequestBody.create(sb.toString(), mediaType);
    }

    /**
     * Guesses the type from the file name, falling back to application/octet-stream when nothing
     * matches or the lookup throws.
     */
    private static String getFileContentType(File file) {

        String fileName = file.getName();
        String contentType = null;
        try {
            // The name is percent-encoded except for the listed characters, which keep '.' and so
            // the extension intact for the lookup.
            String encodedName = Uri.encode(fileName, "-![.:/,?&=]");
            contentType = HttpURLConnection.guessContentTypeFromName(encodedName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/octet-stream";
        }
        // A trailing /jpg becomes /jpeg, so image/jpg is sent as image/jpeg.
        return contentType.replaceFirst("/jpg$", "/jpeg");
    }

    /**
     * Builds debug text with body parameters, then query parameters, each as unencoded name=value&
     * with the last '&' kept. For example, body a=1 with query b=2 gives a=1&b=2&.
     */
    @Override
    public String toString() {
        StringBuilder mParams = new StringBuilder();
        if (!bodyParams.isEmpty()) {
            for (Pair<String, Object> pair : bodyParams) {
                mParams.append("");
                mParams.append(pair.first);
                mParams.append("=");
                mParams.append(pair.second);
                mParams.append("&");
            }
        }

        if (!queryStringParams.isEmpty()) {
            for (Pair<String, String> pair : queryStringParams) {
                mParams.append("");
                mParams.append(pair.first);
                mParams.append("=");
                mParams.append(pair.second);
                mParams.append("&");
            }
        }

        return mParams.toString();
    }


    /**
     * Returns the live list, so changes made through it alter the request.
     */
    public List<Pair<String, Object>> getBodyParams() {
        return bodyParams;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }


    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setBodyContentType(BodyType bodyContentType) {
        this.bodyContentType = bodyContentType;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }


    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
