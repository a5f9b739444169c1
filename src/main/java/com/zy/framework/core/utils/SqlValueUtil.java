/*
 * Builds SQL text fragments and converts JDBC-style values into Java types. It checks strings for
 * quote or special characters, joins values and '?' placeholders with commas, and doubles single
 * quotes. It turns Blob, Clob, String, byte[] and other objects into bytes, text, streams or
 * readers, and delegates numeric and date conversions to NumberUtils. Conversion failures are
 * logged and yield empty results instead of exceptions.
 */
package com.zy.framework.core.utils;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;
import logging.LoggerFactory2;

public class SqlValueUtil {
	private static AppLogger log = LoggerFactory2.getLogger(SqlValueUtil.class);
	/**
	 * Compiled as a regex, "';" matches only a quote immediately followed by a semicolon.
	 */
	private static String quoteToken = "';";
	private static String specialCharsRegex = "[',.;:#]";
	private static Pattern quotePattern = Pattern.compile(quoteToken);
	private static Pattern specialCharPattern = Pattern
			.compile(specialCharsRegex);
	
	private static InputStream emptyStream=new ByteArrayInputStream(new byte[0]);
	/**
	 * Null or empty input counts as true; otherwise the result is false if any of ' , . ; : #
	 * occurs. Example: "a.b" gives false.
	 */
	public static boolean isSafeSql(String value) {
		if (value == null || value.length() <= 0) {
			log.warn("CheckAllSQL String is null!");
			return true;
		}
		Matcher m = specialCharPattern.matcher(value);
		return !m.find();
	}

	/**
	 * Unlike isSafeSql, null or empty input gives false here, and the result is also false where
	 * the two-character sequence "';" appears.
	 */
	public static boolean isSafeQuote(String value) {
		if (value == null || value.length() <= 0) {
			return false;
		}
		Matcher m = quotePattern.matcher(value);
		return !m.find();
	}

	/**
	 * Example: ["a","b"] gives "a,b", an empty array gives "", and a null element appears as
	 * "null". The array itself must not be null.
	 */
	public static String joinValues(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String s : values) {
			sb.append(s + ",");
		}
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Example: 3 gives "?,?,?" and 0 gives "". A negative length throws from the StringBuilder
	 * capacity.
	 */
	public static String placeholders(int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = 0; i < length; i++) {
			sb.append("?,");
		}
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Example: ["a","b"] gives "'a','b'"; elements are inserted exactly as given, and an empty
	 * array gives "".
	 */
	public static String quoteJoin(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String s : values) {
			sb.append("\'" + s + "\',");
		}
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Example: "O'Brien" gives "O''Brien"; null or empty input logs a warning and gives "".
	 */
	public static String escapeSql(String origStr) {
		if (origStr == null || origStr.length() <= 0) {
			log.warn("replaceSQL String is null!");
			return "";
		}
		return origStr.replaceAll("'", "''");
	}

	public static void doNothing(String[] values) {
	}

	/**
	 * A Blob is read in full, a String is encoded with the platform default charset, and a byte[]
	 * is returned as the same array. Anything else goes through toString.
	 */
	public static byte[] toBytes(Object value) {
		byte[] buffer;
		if (value != null) {
			try {
				if (value instanceof Blob) {
					Blob blob = (Blob) value;
					buffer = new byte[(int) blob.length()];
					// Reads fill a buffer sized from the Blob's declared length.
					InputStream is = blob.getBinaryStream();
					int length = 0;
					try {
						int n;
						// The loop stops when the buffer is full or a read returns 0 or -1, and
						// the stream is closed in every case.
						while (length < buffer.length
								&& (n = is.read(buffer, length, buffer.length - length)) > 0) {
							length += n;
						}
					} finally {
						try {
							is.close();
						} catch (Exception e) {
							log.error("Free Blob Object Error:" + e.getMessage());
						}
					}
					// When no bytes were read, for example from an empty Blob, the code falls
					// through to the warning and the empty-array result.
					if (length > 0) {
						return buffer;
					}
					log.warn("Blob Object length is 0");
				} else if (value instanceof String) {
					return ((String) value).getBytes();
				} else if (value instanceof byte[]) {
					return (byte[]) value;
				} else {
					return value.toString().getBytes();
				}

			} catch (Exception e) {
				log.error("Parse (" + value + ")to byte[] error:" + e.getMessage());
			}
		} else {
			log.warn("Parse to byte[] Error:Object is null!");
		}
		// Null input and any caught exception end here with a new empty array.
		return new byte[0];
	}

	public static Date toDate(Object value) {
		return NumberUtils.toDate(value);
	}

	public static double toDouble(Object value) {
		return NumberUtils.toDouble(value);
	}

	public static float toFloat(Object value) {
		return NumberUtils.toFloat(value);
	}

	/**
	 * Strings are encoded with the default charset. Null and every type other than String or
	 * byte[], including Blob, get the one shared static empty stream.
	 */
	public static InputStream toStream(Object value) {
		if(value==null) return emptyStream;
		if (value instanceof String) {
			return new ByteArrayInputStream(((String)value).getBytes());
		}else if (value instanceof byte[]) {
			return new ByteArrayInputStream((byte[]) value);
		}
		return emptyStream;
	}

	public static int toInt(Object value) {
		return NumberUtils.toInt(value);
	}

	public static long toLong(Object value) {
		return NumberUtils.toLong(value);
	}

	/**
	 * Only Strings produce content; everything else gets a new empty reader.
	 */
	public static Reader toReader(Object value) {
		if(value!=null && value instanceof String){
			return new CharArrayReader(((String)value).toCharArray());
		}
		return new CharArrayReader(new char[0]);
	}

	/**
	 * A Clob is read up to its declared length, a Blob is decoded from toBytes with the default
	 * charset, and a Date is formatted by NumberUtils. Null input gives "".
	 */
	public static String toText(Object value) {
		if (value != null) {
			if (value instanceof Clob) {
				try {
					Clob clob = (Clob) value;
					char[] buffer = new char[(int) clob.length()];
					Reader reader = clob.getCharacterStream();
					int length = 0;
					try {
						int n;
						while (length < buffer.length
								&& (n = reader.read(buffer, length, buffer.length - length)) > 0) {
							length += n;
						}
					} finally {
						try {
							reader.close();
						} catch (Exception e) {
							log.error("Free Clob Object Error:" + e.getMessage());
						}
					}
					// Only the characters actually read become the string; an empty or failing
					// Clob falls through and gives "".
					if (length > 0) {
						return new String(buffer, 0, length);
					}
					log.warn("Clob Object length is 0");
				} catch (Exception e) {
					log.error("Parse Clob to String Error:" + e.getMessage());
				}
			} else if(value instanceof Blob){
				return new String(toBytes(value));
			} else if(value instanceof byte[]){
				return new String((byte[])value);
			} else if(value instanceof Date){
				return NumberUtils.formatDate(value);
			} else {
				return value.toString();
			}
		}
		return "";
	}

}
