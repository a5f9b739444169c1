/*
 * Collects what a request sends: ordered params that may repeat a key, multipart file parts, and
 * headers keyed by name. The getters return the live collections, so anything added before the
 * request is built is sent.
 */
package com.renvitro.mobileticket.net.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams2
{
	private final List<KeyValuePair> params;
	private final List<FilePart> fileParts;
	private final Map<String, String> headers;

	public RequestParams2()
	{
		params = new ArrayList<KeyValuePair>();
		fileParts = new ArrayList<FilePart>(0);
		headers = new HashMap<String, String>();
	}

	public void addParam(String key, String value)
	{
		params.add(new KeyValuePair(key, value));
	}

	/**
	 * Adds one pair per value under the same key, e.g. key id with values 1 and 2 sends id=1 and
	 * id=2.
	 */
	public void addParams(String key, List<String> values)
	{
		for (String value : values)
		{
			params.add(new KeyValuePair(key, value));
		}
	}

	public void addFile(String name, File file)
	{
		fileParts.add(new FilePart(name, file));
	}

	public void addFileBytes(String name, byte[] data, String fileName)
	{
		fileParts.add(new FilePart(name, data, fileName));
	}

	public void addHeader(String key, String value)
	{
		// A repeated header name replaces the earlier value.
		headers.put(key, value);
	}

	public List<KeyValuePair> getParams()
	{
		return params;
	}

	public List<FilePart> getFileParts()
	{
		return fileParts;
	}

	public Map<String, String> getHeaders()
	{
		return this.headers;
	}

	/**
	 * Headers do not count, so an object holding only headers is empty.
	 */
	public boolean isEmpty()
	{
		return this.params.isEmpty() && this.fileParts.isEmpty();
	}

	public boolean hasNoParams()
	{
		return this.params.isEmpty();
	}

	public boolean hasNoHeaders()
	{
		return this.headers.isEmpty();
	}

	public boolean hasNoFiles()
	{
		return this.fileParts.isEmpty();
	}

}
