// Stand-in for okhttputils (com.zhy:okhttputils): the common part of its request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    protected abstract Request.Builder request();

    public RequestCall build() {
        Request.Builder builder = request().url(url);
        builder.headers(Headers.of(headers));
        // The call id is always 0 here, whereas okhttputils lets callers set it on the builder
        // with id(int).
        return new RequestCall(builder.build(), 0);
    }
}
