package com.renvitro.mobileticket.net.http;

import java.io.UnsupportedEncodingException;

public class ResponseData
{
	private int statusCode;
	private byte[] content;
	private String text;
	private String fileName;
	private String extension;

	/**
	 * @return the content
	 */
	public byte[] getContent()
	{
		return content;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName()
	{
		return fileName;
	}

	public long getContentLength()
	{
		// Gives 0 when no content was set.
		return this.content == null ? 0 : this.content.length;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * @return the extension
	 */
	public String getExtension()
	{
		return extension;
	}

	/**
	 * The text is decoded once and cached, so later calls return the first result whatever encode
	 * they pass.
	 */
	public String getText(String encode)
	{
		if (text == null)
		{
			try
			{
				text = new String(content, encode);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
		}
		return text;
	}

	/**
	 * @param content
	 *          the content to set
	 */
	public void setContent(byte[] content)
	{
		this.content = content;
	}

	/**
	 * @param fileName
	 *          the fileName to set
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
		// The extension is the text after the last '.', e.g. "a.tar.gz" gives "gz". With no dot it
		// is the whole name. A null or empty name leaves the old extension unchanged.
		if (fileName != null && fileName.length() > 0)
		{
			this.extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		}
	}

	/**
	 * @param statusCode
	 *          the statusCode to set
	 */
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

}
