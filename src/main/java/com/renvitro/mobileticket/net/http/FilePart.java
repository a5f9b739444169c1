/*
 * Describes one multipart upload field: a form name plus either a File or a byte array with its
 * file name, depending on which constructor is used.
 */
package com.renvitro.mobileticket.net.http;

import java.io.File;

public class FilePart
{
	private String name;
	private File file;
	private byte[] data;
	private String fileName;

	public FilePart(String name, byte[] data, String fileName)
	{
		this.name = name;
		this.data = data;
		this.fileName = fileName;
	}

	public byte[] getData()
	{
		return data;
	}

	/**
	 * @return the file
	 */
	public File getFile()
	{
		return file;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Leaves data and fileName null, so the multipart builder sends the File.
	 */
	public FilePart(String name, File file)
	{
		this.name = name;
		this.file = file;
	}

}
