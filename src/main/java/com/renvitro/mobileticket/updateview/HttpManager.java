package com.renvitro.mobileticket.updateview;

import androidx.annotation.g0;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Http请求接口，业务项目需实现此接口，实现自己的请求逻辑
 */
public interface HttpManager extends Serializable {
    void asyncGet(@g0 String url, @g0 Map<String, String> params,
                  @g0 final StringCallback2 callBack);

    void asyncPost(@g0 String url, @g0 Map<String, String> params,
                   @g0 final StringCallback2 callBack);

    void download(@g0 String url, @g0 String path, @g0 String fileName, @g0 final DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onComplete(File path);

        void onError(String msg);
    }

    interface StringCallback2 {
        void onSuccess(String response);

        void onError(String error);
    }
}
