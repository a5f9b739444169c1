/*
 * Wraps jsoup for two styles of use. Static helpers parse HTML or XML and pull the first match's
 * text, inner HTML or attribute out of an element. An instance holds a parsed root plus a cursor
 * over the matches of the last query: select or selectFirst fills the match list from root, next()
 * advances, and attr, text, html2, attrInt, append and copy act on the current match, giving null
 * or a default when there is none. The private constructor lets the parse factories set root after
 * construction.
 */
package com.zy.framework.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class HtmlHelper {

	/**
	 * Cursor state: index is the position of current within elements, -1 before the first next()
	 * and after a reset, and current is null whenever no match is selected.
	 */
	private Element root;
	private int index = -1;
	private Elements elements;
	private Element current;

	private HtmlHelper() {

	}

	public HtmlHelper(String html) {
		root = Jsoup.parse(html);
	}

	public HtmlHelper(Element e) {
		root = e;
	}

	public HtmlHelper(File f, String encoding) {
		try {
			root = Jsoup.parse(f, encoding);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// select one
	public static String selectText(Element e, String query) {
		// Only the first match counts; no match gives an empty string rather than null, and the
		// text is trimmed.
		Element find = e.select(query).first();
		if (find == null) {
			return "";
		}
		return find.text().trim();
	}

	public static String normalizeFragment(String html) {
		// Parses the input as a body fragment but returns the whole serialized document, so the
		// output includes the html, head and body wrappers jsoup adds around the fragment.
		Document doc = Jsoup.parseBodyFragment(html);
		return doc.html();
	}

	// 修正正文.
	public static String normalizeBody(String html) {
		// Parses as a full document and returns only the body's inner HTML, so anything jsoup
		// places in head is dropped.
		Document doc = Jsoup.parse(html);
		return doc.body().html();
	}

	public static void appendStylesheet(Element e, String relativePath) {
		e.append(String.format("<link href=\"%s\" rel=\"stylesheet\" />", relativePath));
	}

	public static void appendScript(Element e, String relativePath) {
		e.append(String.format("<script src=\"%s\"></script>", relativePath));
	}

	public static boolean hasMatch(Element e, String query) {
		Elements elements = e.select(query);
		return elements.size() > 0;
	}

	public static HtmlHelper parseHtmlStream(InputStream is, String charsetName) {
		HtmlHelper tool = new HtmlHelper();
		try {
			// The base URI is empty, so relative links are not resolved to absolute ones. The
			// stream factories rethrow IOException unchecked, while the *DocumentStream variants
			// print it and return null.
			tool.root = Jsoup.parse(is, charsetName, "", Parser.htmlParser());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return tool;
	}

	public static HtmlHelper parseHtml(String contentString) {
		HtmlHelper tool = new HtmlHelper();
		tool.root = Jsoup.parse(contentString, "", Parser.htmlParser());
		return tool;
	}

	public static Document parseHtmlDocumentStream(InputStream is, String charsetName) {
		try {
			return Jsoup.parse(is, charsetName, "", Parser.htmlParser());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Document parseHtmlDocument(String contentString) {
		return Jsoup.parse(contentString, "", Parser.htmlParser());
	}

	public static HtmlHelper parseXmlStream(InputStream is, String charsetName) {
		HtmlHelper tool = new HtmlHelper();
		try {
			// The XML parser keeps the input's structure and tag case and does not add the implied
			// html, head and body elements.
			tool.root = Jsoup.parse(is, charsetName, "", Parser.xmlParser());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return tool;
	}

	public static HtmlHelper parseXml(String contentString) {
		HtmlHelper tool = new HtmlHelper();
		tool.root = Jsoup.parse(contentString, "", Parser.xmlParser());
		return tool;
	}

	public static Document parseXmlDocumentStream(InputStream is, String charsetName) {
		try {
			return Jsoup.parse(is, charsetName, "", Parser.xmlParser());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Document parseXmlDocument(String contentString) {
		return Jsoup.parse(contentString, "", Parser.xmlParser());
	}

	public static String selectAttr(Element e, String query, String attrName) {
		Element find = e.select(query).first();
		if (find == null) {
			return "";
		}
		// jsoup's attr returns an empty string for a missing attribute, so a missing match and a
		// missing attribute both yield "".
		String val = find.attr(attrName);
		if (val == null) {
			return "";
		} else {
			return val.trim();
		}
	}

	public static String selectTextFromHtml(String html, String query) {
		// Returns the trimmed inner HTML of the first match, not its plain text.
		Element root = Jsoup.parse(html);
		return selectHtml(root, query);
	}

	// select one
	public static String selectHtml(Element e, String query) {
		Element find = e.select(query).first();
		if (find == null) {
			return "";
		}
		return find.html().trim();
	}

	// ======================以下是遍历方式====================================================
	public Element getRoot() {
		return root;
	}

	public String html2() {
		// Inner HTML of the current match, or null when there is none.
		if (current != null) {
			return current.html();
		}
		return null;
	}

	// 下一个元素是否存在
	public boolean next() {
		// After select, index is -1, so the first call moves to element 0; e.g. with 2 matches the
		// calls return true, true, false. Past the end, index keeps growing and current stays
		// null; with no prior select it just returns false.
		if (elements != null) {
			index++;
			if (elements.size() > index) {
				current = elements.get(index);
				return true;
			}
		}
		current = null;
		return false;
	}

	public Elements select(String query) {
		// Replaces any earlier match list and resets the cursor so that the next call to next()
		// yields the first match.
		elements = root.select(query);
		index = -1;
		current = null;
		return elements;
	}

	public Elements clear3() {
		// Drops the match list, so next() returns false until select is called again; the return
		// value is always null.
		index = -1;
		current = null;
		elements = null;
		return null;
	}

	// 只找到第一个.
	public Element selectFirst(String query) {
		// Unlike select, this places the cursor on the first match directly, so a following next()
		// moves to the second match.
		elements = root.select(query);
		if (elements.size() > 0) {
			index = 0;
			current = elements.get(0);
			return current;
		}
		index = -1;
		current = null;
		return null;
	}

	public String attr(String name) {
		if (current != null) {
			return current.attr(name);
		}
		return null;
	}

	public HtmlHelper append(String html) {
		if (current != null) {
			current.append(html);
		}
		return this;
	}

	/**
	 * @param defaultValue
	 *            转换异常时的默认值.
	 */
	public int attrInt(String name, int defaultValue) {
		// Conversion is done by ValueConverter.toIntOrDefault; with no current element,
		// defaultValue is returned without reading any attribute.
		if (current != null) {
			String value = current.attr(name);
			return ValueConverter.toIntOrDefault(value, defaultValue);
		}
		return defaultValue;
	}

	public String text() {
		if (current != null) {
			return current.text();
		}
		return null;
	}

	public HtmlHelper copy() {
		// The new helper has its own fresh cursor but shares the current element as its root, so
		// changes made through either helper affect the same tree.
		if (current != null) {
			return new HtmlHelper(current);
		}
		return null;
	}
}
