// Stand-in for okhttputils (com.zhy:okhttputils): GET request builder, params appended to the query.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    protected Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        // Merges into the map and ignores null, unlike okhttputils, where params replaces the map.
        if (params != null) this.params.putAll(params);
        return this;
    }

    @Override
    protected Request.Builder request() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        url = b.build().toString();
        return new Request.Builder().get();
    }
}
