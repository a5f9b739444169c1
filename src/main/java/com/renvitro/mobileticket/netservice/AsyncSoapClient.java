/*
 * Runs SOAP 1.1 calls with ksoap2 on a shared fixed-size thread pool and hands each result back to
 * a SoapCallback through a Handler. callAsync builds the transport, request and envelope on the
 * calling thread. A pool task then makes the call, retries once with a SOAPAction if the first
 * attempt throws an IOException, and posts the outcome. The handler picks onSuccess or onFailure
 * from msg.arg1, which is MSG_FAILURE exactly when the posted object is an Exception. executor and
 * threadCount are static and shared by every call; setThreadPoolSize replaces the pool.
 */
package com.renvitro.mobileticket.netservice;

import androidx.collection.SimpleArrayMap;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 异步SOAP客户端.
 */
public class AsyncSoapClient {

    private static int threadCount = 5;
    /**
     * Created when the class loads. callAsync creates a new one if this pool has been shut down.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(threadCount);
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILURE = 1;

    /**
     * Its only use is setting envelope.dotNet, which switches ksoap2's .NET-compatible
     * serialization.
     */
    public static boolean debug = false;


    /**
     * 异步调用WebService的Post方式.
     *
     * @param endPoint   WebService的服务URL.
     * @param namespace  WebService的命名空间.
     * @param methodName 调用的方法名.
     * @param mapParams  传递的参数，可为null.
     * @param callback   回调接口，在主线程中调用.
     */
    public static void callAsync(final String endPoint,
                                 final String namespace,
                                 final String methodName,
                                 final SimpleArrayMap<String, String> mapParams, final AsyncSoapClient.SoapCallback callback) {
        //创建一个与服务器链接的HttpTransportSE对象，传递WSDL地址给对象
        final HttpTransportSE transport = new HttpTransportSE(endPoint);
        transport.debug = true;
        //使用请求的方法名创建一个SoapObject
        final SoapObject request = new SoapObject(namespace, methodName);

        /** 开始传递参数信息 **/
        if (mapParams != null) {
            // The map is read by index. keyAt together with get adds every entry as a request
            // property, in the map's order.
            for (int i = 0; i < mapParams.size(); i++) {
                String k = mapParams.keyAt(i);
                request.addProperty(k, mapParams.get(k));
            }
        }

        //使用SOAP1.1协议创建Envelop对象
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = debug;
        envelope.setOutputSoapObject(request);

        // The no-argument Handler binds to the Looper of the thread that calls callAsync, and
        // callbacks run on that thread. Calling callAsync from a thread without a Looper throws.
        final Handler resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // callback is not checked for null before use.
                if (msg.arg1 == MSG_SUCCESS) {
                    callback.onSuccess((SoapObject) msg.obj);
                } else {
                    callback.onFailure((Exception) msg.obj);
                }
            }
        };

        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(threadCount);
        }

        executor.submit(new Runnable() {
            // arg1为MSG_SUCCESS时携带返回数据(可能为null)，为MSG_FAILURE时携带Exception对象。
            @Override
            public void run() {
                Object result = null;
                try {
                    // This sets a process-wide system property before each call, so keep-alive is
                    // turned off for every HTTP connection in the process.
                    System.setProperty("http.keepAlive", "false");
                    // The first attempt sends no SOAPAction.
                    transport.call(null, envelope);
                    //获取服务器响应返回的SoapObject
                    if (envelope.getResponse() != null) {
                    	// The callback receives bodyIn, the whole response body, rather than the
                    	// getResponse value. When getResponse is null, result stays null and
                    	// onSuccess gets null.
                    	result = envelope.bodyIn;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // 不带SOAPAction失败时，带上SOAPAction重试一次
                    try {
                        // The action is plain concatenation. A namespace without a trailing
                        // separator runs straight into the method name.
                        transport.call(namespace + methodName, envelope);
                        //获取服务器响应返回的SoapObject
                        if (envelope.getResponse() != null) {
                        	result = envelope.bodyIn;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        //出现异常，回调失败，携带Exception对象。
                        result = e2;
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    //出现异常，回调失败，携带Exception对象。
                    result = e;
                } finally {
                	// Because this is in finally, one message is posted on each of these paths.
                	// what is always MSG_SUCCESS and arg1 carries the outcome. For example, an
                	// XmlPullParserException gives arg1 = MSG_FAILURE and calls onFailure.
                	resultHandler.sendMessage(resultHandler.obtainMessage(MSG_SUCCESS,
                	        result instanceof Exception ? MSG_FAILURE : MSG_SUCCESS, 0, result));
                }
            }
        });
    }

    /**
     * 调节线程池大小.
     *
     * @param size 线程池大小.
     */
    public static void setThreadPoolSize(int size) {
        // shutdownNow drops calls still queued on the old pool, so their callbacks never run. It
        // also interrupts calls that are running.
        threadCount = size;

        // 清空原来的线程池中的空闲线程，若有活动的线程则尝试停止.
        executor.shutdownNow();

        // 重新创建一个线程池.
        executor = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * 用于回调的WebService调用.
     * 集中处理WebService运行结果.
     * 用户的类需要实现这个接口对WebService结果数据进行处理.
     *
     */
    public interface SoapCallback {
        /**
         * 请求WebService成功时返回的结果处理.
         *
         * @param result 返回的数据包.
         */
        void onSuccess(SoapObject result);

        /**
         * 请求WebService失败时返回的结果处理.
         *
         * @param e 错误信息.
         */
        void onFailure(Exception e);
    }
}
