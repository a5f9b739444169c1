/*
 * Stream response that exposes the fetched text unchanged, plus a separately settable text.
 */
package com.zy.framework.core.proxyboard.response;

public interface TextResponse extends StreamResponse {
	String getOriginalText();

	String getText();

	void setText(String text);
}
