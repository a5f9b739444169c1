/*
 * Checks a server XML file for a newer build of the app, then downloads the APK and opens the
 * installer, reporting each outcome to the caller's Handler as one of the MSG_ codes. checkVersion
 * reads the installed versionCode, fetches and parses the XML on a new thread, and stores the
 * result in updateInfo for showUpdateDialog. startDownload shows a progress dialog and runs
 * DownloadThread, which streams the file into downloadDir; installApk later opens the file from
 * that directory. The cancelled flag and the progress dialog are shared between the UI thread and
 * the download thread.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.renvitro.mobileticket.netcar.entity.UpdateInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本升级实现逻辑类
 */
public class AppUpdater {
    /**
     * Values of Message.what sent to the handler; the caller decides what each one means to the
     * user, and only MSG_UPDATE_AVAILABLE carries an object.
     */
    public static final int MSG_UP_TO_DATE = 0;          //app无需更新
    public static final int MSG_UPDATE_AVAILABLE = 1;    //app需要更新
    public static final int MSG_HTTP_ERROR = 2;        //http 异常
    public static final int MSG_NO_INFO = 3;           //xml 里没有需要的信息
    public static final int MSG_NO_STORAGE = 4;        //没有Storage
    public static final int MSG_IO_ERROR = 5;          //IoException
    public static final int MSG_BAD_URL = 6;           //MalformedURLException
    public static final int MSG_XML_ERROR = 7;         //XmlPullParserException
    public static final int MSG_CANCELLED = 8;           //用户取消下载
    public static final int MSG_DOWNLOAD_FAILED = 9;    //下载读取结束

    /**
     * Created anew by each startDownload call and null before the first one, which is why the
     * progress helpers check for null.
     */
    private ProgressDialog progressDialog;        // 下载时的提示框
    private String updateXmlUrl;                    // Apk升级信息的文件
    /**
     * Set by DownloadThread once storage is found mounted; installApk rebuilds the same path
     * itself while this is still null.
     */
    private String downloadDir;                    //apk文件下载到设备的目录
    private String logTag = "_Log";
    /**
     * Volatile because the cancel button writes it on the UI thread while DownloadThread's loop
     * reads it.
     */
    private volatile boolean cancelled = false;                    //下载是否被取消
    /**
     * Written by checkVersion's worker thread and read by showUpdateDialog, so it stays null until
     * a check gets an HTTP 200 response.
     */
    private UpdateInfo updateInfo;                    //存储在updateXmlUrl中的升级信息
    private Handler handler;                        //handler
    private Activity activity;


    public AppUpdater(Activity activity, Handler mHandler, String updateXML_Url) {
        this.activity = activity;
        handler = mHandler;
        updateXmlUrl = updateXML_Url;
    }

    //设置进度条最大值
    private void setProgressMax(final int max) {
        if (progressDialog == null) {
            return;
        }
        // Called from DownloadThread, so the dialog change is posted to the UI thread, where
        // Android views must be touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMax(max);
            }
        });
    }

    //更新进度条
    private void updateProgress(final int progress) {
        if (progressDialog == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
            }
        });
    }


    /**
     * 获取本地apk版本，与服务器返回Xml解析对比，是否需要更新
     *
     * @throws PackageManager.NameNotFoundException
     */
    public void checkVersion() throws PackageManager.NameNotFoundException {

        //获取当前程序的版本号
        final int app_versionCode = AppVersionUtils.getInstalledVersionCode(activity.getApplicationContext(), activity.getApplicationContext().getPackageName());

        //从服务器xml文件中获取对应的升级信息
        new Thread() {
            public void run() {
                super.run();
                HttpURLConnection conn = null;
                try {
                    Log.i(logTag, "up checkVersion --> run");
                    URL url = new URL(updateXmlUrl);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // Gives up connecting after 2000 ms; a timeout surfaces as an IOException and
                    // so as MSG_IO_ERROR.
                    conn.setConnectTimeout(2000);
                    conn.setRequestMethod("GET");
                    // Only status 200 is parsed; any other status sends MSG_HTTP_ERROR without
                    // reading the body.
                    if (conn.getResponseCode() == 200) {
                        Log.i(logTag, "run checkVersion connected");
                        InputStream inputStream = conn.getInputStream();
                        //通过xmlPullPparse解析xml
                        XmlPullParser xmlPullParser = Xml.newPullParser();
                        xmlPullParser.setInput(inputStream, "utf-8");
                        int eventType = xmlPullParser.getEventType();
                        // The field is replaced before parsing, so if parsing throws part-way,
                        // showUpdateDialog later sees the partly filled object.
                        updateInfo = new UpdateInfo();
                        // Only a versionCode tag decides success; the other tags are optional and
                        // stay unset when absent.
                        boolean hasVersion = false;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    // Tags are matched by name at any depth, and a repeated tag
                                    // overwrites the earlier value.
                                    if ("versionCode".equals(xmlPullParser
                                            .getName())) {
                                        // nextText reads the element's text and leaves the parser
                                        // on its end tag, e.g. <versionCode>12</versionCode>
                                        // yields 12.
                                        updateInfo.setVersionCode(Integer.parseInt(xmlPullParser
                                                .nextText()));  //版本号
                                        hasVersion = true;
                                    } else if ("versionName".equals(xmlPullParser
                                            .getName()))
                                        updateInfo.setVersionName(xmlPullParser.nextText());    //版本名称
                                    else if ("appName".equals(xmlPullParser
                                            .getName()))
                                        updateInfo.setAppName(xmlPullParser.nextText());    //app名称
                                    else if ("url".equals(xmlPullParser
                                            .getName()))
                                        updateInfo.setApkUrl(xmlPullParser.nextText());    //apk下载地址
                                    else if ("description".equals(xmlPullParser
                                            .getName()))
                                        updateInfo.setDescription(xmlPullParser
                                                .nextText());   //更新描述信息
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        }
                        if (hasVersion) {
                            // Compares integer codes: installed 11 against server 12 offers an
                            // update, while a server value of 12 or lower reports up to date.
                            if (app_versionCode < updateInfo.getVersionCode()) {                //获取的版本比现在的版本高
                                Message msg = new Message();
                                msg.what = MSG_UPDATE_AVAILABLE;
                                // The parsed UpdateInfo rides along so the caller can pass it to
                                // startDownload or installApk.
                                msg.obj = updateInfo;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(MSG_UP_TO_DATE);        //已是最新版本了
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_NO_INFO);            //没有获取到更新信息
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_HTTP_ERROR);
                    }
                } catch (MalformedURLException e) {
                    // MalformedURLException is an IOException, so it has to be caught first to get
                    // its own code.
                    handler.sendEmptyMessage(MSG_BAD_URL);
                    e.printStackTrace();
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_IO_ERROR);
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    handler.sendEmptyMessage(MSG_XML_ERROR);
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }.start();
    }

    // 下载安装包
    public void startDownload(UpdateInfo info) {
        // Cleared so a cancel from an earlier download does not stop this one at its first loop
        // check.
        cancelled = false;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        // With back and outside taps disabled, the dialog's cancel button is the only way to stop
        // the download.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在更新...");
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The loop reads the flag only between reads, so at most one more chunk is
                        // read and written after the tap.
                        cancelled = true;
                        handler.sendEmptyMessage(MSG_CANCELLED);
                        return;
                    }
                });

        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();

            DownloadThread thread = new DownloadThread(info);
            thread.start();
        }
    }

    //下载thread
    private class DownloadThread extends Thread {
        /**
         * Shadows the outer updateInfo field; the download uses only the object passed to
         * startDownload.
         */
        UpdateInfo updateInfo;

        public DownloadThread(UpdateInfo info) {
            this.updateInfo = info;
        }

        @Override
        public void run() {
            super.run();
            HttpURLConnection conn = null;
            InputStream inputSteam = null;
            FileOutputStream fileOutput = null;
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED))    // 如果存储卡存在
                {
                    // Stored in the shared field so installApk later looks in the same directory.
                    downloadDir = Environment.getExternalStorageDirectory()
                            .getPath() + "/download";
                    URL url = new URL(updateInfo.getApkUrl());
                    // create the new connection
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // set up some things on the connection
                    conn.setReadTimeout(1000 * 20);
                    // and connect!
                    int max = conn.getContentLength();
                    // Content length is -1 when the server does not send it, and that value
                    // becomes the progress maximum as is.
                    setProgressMax(max);
                    inputSteam = conn.getInputStream();

                    // 检查路径是否存在，不存在则创建路径
                    File f = new File(downloadDir);
                    // mkdirs also creates missing parent folders; if it fails, opening the output
                    // stream throws and MSG_IO_ERROR is sent.
                    if (!f.exists())
                        f.mkdirs();

                    File outputFile = new File(downloadDir, updateInfo.getAppName());
                    // Compares canonical paths so a name such as ../x.apk, which would resolve
                    // outside downloadDir, is rejected and reported as MSG_IO_ERROR.
                    if (!isInsideDir(f, outputFile))
                        throw new IOException("invalid apk file name: " + updateInfo.getAppName());
                    if (outputFile.exists())
                        outputFile.delete();
                    fileOutput = new FileOutputStream(
                            outputFile);

                    int downloadSize = 0;
                    byte[] bytes = new byte[1024];
                    int readSize;
                    while (!cancelled) {
                        readSize = inputSteam.read(bytes);    //读取inputSteam流大小，并返回实际所读取的字节的大小
                        // read returns -1 at end of stream, so a complete download also ends here
                        // with MSG_DOWNLOAD_FAILED, while leaving through the cancelled flag sends
                        // nothing from this loop.
                        if (readSize <= 0) {    //read(bytes)已经读取完，返回-1
                            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                            break;
                        }
                        downloadSize += readSize;
                        // Progress is the running byte total; after three full 1024-byte reads it
                        // is 3072.
                        updateProgress(downloadSize);
                        fileOutput.write(bytes, 0, readSize);

                    }
                    fileOutput.close();
                    inputSteam.close();

                } else {
                    handler.sendEmptyMessage(MSG_NO_STORAGE);
                }
            } catch (MalformedURLException e) {
                handler.sendEmptyMessage(MSG_BAD_URL);
                e.printStackTrace();
            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_IO_ERROR);
                e.printStackTrace();
            } finally {
                // Runs on every path, including when an exception came before either stream was
                // opened, since closeQuietly skips null.
                closeQuietly(fileOutput);
                closeQuietly(inputSteam);
                if (conn != null)
                    conn.disconnect();
            }
            // cancel the dialog
            progressDialog.dismiss();

        }
    }

    //启动安装apk
    public void installApk(UpdateInfo info) {
        Log.i(logTag, "installApk");
        // Rebuilds the download path when no download ran in this object, so installApk can be
        // called on its own.
        if (downloadDir == null || downloadDir.isEmpty())
            downloadDir = Environment.getExternalStorageDirectory().getPath() + "/download";

        File file = new File(downloadDir, info.getAppName());
        try {
            // Applies the same containment check as the download; a name outside the directory, or
            // a failed path lookup, returns without installing.
            if (!isInsideDir(new File(downloadDir), file))
                return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!file.exists())
            return;


        Log.i(logTag, "run apk:" + file.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the file to the system installer as a file Uri with the APK MIME type.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // After starting the installer the activity is finished and the process killed, so this
        // method never returns to its caller.
        activity.finish();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    //判断文件是否位于指定目录之下
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling such as /sdcard/download2/a.apk from passing for
        // the directory /sdcard/download.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored update description with buttons wired to the caller's listeners; without a
     * completed check it sends MSG_NO_INFO instead.
     */
    public void showUpdateDialog(DialogInterface.OnClickListener more_listener,
                                 DialogInterface.OnClickListener cancel_listener) {

        if (updateInfo == null) {
            handler.sendEmptyMessage(MSG_NO_INFO);
            return;
        }

        AlertDialog.Builder outterDialog = new AlertDialog.Builder(
                activity);
        outterDialog.setTitle("版本升级");
        outterDialog.setMessage(updateInfo
                .getDescription().replace("|", "\n"));
        outterDialog.setPositiveButton("更新", more_listener);
        outterDialog.setNegativeButton("取消", cancel_listener);
        outterDialog.setCancelable(false);

        if (activity != null && !activity.isFinishing())
            outterDialog.show();
    }

}
