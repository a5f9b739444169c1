// Stand-in for okhttputils (com.zhy:okhttputils): runs a built request and delivers the result on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        call = utils.getOkHttpClient().newCall(request);
        if (callback != null) callback.onBefore(request, id);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                deliver(c, e, null, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) throw new IOException("Canceled!");
                    // Success is judged here by response.isSuccessful() alone; okhttputils instead
                    // asks the callback's validateReponse, so overriding that method changes
                    // nothing in this stub.
                    if (!response.isSuccessful()) throw new IOException("request failed , response's code is : " + response.code());
                    Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    deliver(c, null, result, callback);
                } catch (Exception e) {
                    deliver(c, e, null, callback);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void deliver(final Call c, final Exception e, final Object result, final Callback callback) {
        if (callback == null) return;
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (e != null) callback.onError(c, e, id);
                else callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
