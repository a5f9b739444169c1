/*
 * Sorts a fetched reply by MIME type into HTML, TEXT or STREAM, writes a typed response to a
 * servlet response, and swaps '*' and '+' around URL encoding.
 */
package com.zy.framework.core.proxyboard;

import com.zy.framework.core.proxyboard.response.HtmlResponse;
import com.zy.framework.core.proxyboard.response.TextResponse;
import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.WebServletUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;

/**
 * 页面数据类型判断，编码处理
 */
public class ResponseTypes {
	/**
	 * Public and mutable, so entries added at runtime change how later replies are sorted; keys
	 * are exact MIME types without parameters.
	 */
	public static Map<String, HtmlFileType> mimeTypes = new HashMap<>();
	static {
		mimeTypes.put("text/html", HtmlFileType.HTML);

		mimeTypes.put("text/css", HtmlFileType.TEXT);
		mimeTypes.put("text/javascript", HtmlFileType.TEXT);
	}

	/**
	 * 参数处理，url编码
	 * 
	 * @param code
	 * @return
	 */
	public static String encode(String code) {
		// '*' becomes '+' before encoding, and decode turns '+' back into '*', so "a*b"
		// round-trips; a literal '+' in the input does not survive and decodes back as '*'.
		code = code.replace("*", "+");
		return NumberUtils.urlEncode(code);
	}

	/**
	 * 参数处理, url解码
	 * 
	 * @param code
	 * @return
	 */
	public static String decode(String code) {
		code = NumberUtils.urlDecode(code);
		code = code.replace("+", "*"); // 星号替换
		return code;
	}
	
	public static String getMimeType2(HttpResponse response) {
		// ContentType.getOrDefault drops parameters such as charset and falls back to
		// application/octet-stream when the entity declares no content type.
		return ContentType.getOrDefault(response.getEntity()).getMimeType();
	}

	public static HtmlFileType fromMimeType(String mimeType) {
		HtmlFileType fileType = mimeTypes.get(mimeType);
		if (fileType != null) {
			return fileType;
		}
		// Anything unmapped, for example application/javascript or image/png, is treated as a
		// stream.
		return HtmlFileType.STREAM;
	}

	public static HtmlFileType fromResponse(HttpResponse response) {
		return fromMimeType(getMimeType2(response));
	}

	public static void writeTo(ProxyResponse proxyResponse, HttpServletResponse response) {
		// A null response writes nothing and leaves the servlet response untouched.
		if (proxyResponse == null) {
			return;
		}

		HtmlFileType type = proxyResponse.getType();
		switch(type){
		case HTML:
			HtmlResponse htmlResponse = (HtmlResponse) proxyResponse;
			WebServletUtil.tryWriteString(response, htmlResponse.getHtml());
			break;
		case TEXT:
			TextResponse textResponse = (TextResponse) proxyResponse;
			WebServletUtil.tryWriteString(response, textResponse.getText());
			break;
		case STREAM:
			WebServletUtil.tryWriteStream(response, proxyResponse.getStream());
			break;
		}
	}
}
