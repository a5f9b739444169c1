package net.download;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a request's URL to its save path on a worker thread and reports to the callback on the main thread.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(final RequestParams request, final Callback.ProgressCallback<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(callback::onStarted);
                File target = new File(request.getSaveFilePath());
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getUri()).openConnection();
                    final long total = conn.getContentLengthLong();
                    target.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            main.post(() -> callback.onLoading(total > 0 ? total : current, current, true));
                        }
                    }
                    main.post(() -> {
                        callback.onSuccess(target);
                        callback.onFinished();
                    });
                } catch (final Exception e) {
                    main.post(() -> {
                        callback.onError(e, false);
                        callback.onFinished();
                    });
                }
            }
        }).start();
    }
}
