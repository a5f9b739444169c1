/*
 * Holds one name and value pair; the constructor's name argument becomes the key.
 */
package com.renvitro.mobileticket.net.http;

public class KeyValuePair
{
	public KeyValuePair(String name, String value)
	{
		key = name;
		this.value = value;
	}

	private String key;
	private String value;

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
