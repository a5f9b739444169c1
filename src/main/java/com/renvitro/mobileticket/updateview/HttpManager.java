/*
 * Contract for the network layer used by update code. It covers asynchronous GET and POST requests
 * whose body or error text comes back through StringCallback2. It also covers downloading a file
 * into a directory and name, reported through DownloadCallback. Because it extends Serializable,
 * implementations and their fields must be serializable for serialization to succeed.
 */
package com.renvitro.mobileticket.updateview;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Http请求接口，业务项目需实现此接口，实现自己的请求逻辑
 */
public interface HttpManager extends Serializable {
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params,
                  @NonNull final StringCallback2 callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params,
                   @NonNull final StringCallback2 callBack);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        /**
         * Receives the downloaded file itself, despite the parameter name.
         */
        void onComplete(File path);

        void onError(String msg);
    }

    interface StringCallback2 {
        void onSuccess(String response);

        void onError(String error);
    }
}
