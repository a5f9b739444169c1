package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig;
import com.renvitro.mobileticket.net.http.HttpClientWrapper;
import com.renvitro.mobileticket.net.http.RequestParams2;
import com.renvitro.mobileticket.net.http.ResponseData;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PlatformHttpRequest
{
	/**
	 * Request path appended after the root by the sendRequest variants.
	 */
	public final static String platformSchema = "mobilePlatformSchema";
	
	private static final String resultKey="result" , msgKey = "msg";
	
	public static String buildServerUrl(String req_url)
	{
		StringBuilder url = new StringBuilder(SystemConfigDataHandler.getDefaultSystem().getProtocol());
		
		url.append("://");
		url.append(SystemConfigDataHandler.getDefaultSystem().getIpAddress());
		if(EmptyCheck.isBlank(SystemConfigDataHandler.getDefaultSystem().getPort()))
		{
			url.append("/");
		}
		else
		{
			url.append(":").append(SystemConfigDataHandler.getDefaultSystem().getPort()).append("/");
		}
		
		url.append(SystemConfigDataHandler.getDefaultSystem().getRoot()).append("/");
		url.append(req_url);
		
		return url.toString();
	}
	
	public static String buildUrl(String protocol , String ip_address ,
			String port , String root_path , String req_url)
	{
		StringBuilder url = new StringBuilder(protocol);
		
		url.append("://");
		url.append(ip_address);
		if(EmptyCheck.isBlank(port))
		{
			url.append("/");
		}
		else
		{
			url.append(":").append(port).append("/");
		}
		
		url.append(root_path).append("/");
		url.append(req_url);
		
		return url.toString();
	}
	
	/**
	 * org.json getString throws JSONException when the msg key is missing.
	 */
	public static String getMessage(JSONObject jObj) throws JSONException{
		return jObj.getString(msgKey);
	}
	
	/**
	 * Only the exact string "Y" counts as success, so "y" or "true" give false; a missing result
	 * key throws JSONException.
	 */
	public static boolean isSuccess(JSONObject jObj) throws JSONException
	{
		String str = jObj.getString(PlatformHttpRequest.resultKey);
		if("Y".equals(str))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Chooses the client from the default system's protocol: exactly "http" uses
	 * HttpClientWrapper.create(), and anything else, including "https" or "HTTP", uses the
	 * two-argument constructor.
	 */
	private static HttpClientWrapper createClient()
	{
		if("http".equals(SystemConfigDataHandler.getDefaultSystem().getProtocol()))
		{
			return HttpClientWrapper.create();
    	}
		return new HttpClientWrapper(30 * 1000 , true);
	}
	
	private static HttpClientWrapper createClientFor(String url)
	{
		if(url.startsWith("https"))
		{
			return new HttpClientWrapper(30 * 1000 , true);
		}
		return HttpClientWrapper.create();
	}
	
	/**
	 * The model ServerConfig exposes getIpAddress and getRoot, unlike
	 * ConfigXmlParser.ServerConfig, which uses getIp and getRootPath below.
	 */
	public static String sendRequest(ServerConfig srv)
			throws ClientProtocolException, IOException, Exception{
		
		return fetchContent(PlatformHttpRequest.buildUrl(srv.getProtocol(), srv.getIpAddress(), srv.getPort(), 
				srv.getRoot(), platformSchema));
	}
	
	public static String sendRequestToServer(ConfigXmlParser.ServerConfig config) throws ClientProtocolException,IOException, Exception{
			
		return fetchContent(PlatformHttpRequest.buildUrl(config.getProtocol(),
				config.getIp(), config.getPort(),
				config.getRootPath(), platformSchema));
	}
	
	public static String sendRequestToAddress(String protocol , String ip , 
			String port , String root_path) throws ClientProtocolException,IOException, Exception
	{
		return fetchContent(PlatformHttpRequest.buildUrl(protocol, ip, port, root_path, platformSchema));
	}
	
	/**
	 * The client is shut down even when download throws, and the body is then decoded as UTF-8.
	 */
	public static String fetchContent(String url) throws ClientProtocolException,IOException, Exception
	{
		HttpClientWrapper client = PlatformHttpRequest.createClientFor(url);
    	ResponseData response;
    	try
    	{
    		response =  client.download(url);
    	}
    	finally
    	{
    		client.shutdown();
    	}
    	
    	return response.getText("UTF-8");
	}
	
	/**
	 * Makes a GET request to the configured version API path on the default system and returns the
	 * version string from the JSON reply. Any problem reading the reply, such as a non-object
	 * value or a missing version key, is rethrown as a JSONException whose message is the raw
	 * body.
	 */
	public static String fetchVersion() throws ClientProtocolException,IOException, Exception
	{
		HttpClientWrapper client = PlatformHttpRequest.createClient();
		
		StringBuilder req = new StringBuilder();
		
		req.append(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getVersionApi().getPath());
		
		ResponseData response;
		try
		{
			response = client.get(PlatformHttpRequest.buildUrl(SystemConfigDataHandler.getDefaultSystem().getProtocol(),
				SystemConfigDataHandler.getDefaultSystem().getIpAddress(), 
				SystemConfigDataHandler.getDefaultSystem().getPort(),
				SystemConfigDataHandler.getDefaultSystem().getRoot(),
				req.toString()));
		}
		finally
		{
			client.shutdown();
		}
		
		String json = response.getText("utf-8");
		try
		{
			// A reply that parses to something other than an object fails this cast, and the catch
			// below turns that into a JSONException.
			JSONObject jObj = (JSONObject) new JSONTokener(json).nextValue();
			
			return jObj.getString("version");
		}
		catch(Exception e)
		{
			throw new JSONException(json);
		}
	}
	
	/**
	 * Builds the base URL inline with the same port rule as buildServerUrl, then appends the menu
	 * API path. It sends four parameters whose names come from the platform config: the menu code,
	 * the icon type, and the selected and display indexes. It returns the raw response bytes.
	 */
	public static byte[] downloadMenuIcon(String menu_code , MobilePlatformXMLUtil.MenuIconUseType type) throws ClientProtocolException,IOException, Exception
	{
		StringBuilder sb = new StringBuilder(SystemConfigDataHandler.getDefaultSystem().getProtocol());
		
		sb.append("://");
		sb.append(SystemConfigDataHandler.getDefaultSystem().getIpAddress());
		if(EmptyCheck.isBlank(SystemConfigDataHandler.getDefaultSystem().getPort()))
		{
			sb.append("/");
		}
		else
		{
			sb.append(":").append(SystemConfigDataHandler.getDefaultSystem().getPort()).append("/");
		}
		sb.append(SystemConfigDataHandler.getDefaultSystem().getRoot()).append("/");
		
		sb.append(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getMenuApi().getPath());
		
		RequestParams2 param = new RequestParams2();
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getMenuApi().getMenuCodeKey(), menu_code);
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getMenuApi().getIconTypeKey(), type.get());
		// Concatenating with "" turns each index into text for the request parameter.
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getMenuApi().getSelectedIndexKey(), SystemConfigDataHandler.getSelectedIndex()+"");
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getMenuApi().getDisplayIndexKey(), SystemConfigDataHandler.getDisplayIndex() + "");
		
		
		HttpClientWrapper client = PlatformHttpRequest.createClient();
		ResponseData response;
		try
		{
			response = client.download(sb.toString(), param ,"utf-8");
		}
		finally
		{
			client.shutdown();
		}
		
		return response.getContent();
	}
	
	/**
	 * POSTs the user name and password under the login API's configured keys and returns the
	 * parsed reply object, whose result and msg keys isSuccess and getMessage read. A reply that
	 * is not a JSON object fails the cast with ClassCastException.
	 */
	public static JSONObject login(String user_name , String password) throws ClientProtocolException,IOException,
		JSONException, Exception
	{
		RequestParams2 param = new RequestParams2();
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getLoginApi().getUserNameKey(), user_name);
		param.addParam(SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getLoginApi().getPasswordKey(), password);
		
		HttpClientWrapper client = PlatformHttpRequest.createClient();
		
		ResponseData response;
		try
		{
			response = client.post(PlatformHttpRequest.buildUrl(SystemConfigDataHandler.getDefaultSystem().getProtocol(),
				SystemConfigDataHandler.getDefaultSystem().getIpAddress(), 
				SystemConfigDataHandler.getDefaultSystem().getPort(),
				SystemConfigDataHandler.getDefaultSystem().getRoot(),
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getLoginApi().getPath()), param , "utf-8");
		}
		finally
		{
			client.shutdown();
		}
		
		String json = response.getText("utf-8");
		return (JSONObject) new JSONTokener(json).nextValue();
	}
}
