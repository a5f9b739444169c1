/*
 * Extends URLClassLoader so JAR files can be added after construction from paths, files,
 * directories, byte arrays or streams. Every add route ends in addFile, which walks directories
 * recursively and registers, through addURL, only files whose names end in .jar in any letter
 * case. The byte and stream routes first have CommonUtils write the data to a temporary file, then
 * pass that file to addFile.
 */
package com.zy.framework.core.base;

import com.zy.framework.core.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;

public class PluginClassLoader extends URLClassLoader{
	
	public PluginClassLoader(){
		super(new URL[0]);
	}
	
	public PluginClassLoader(ClassLoader parent){
		super(new URL[0], parent);
	}
	
	/**
	 * An IOException from a missing path is printed, and the remaining paths are skipped because
	 * the loop sits inside the try.
	 */
	public PluginClassLoader(String ... paths){
		super(new URL[0]);
		
		try{
			
			if(paths != null && paths.length > 0){
				for(String path : paths){
					addPath(path);
				}
			}
			
		}catch(IOException ex){
			ex.printStackTrace();
		}
		
	}
	
	public PluginClassLoader(URL url){
		super(new URL[]{url});
	}
	
	public PluginClassLoader(URL url, ClassLoader parent){
		super(new URL[]{url}, parent);
	}
	
	public PluginClassLoader(URL[] urls, ClassLoader parent){
		super(urls, parent);
	}
	
	public PluginClassLoader(URL[] urls){
		super(urls);
	}
	
	public PluginClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory){
		super(urls, parent, factory);
	}
	
	public void addBytes(final byte[] bytes) throws IOException{
		addFile(CommonUtils.writeToTempFile(bytes));
	}
	
	/**
	 * Only delegates to URLClassLoader, widening the method to public.
	 */
	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return super.findClass(name);
	}
	
	public void addFile(final File file) throws IOException{
		
		// A missing file or directory throws IOException naming its absolute path.
		if(!file.exists())throw new IOException("File not exists:"+file.getAbsolutePath());
		
		if(file.isDirectory()){
			
			File files[] = file.listFiles();
			for(File f : files){
				addFile(f);
			}
			
		}else{
			// Other files are skipped silently, e.g. lib/a.JAR is added but lib/readme.txt is not.
			if(file.getName().toLowerCase().endsWith(".jar"))addURL(file.toURI().toURL());
		}
		
	}
	
	public void addPath(final String path) throws IOException{
		addFile(new File(path));
	}
	
	public void addStream(final InputStream in) throws IOException{
		addFile(CommonUtils.copyToTempFile(in));
	}
	
	/**
	 * Only delegates to URLClassLoader, with the usual parent-first lookup.
	 */
	@Override
	public Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException
	  {
	     return super.loadClass(name, resolve);
	}

	public void reset(){}

}
