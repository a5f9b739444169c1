package com.zy.framework.core.service;

import app.web.response.ApiResult;

/**
 * POJO to other view model
 *
 */
public interface EntityConverter<T>
{
	/**
	 * Builds the ApiResult for one entity; each implementation decides what fork changes.
	 */
	ApiResult convert(T po, boolean fork);
}
