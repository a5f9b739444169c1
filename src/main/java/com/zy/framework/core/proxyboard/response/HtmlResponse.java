/*
 * Text response that also exposes a jsoup Document and its serialized HTML.
 */
package com.zy.framework.core.proxyboard.response;

import org.jsoup.nodes.Document;

public interface HtmlResponse extends TextResponse {
	void setDocument(Document document);

	Document getDocument();

	String getHtml();
}
