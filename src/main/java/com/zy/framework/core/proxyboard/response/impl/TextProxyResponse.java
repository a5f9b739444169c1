/*
 * Text reply whose body is read into a string during initialize. originalText keeps the fetched
 * content, while text starts as the same string and can be replaced through setText.
 */
package com.zy.framework.core.proxyboard.response.impl;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.response.TextResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

import org.apache.http.util.EntityUtils;

/**
 * js，css内容处理
 */
public class TextProxyResponse extends StreamProxyResponse implements TextResponse {
	protected String originalText;
	protected String text;

	public TextProxyResponse() {
		super();
	}

	@Override
	public HtmlFileType getType() {
		return HtmlFileType.TEXT;
	}

	@Override
	public String getOriginalText() {
		return originalText;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		try {
			// EntityUtils.toString uses the charset declared in the entity's content type and
			// falls back to the JVM default only when none is declared. It reads the same entity
			// whose stream the superclass just opened, so after this the stream field should not
			// be relied on for the body.
			originalText = EntityUtils.toString(httpResponse.getEntity(), Charset.defaultCharset());
			text = originalText;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
	}
}
