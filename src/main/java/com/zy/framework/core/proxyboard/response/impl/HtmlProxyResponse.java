/*
 * HTML reply that parses the fetched text into a jsoup Document. getHtml serializes that document,
 * so changes to the page must go through the document; setText does not change what getHtml
 * returns.
 */
package com.zy.framework.core.proxyboard.response.impl;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.response.HtmlResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * html响应处理
 */
public class HtmlProxyResponse extends TextProxyResponse implements HtmlResponse {
	protected Document document;

	@Override
	public void setDocument(Document document) {
		this.document = document;
	}

	@Override
	public HtmlFileType getType() {
		return HtmlFileType.HTML;
	}

	@Override
	public Document getDocument() {
		return this.document;
	}

	@Override
	public String getHtml() {
		return document.html();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Parsing comes after the superclass has read the body, so originalText is already filled.
		document = Jsoup.parse(originalText);
	}
}
