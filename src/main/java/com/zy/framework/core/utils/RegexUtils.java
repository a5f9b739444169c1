/*
 * Regex helpers: a cache of compiled patterns keyed by regex and flags, one-off find and match
 * calls, and replacers that rebuild a string by copying the text between matches and inserting
 * callback output. replacePlaceholders, replaceWithMap, replaceMatches and replaceWithLiteral all
 * funnel into replaceGroupWith, which replaces an outer group's span with the replacer's result
 * for an inner group's text. replaceGroups instead replaces each group in a range separately,
 * keeping the text between groups.
 */
package com.zy.framework.core.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	
	private static Map<String, Pattern> patternCache =  new ConcurrentHashMap<String, Pattern>();
	/**
	 * Matches "${name}" where the name is word characters and spaces; group 1 is the name.
	 * hashVariableRegex is the same with "#".
	 */
	public static String variableRegex = "\\$\\{([\\w ]+)\\}";
	public static String hashVariableRegex = "#\\{([\\w ]+)\\}";
	
	public static interface Replacer{
		String replace(String value);
	}
	
	public static interface GroupReplacer {
	    public abstract String replaceGroup(int group, String match);
	  }
	

	public static Pattern compile(String regex){
		return compileCached(regex, 0);
	}
	
	public static Pattern compileCached(String regex,int flags){
		// Flags are part of the key, so "a+" with CASE_INSENSITIVE (2) is cached as "a+:2", apart
		// from "a+:0".
		String key = regex + ":" + flags;
		Pattern p = patternCache.get(key);
		if (p == null){
			synchronized (patternCache) {
				// Checked again under the lock so that two threads missing at once compile and
				// store the pattern only once.
				p = patternCache.get(key);
				if (p == null){
					p = Pattern.compile(regex, flags);
					patternCache.put(key, p);
				}
			}
		}
		return p;
	}
	
	public static String findGroup(String text,String regex,int group){
		// Compiles the regex on every call without the cache; returns null when nothing matches.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		if (m.find()) return m.group(group);
		return null;
	}
	
	public static boolean matches(String text,String regex){
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		// The whole text must match, not just a substring of it.
		return m.matches();
	}
	
	public static String replaceAll(Pattern p,String text,String replace){
		Matcher m = p.matcher(text);
		return m.replaceAll(replace);
	}
	
	public static String replaceGroups(Pattern p,String s,int startGroup,int endGroup,GroupReplacer groupReplacer){
		Matcher m = p.matcher(s);
		// An endGroup below 1 means every group up to the last one.
		if (endGroup < 1) endGroup = m.groupCount();
		StringBuffer sb = new StringBuffer();
		char[] cs = s.toCharArray();
		int lastEnd = 0;
		while (m.find()){
			for (int i = startGroup; i <= endGroup; ++i) {
				int groupStart = m.start(i);
				int groupEnd = m.end(i);
				int spacerLen = groupStart - lastEnd;
				// Group spans must come in increasing, non-overlapping order: for (a)(b) on "xab",
				// group 1 appends "x" then the replacement for "a", and group 2 has a zero-length
				// spacer.
				if (spacerLen > 0) sb.append(cs, lastEnd, spacerLen);
				String match = s.substring(groupStart, groupEnd);
				sb.append(groupReplacer.replaceGroup(i,match));
				lastEnd = groupEnd;
			}
		}
		// Appends the tail after the last replaced span, or the whole string when nothing matched.
		sb.append(cs, lastEnd, cs.length - lastEnd);
		return sb.toString();
	}
	
	public static String replaceGroupWith(Pattern p,String s,int outerGroup,int innerGroup,Replacer replacer){
		Matcher m = p.matcher(s);
		StringBuffer sb = new StringBuffer();
		char[] cs = s.toCharArray();
		int lastEnd = 0;
		while (m.find()){
			// With replacePlaceholders on "Hi ${ name }!", the outer span "${ name }" is dropped
			// and the replacer gets the untrimmed " name ", giving "Hi " + result + "!".
			int outerStart = m.start(outerGroup);
			int outerEnd = m.end(outerGroup);
			int innerStart = m.start(innerGroup);
			int innerEnd = m.end(innerGroup);
			int spacerLen = outerStart - lastEnd;
			sb.append(cs, lastEnd, spacerLen);
			String match = s.substring(innerStart, innerEnd);
			sb.append(replacer.replace(match));
			lastEnd = outerEnd;
		}
		sb.append(cs, lastEnd, cs.length - lastEnd);
		return sb.toString();
	}
	
	public static String replaceGroupWith(Pattern p, String s, int group, Replacer replacer){
		// Group 0 as the outer group means the whole match is replaced.
		return replaceGroupWith(p, s, 0, group, replacer);
	}
	
	public static String replaceWithLiteral(Pattern p, String s, int group, final String replacement){
		return replaceGroupWith(p, s, group, new Replacer() {
			public String replace(String value) {
				return replacement;
			}
		});
	}
	
	public static String replaceGroupsDefault(Pattern p,String s,GroupReplacer groupReplacer){
		return replaceGroups(p, s, 1, 0, groupReplacer);
	}
	
	public static String replaceMatches(Pattern p,String s,Replacer replacer){
		return replaceGroupWith(p, s, 1, replacer);
	}
	
	public static String replaceWithMap(Pattern p, String s, final Map<String, ?> values){
		return replaceMatches(p, s, new Replacer() {
			public String replace(String key) {
				// The key is trimmed, so "${ name }" looks up "name"; a missing or null value
				// becomes an empty string.
				Object val = values.get(key.trim());
				if (val == null) return "";
				else return val.toString();
			}
		});
	}
	
	public static String replacePlaceholders(String s,Replacer replacer){
		// Uses the cached placeholder pattern, replacing each whole "${...}" with the replacer's
		// result for its name.
		return replaceGroupWith(compile(variableRegex), s, 0, 1, replacer);
	}
}
