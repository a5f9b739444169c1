/*
 * Keeps byte files in a fixed resources folder on external storage. A static initializer creates
 * the folder when storage is mounted and then sets dirReady. writeFile and cleanOldFiles do
 * nothing unless dirReady is true, while readFile only checks that the file exists.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import android.os.Environment;

import com.by.utils.EmptyCheck;
import com.by.utils.ValueHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

public class ResourceFileCache
{
	private static final String resourceDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
			"/mobile.platform/resources";
	
	/**
	 * Set to true only in the static block and never reset, so it stays false if storage was not
	 * mounted or folder setup threw.
	 */
	private static final ValueHolder<Boolean> dirReady = new ValueHolder<Boolean>(false);
	
	static
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				File dir = new File(resourceDir);
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				dirReady.setValue(true);
			}
			catch(Exception e)
			{
				//can't create dir ;
			}
		}
	}
	
	/**
	 * Deletes every regular file whose name is not in the set, and an empty or null set removes
	 * all files; subfolders are left untouched.
	 */
	public static void cleanOldFiles(final Set<String> files)
	{
		if(dirReady.getValue())
		{
			File dir = new File(resourceDir);
			File[] children = dir.listFiles();
			if(!EmptyCheck.isEmpty(children))
			{
				for(File child : children)
				{
					if(!child.isFile()) continue;
					if(EmptyCheck.isEmpty(files) || !files.contains(child.getName()))
					{
						child.delete();
					}
				}
			}
		}
	}
	
	public static byte[] readFile(String file_name)
	{
		try
		{
			File f = new File(resourceDir + "/" + file_name);
			if(!f.exists()) return null;
			
			InputStream in = new FileInputStream(f);
			try
			{
				byte[] buffer = new byte[Long.valueOf(f.length()).intValue()];
				in.read(buffer);
				
				return buffer;
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			// Any I/O failure returns null, the same result as a missing file.
			return null;
		}
	}
	
	/**
	 * Replaces an existing file by deleting it first, and returns false if the file cannot be
	 * created or any write step throws.
	 */
	public static boolean writeFile(byte[] buffer , String file_name)
	{
		if(!dirReady.getValue())
		{
			return false;
		}
		try
		{
			File f = new File(resourceDir + "/" + file_name);
			
			if(f.exists())
			{
				f.delete();
			}
			
			if(!f.createNewFile())
			{
				return false;
			}
			OutputStream out = new FileOutputStream(f);
			try
			{
				out.write(buffer);
				out.flush();
			}
			finally
			{
				out.close();
			}
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
