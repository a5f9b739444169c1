/*
 * Finds classes by reflection: a package name becomes a class-loader resource path, each matching
 * directory on disk is walked recursively, and every .class file is loaded with Class.forName. The
 * four public finders share loadClassesInPackage and keep the types assignable to the given class
 * or interface, minus that type itself. They search either the type's own package tree or an
 * explicit one. They return null on invalid arguments and otherwise a list, which may be empty.
 */
package com.by.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Class扫描工具类
 */

public class ClassScanner {
	
	/**
	 * 根据路径获取该目录下所有的Class对象(检测包括子目录)
	 * @param directory	目录
	 * @param packageName	包名
	 * @return	该目录下所有的Class对象
	 * @throws ClassNotFoundException
	 */
    private static List<Class<?>> scanDirectory(File directory, String packageName) throws ClassNotFoundException {  
            
            List<Class<?>> classes = new ArrayList<Class<?>>();  
            // A path that is not an existing directory on disk adds nothing and yields an empty
            // list.
            if(!directory.exists()){  
                return classes;  
            }  
            // Each subdirectory extends the package name with its folder name, so sub/Foo.class
            // under com.by loads as com.by.sub.Foo; Class.forName also initializes each class it
            // loads, running its static blocks.
            for(File f : directory.listFiles()){  
                if(f.isDirectory()){  
                    classes.addAll(scanDirectory(f,packageName + "."+ f.getName()));  
                }else if(f.getName().endsWith(".class")){  
                	// 获取类时去除文件扩展名
                    classes.add(Class.forName(packageName + "."  + f.getName().substring(0, f.getName().length()-6)));  
                }  
            }  
            return classes;  
     } 
	    
	    
	    
	/**
	* 查找实现了特定接口的类
	* 
	* @param cls
	*           接口类
	* @return 该接口的所有实现类
	* @throws Exception 
	*/
	public static List<Class<?>> findImplementations(Class<?> cls) throws Exception {
		
		// Only interfaces are accepted here: a null or a class argument returns null rather than
		// an empty list, so callers must check for null.
		if(null == cls || !cls.isInterface()){ 
			return null;
		}
		
	    // The interface's own package is searched, and through the recursive scan its subpackages
	    // too.
	    String packageName = cls.getPackage().getName();
	    try {
	        List<Class<?>> allClasses = loadClassesInPackage(packageName);
	        List<Class<?>> result = new ArrayList<Class<?>>(allClasses.size());
	        for (Class<?> clazz : allClasses) {
	            // isAssignableFrom is true for the type itself as well as for implementers and
	            // subinterfaces, hence the equality test below.
	            if (cls.isAssignableFrom(clazz)) {
					if (!cls.equals(clazz)) {
						// 自身并不加进去
						result.add(clazz);
					}
	            }
	        }
	        return result;
	    } catch (ClassNotFoundException e) {
	    	// Each catch rethrows the exception unchanged, so callers see the original
	    	// ClassNotFoundException or IOException.
	    	throw e;
	    } catch (IOException e) {
	    	throw e;
	    } catch (Exception e){
	    	throw e;
	    }
	}


	/**
	 * 查找指定包名下实现了特定接口的类
	 * 
	 * @param cls
	 *           接口类
	 * @param packageName 
	 * 			     包名
	 * @return 该接口的所有实现类
     * @throws Exception
     */
	public static List<Class<?>> findImplementationsInPackage(Class<?> cls,
															  String packageName) throws Exception {

		// An explicit package is searched instead of the interface's own, and a blank name returns
		// null.
		if(null == cls || !cls.isInterface() || EmptyCheck.isBlank(packageName)){
			return null;
		}
		
	    try {
	        List<Class<?>> allClasses = loadClassesInPackage(packageName);
	        List<Class<?>> result = new ArrayList<Class<?>>(allClasses.size());
	        for (Class<?> clazz : allClasses) {
	            if (cls.isAssignableFrom(clazz)) {
					if (!cls.equals(clazz)) {
						// 自身并不加进去
						result.add(clazz);
					}
	            }
	        }
	        return result;
	    } catch (ClassNotFoundException e) {
	    	throw e;
	    } catch (IOException e) {
	    	throw e;
	    } catch (Exception e){
	    	throw e;
	    }
	}


	/**
	 * 查找子类
	 *
	 * @param cls 父类
     * @return 同一包下的所有子类
     */
	public static List<Class<?>> findSubclasses(Class<?> cls) throws Exception {
	    // Any class or interface is accepted; the result holds every type in the package tree
	    // assignable to cls.
	    if (null == cls) {
		    return null;
	    }

	    String packageName = cls.getPackage().getName();
	    try {
	        List<Class<?>> allClasses = loadClassesInPackage(packageName);
	        List<Class<?>> result = new ArrayList<Class<?>>(allClasses.size());
	        for (Class<?> clazz : allClasses) {
	            if (cls.isAssignableFrom(clazz)) {
				    if (!cls.equals(clazz)) {
					    // 自身并不加进去
					    result.add(clazz);
				    }
	            }
	        }
	        return result;
	    } catch (ClassNotFoundException e) {
	        throw e;
	    } catch (IOException e){
		    throw e;
	    } catch (Exception e){
		    throw e;
	    }
	}


	/**
	 * 查找指定包名下的子类
	 * 
	 * @param cls 父类
	 * @param packageName 包名
	 * @return 指定包下的所有子类
	 * @throws Exception
	 */
	public static List<Class<?>> findSubclassesInPackage(Class<?> cls, String packageName) throws Exception {

		if(null == cls || EmptyCheck.isBlank(packageName))
			return null;

		try {
			List<Class<?>> allClasses = loadClassesInPackage(packageName);
			List<Class<?>> result = new ArrayList<Class<?>>(allClasses.size());
			for (Class<?> clazz : allClasses) {
				if (cls.isAssignableFrom(clazz)) {
					if (!cls.equals(clazz)) {
						// 自身并不加进去
						result.add(clazz);
					}
				}
			}
			return result;
		} catch (ClassNotFoundException e) {
			throw e;
		} catch (IOException e){
			throw e;
		} catch (Exception e){
			throw e;
		}
	}


	/*
	 * 查找包下的所有类
	 * @param packageName 包名
	 * @return list
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	private static List<Class<?>> loadClassesInPackage(String packageName) throws ClassNotFoundException, IOException {
		
		// Dots become slashes to form a resource path, e.g. com.by.utils becomes com/by/utils;
		// getResources may return several URLs when the package spans classpath roots.
		String path = packageName.replace(".", "/");
		
		Enumeration<URL> resources = Thread.currentThread().getContextClassLoader()
								.getResources(path);
		
		// 封装类目录文件到list
		List<File> dirs = new ArrayList<File>();
		while (resources.hasMoreElements()) {
			// Plus signs are escaped first because URLDecoder turns a bare + into a space: "a+b"
			// becomes "a%2Bb" and decodes back to "a+b".
			URL url = resources.nextElement();
			// getFile() keeps percent escapes, so they are decoded before the path is used as a File.
			dirs.add(new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8")));
		}
		
		// 扫描每一个目录
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (File directory : dirs) {  
            classes.addAll(scanDirectory(directory,packageName));  
        }  
		return classes;
	}

}
