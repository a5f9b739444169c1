/*
 * Makes a blocking SOAP 1.1 call and returns the response as a string. Arguments are sent as arg0,
 * arg1 and so on, along with the stored token when one is present and a signToken digest built
 * from the non-blank arguments, a signing-key resource and the token.
 */
package com.renvitro.mobileticket.soap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.updateview.util.DigestUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.io.IOException;
import java.util.TreeMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapClient {
	private String namespace;
	private String url;
	private Context context;
	private String tag = "webService";

	/**
	 * soap客户端
	 * @param namespace 命名空间
	 * @param url 访问接口地址
	 * @param context 环境上下文
	 */
	public SoapClient(String namespace,String url,Context context){
		this.namespace = namespace;
		this.url = url;
		this.context = context;
	}
	
	/**
	 * 调用webService的方法
	 * @param methodName 调用webservice方法名
	 * @param params 调用方法的参数
	 * @return 返回接口请求参数的结果
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public String invoke(String methodName,String[] params) throws XmlPullParserException, IOException {
		// 15000 ms timeout; the call runs on the calling thread.
		HttpTransportSE transport = new HttpTransportSE(url,15000);
		transport.debug = false;
		SoapObject request = new SoapObject(namespace, methodName);
		
		TreeMap<String, String> signMap = new TreeMap<String, String>();
		String logstr = "";
		for (int i = 0; i < params.length; i++) {
			request.addProperty("arg" + i, params[i]);
			logstr += params[i] + "   |   ";

			// Every parameter is sent, but only non-blank ones are signed; a null entry throws
			// here.
			if (!TextUtils.isEmpty(params[i].trim())) {
				signMap.put("arg" + i, params[i]);
			}
		}

		String token = UserInfoPrefs.getToken(context).trim();
		if(!TextUtils.isEmpty(token)){
			request.addProperty("token", token);
		}
		// Joins keys and values into one run. Example: params {"x", "", "y"} give {arg0=x,
		// arg2=y}, then arg0=x,arg2=y, then arg0xarg2y. Spaces and '=' inside values are removed
		// as well, and keys sort as strings, so arg10 comes before arg2.
		String signTag = signMap.toString();
		signTag = signTag.substring(1, signTag.length() - 1);
		signTag = signTag.replace(" ", "");
		signTag = signTag.replace("=", "").replace(",arg", "arg")
				.trim();
		
		// 参数加上接口签名密钥和 token
		signTag += context.getResources().getString(R.string.SIGN_KEY) + token;
		signTag = signTag.trim();
		// An empty token still goes into the signed text, adding nothing, while the token property
		// itself is left out of the request.
		String finalSignStr = DigestUtils.digest(signTag);
		request.addProperty("signToken", finalSignStr);
		Log.i(tag, methodName+"    "+logstr);

		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelop.bodyOut = request;
		envelop.dotNet = false;
        Log.i(tag, namespace + methodName);
        Log.i(tag, url + methodName);
		transport.call(namespace + methodName, envelop);
		Object soapObject = envelop.getResponse();
		// A null response becomes an empty string rather than an error.
		if (soapObject == null) {
			return "";
		}

		return soapObject.toString();
	}
}
