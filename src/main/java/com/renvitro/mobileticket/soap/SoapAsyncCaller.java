/*
 * Runs a SOAP 1.1 call on a shared fixed thread pool and passes the parsed response or an
 * exception to a callback through a Handler. The Handler is created inside request(), so request
 * must be called on a thread with a Looper, and the callbacks run on that thread. When the first
 * attempt fails with an IOException, the call is retried once with a SOAPAction of namespace plus
 * method name.
 */
package com.renvitro.mobileticket.soap;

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

public class SoapAsyncCaller {
	/**
	 * Copied into the envelope's dotNet flag on each request.
	 */
	public static boolean debugEnabled;
	private static int poolSize = 5;// 默认线程池数量
	public static final int SUCCESS = 0, ERROR = 1;
	private static ExecutorService executor = Executors
			.newFixedThreadPool(poolSize);// 创建固定线程池

	public interface SoapCallback {
		void onSuccess(SoapObject response);

		void onFailure(Exception e);
	}

	public static void request(final String endPoint, final String namespace, final String methodName,
			SimpleArrayMap<String, String> mapParams, final SoapCallback callback) {
		final HttpTransportSE transport = new HttpTransportSE(endPoint);
		transport.debug = true;

		final SoapObject request = new SoapObject(namespace, methodName);
		if (null != mapParams) {// 传入参数
			for (int i = 0; i < mapParams.size(); i++) {
				String name = mapParams.keyAt(i);
				request.addProperty(name, mapParams.get(name));
			}
		}
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.dotNet = debugEnabled;
		envelope.setOutputSoapObject(request);

		final Handler responseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 carries the outcome; the message's what field is SUCCESS in both cases.
				if (msg.arg1 == SUCCESS) {
					callback.onSuccess((SoapObject) msg.obj);
				} else {
					callback.onFailure((Exception) msg.obj);
				}
			}
		};

		// Recreates the pool if it was shut down, so requests made after a shutdown still run.
		if (null == executor || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(poolSize);
		}

		executor.submit(new Runnable() {
			@Override
			public void run() {
				// result stays null when the response is empty or a runtime exception escapes;
				// null is not an Exception, so it is delivered as SUCCESS with a null SoapObject.
				Object result = null;
				try {
					// Turns off HTTP keep-alive for the whole process before each call.
					System.setProperty("http.keepAlive", "false");
					transport.call(null, envelope);
					if (null != envelope.getResponse()) {
						result = envelope.bodyIn;
					}
				} catch (IOException e) {
					e.printStackTrace();
					// 请求错误，带 SOAPAction 再次请求
					try {
						transport.call(namespace + methodName, envelope);
						if (null != envelope.getResponse()) {
							result = envelope.bodyIn;
						}
					} catch (Exception e2) {
						e2.printStackTrace();
						result = e2;
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					result = e;
				} finally {
					// 通过 Handler 回调结果
					responseHandler.sendMessage(responseHandler.obtainMessage(
							SUCCESS, result instanceof Exception ? ERROR : SUCCESS, 0, result));
				}
			}
		});
	}

	/**
	 * shutdownNow interrupts running calls and drops queued ones before the new pool is created.
	 */
	public static void setPoolSize(int poolSize) {
		SoapAsyncCaller.poolSize = poolSize;
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(SoapAsyncCaller.poolSize);
	}
}
