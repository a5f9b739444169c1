/*
 * Writes a message to standard output and returns the text that was written.
 */
package com.zy.framework.core.base;

public class Logger2 {

	private static String format(String str, Object ... args){
		
		// Without arguments the string is printed as-is, so a literal % needs no escaping.
		if(args != null && args.length > 0)return String.format(str, args);
		
		return str;
		
	}
	
	public static String print(String str, Object ... args){
		
		str = format(str, args);
		
		System.out.print(str);
		
		return str;
		
	}

	public static String println(String str, Object ... args){
		
		str = format(str, args);
		
		System.out.println(str);
		
		return str;
		
	}

}
