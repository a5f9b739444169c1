package com.renvitro.mobileticket.netservice;

import java.io.IOException;

import org.ksoap2.serialization.l;
import org.ksoap2.serialization.n;
import org.ksoap2.transport.a_2;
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
		a_2 httpTransportSE = new a_2(
				url, 15000);
		httpTransportSE.g=false;
		// 指定WebService的命名空间和调用的方法名
		l request = new l(
				namespace, method);
		// 设置需调用WebService接口需要传入的参数，参数值经XXTEA加密后Base64编码
		String logMessage = "";
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null) {
				String ss = params[i];
				String encrypted = XxteaCipher
						.encryptToBase64(ss.getBytes(),
								"YOUR_XXTEA_KEY".getBytes());
				request.s("arg" + i, encrypted);
				logMessage += ss + "   |   ";
			}
		}
		// 生成调用WebService方法的SOAP请求信息,SOAP 1.1
		n envelope = new n(
				110);
		envelope.m_2 = request;
		envelope.P = false;
		// 调用WebService
		httpTransportSE.c(namespace + method,
				envelope);
		// 获取返回的数据
		Object object = envelope.o();
		// 获取返回的结果
		result = object.toString();
		return result;

	}
}
