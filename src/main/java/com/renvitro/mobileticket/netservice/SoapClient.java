/*
 * Synchronous SOAP 1.1 client bound to one namespace and one endpoint. call encrypts each non-null
 * argument with XxteaCipher, sends the results as properties arg0, arg1 and so on, and returns the
 * response as text. callService hands the call to the soap package's SoapClient together with the
 * application instance. Both methods block the calling thread until the transport call returns.
 */
package com.renvitro.mobileticket.netservice;

import com.renvitro.mobileticket.mApplication;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapClient {
	private String namespace = "";
	private String url = "";
	private String serviceTag = "webService";

	public SoapClient(String nameSpace, String url_service) {
		namespace = nameSpace;
		url = url_service;
	}

	public String call(String method, String[] params)
			throws XmlPullParserException, IOException {
		String result = "";
		// 生成调用WebService方法的HTTP请求
		HttpTransportSE httpTransportSE = new HttpTransportSE(
				url, 15000);
		httpTransportSE.debug=false;
		// 指定WebService的命名空间和调用的方法名
		SoapObject request = new SoapObject(
				namespace, method);
		// 设置需调用WebService接口需要传入的参数，参数值经XXTEA加密后Base64编码
		String logMessage = "";
		for (int i = 0; i < params.length; i++) {
			// Null entries are skipped, but they still use up their index, so each property name
			// keeps its array position. For example, params {"a", null, "c"} sends arg0 and arg2.
			if (params[i] != null) {
				String ss = params[i];
				// getBytes() with no charset uses the platform default encoding, for both the
				// argument and the key.
				String encrypted = XxteaCipher
						.encryptToBase64(ss.getBytes(),
								"YOUR_XXTEA_KEY".getBytes());
				request.addProperty("arg" + i, encrypted);
				logMessage += ss + "   |   ";
			}
		}
		// 生成调用WebService方法的SOAP请求信息,SOAP 1.1
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = false;
		// 调用WebService
		httpTransportSE.call(namespace + method,
				envelope);
		// 获取返回的数据
		Object object = envelope.getResponse();
		// 获取返回的结果
		if (object != null) {
			// The response is converted to text. When there is no response, the empty initial
			// result is returned.
			result = object.toString();
		}
		return result;

	}

	/**
	 * Signed call: plain arguments with the token and signToken (soap.SoapClient).
	 */
	public String callService(String method, String[] params)
			throws XmlPullParserException, IOException {
		return new com.renvitro.mobileticket.soap.SoapClient(namespace, url, mApplication.getInstance()).invoke(method, params);
	}
}
