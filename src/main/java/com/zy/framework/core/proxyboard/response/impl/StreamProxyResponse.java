/*
 * Response for any reply not sorted as HTML or TEXT. Its body is the entity stream opened by
 * initialize, and setStream lets a filter put another stream in its place.
 */
package com.zy.framework.core.proxyboard.response.impl;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.response.AbstractProxyResponse;
import com.zy.framework.core.proxyboard.response.StreamResponse;

import java.io.InputStream;

public class StreamProxyResponse extends AbstractProxyResponse implements StreamResponse {

	public StreamProxyResponse() {
		super();
	}

	@Override
	public HtmlFileType getType() {
		return HtmlFileType.STREAM;
	}
	
	@Override
    public void setStream(InputStream stream) {
        this.stream = stream;
    }

}
