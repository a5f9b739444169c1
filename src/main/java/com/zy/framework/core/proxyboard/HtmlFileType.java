package com.zy.framework.core.proxyboard;

public enum HtmlFileType {
	/**
	 * html页面
	 */
	HTML, 
	/**
	 * js，css
	 */
	TEXT, 
	/**
	 * 图片，音频，流
	 */
	STREAM
}
