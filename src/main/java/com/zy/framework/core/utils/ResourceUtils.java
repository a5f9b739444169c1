/*
 * Maps resource paths to two places: reads go through the thread's context class loader, while
 * writes and toFile go to a file on disk via CommonUtils.resolvePath. readBytes and readText build
 * on openResource, and writeBytes builds on openOutput.
 */
package com.zy.framework.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class ResourceUtils {
	
	/**
	 * Matches any run of leading forward slashes, since class loader resource names take none:
	 * "/conf/a.properties" becomes "conf/a.properties".
	 */
	public static Pattern leadingSlashes = Pattern.compile("^[\\/]*");
	
	public static String normalizePath(String resourcePath){
		return CommonUtils.resolvePath(resourcePath);
	}
	
	public static File toFile(String resourcePath){
		return new File(CommonUtils.resolvePath(resourcePath));
	}
	
	public static InputStream openResource(String resourcePath){
		String resPath = resourcePath;
		if (resPath != null) resPath = leadingSlashes.matcher(resPath).replaceFirst("");
		// getResourceAsStream returns null when the resource is not found.
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(resPath);
	}
	
	public static OutputStream openOutput(String resourcePath) throws IOException{
		return CommonUtils.openFileOutput(CommonUtils.resolvePath(resourcePath));
	}
	
	public static byte[] readBytes(String resourcePath) throws IOException{
		return CommonUtils.readAll(openResource(resourcePath));
	}
	
	public static String readText(String resourcePath) throws IOException{
		// Bytes are decoded with the platform default charset.
		return new String(readBytes(resourcePath));
	}
	
	public static void writeBytes(String resourcePath,byte[] data) throws IOException{
		OutputStream os = openOutput(resourcePath);
	    try {
	        os.write(data);
	    } finally {
	        // The stream is closed even when the write throws.
	        CommonUtils.close(os);
	    }
	}
	
}
