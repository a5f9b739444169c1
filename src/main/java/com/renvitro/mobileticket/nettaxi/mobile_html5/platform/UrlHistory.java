package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

/**
 * 定义 Url 的访问历史记录的对象
 * 
 * 记录两个页面，一个是当前页面，一个是上一个页面
 */
public class UrlHistory
{
	// 域名
	private String domain = null;

	// 当前页面
	private String currentUrl = null;

	// 上一个页面
	private String previousUrl = null;

	/**
	 * 定义 Url 的访问记录
	 * 
	 * @param domain
	 */
	public UrlHistory(String domain)
	{
		this.domain = domain;
	}

	/**
	 * 获取当前页面
	 */
	public String getCurrentUrl()
	{
		return this.currentUrl;
	}

	/**
	 * 获得上一个页面
	 */
	public String getPreviousUrl()
	{
		return this.previousUrl;
	}

	/**
	 * 将当前的 Url 存储到历史队列中
	 * 
	 * @param url
	 */
	public void pushUrl(String url)
	{
		// 如果当前的 Url 不是同域名的 WEB 页面，不处理
		if (url == null || !url.startsWith(this.domain))
		{
			// A plain prefix test, so domain must be non-null. URLs from other hosts leave both
			// fields unchanged.
			return;
		}

		// 相同的 Url 不存储
		if (url.equals(this.currentUrl))
		{
			// Reloading the same URL keeps previousUrl pointing at the page before it.
			return;
		}

		// 处理上一个和当前的页面处理
		this.previousUrl = this.currentUrl;
		this.currentUrl = url;
	}
}
