/*
 * Implements the update HttpManager with two HTTP libraries: GET and POST go through OkHttpUtils,
 * and file downloads go through xUtils. Each call forwards the library's success, error, start and
 * progress events to the caller's callback. POST bodies are a JSON object built by hand from the
 * string map, with entries ordered by EntryComparator and keys and values escaped. Downloads are
 * saved as appupdate.apk in the given directory.
 */
package com.renvitro.mobileticket.http.update;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renvitro.mobileticket.updateview.HttpManager;
import com.renvitro.mobileticket.utils.EntryComparator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.MediaType;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateAppHttpUtil implements HttpManager {

    private Context mContext;
    private SSLContext mSSLContext;

    public UpdateAppHttpUtil(Context context) {
        this.mContext = context;
    }

    public UpdateAppHttpUtil() {
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final StringCallback2 callback) {
        // The map entries become query parameters of the GET request.
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception's message is passed on, and that message may be null.
                callback.onError(e.getMessage());
            }
        });
    }


    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final StringCallback2 callback) {
        // Sends the map as a JSON body of string values, not as form fields.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .content(toJson(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        RequestParams request = new RequestParams(url);
        // The file path is the directory plus a fixed name, so every download targets the same
        // file there.
        request.setSaveFilePath(path + File.separator + "appupdate" + ".apk");

        x.http().get(request, new Callback.ProgressCallback<File>() {

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex.getMessage());
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Turns bytes into a whole percentage with long arithmetic, multiplying before
                // dividing. For example, 3000 of 12000 bytes gives 300000 / 12000 = 25.
                callback.onProgress(current * 100 / total, total);
            }

            @Override
            public void onSuccess(File result) {
                callback.onComplete(result);
            }
        });
    }

    /**
     * Builds a flat JSON object in which every value is a string. For example, entries sorted as
     * a→1 then b→2 give {"a":"1","b":"2"}.
     */
    private static String toJson(Map<String, String> params) {
        String jsonString = "{";
        List<Map.Entry<String, String>> paramsList = new ArrayList<Map.Entry<String, String>>();
        paramsList.addAll(params.entrySet());
        Collections.sort(paramsList, new EntryComparator());

        for (Map.Entry<String, String> entry : paramsList) {
            jsonString += "\"" + escapeJson(entry.getKey()) + "\":\"" + escapeJson(entry.getValue()) + "\",";
        }

        // Drops the trailing comma left by the loop. An empty map skips this step and yields {}.
        if (!paramsList.isEmpty()) {
            jsonString = jsonString.substring(0, jsonString.length() - 1);
        }
        jsonString += "}";
        return jsonString;
    }

    // Escapes backslashes and quotes so a value cannot break out of its JSON string
    private static String escapeJson(String value) {
        // A null key or value becomes the text null instead of failing.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
