/*
 * Guards multipart uploads with short-lived encrypted tokens that name an upload category, and
 * checks each file's extension against the list configured for that category. createToken encrypts
 * 'type:expiry' with tokenKey. handleUpload decrypts the token, and extractTokenType rejects it
 * once the expiry time has passed. Only then is the request parsed and each non-form item checked,
 * before the callback receives the whole item map. A token only decrypts with the same key, and
 * the default key is generated per instance.
 */
package app.web.base;

import com.zy.framework.core.utils.ArrayTool;
import com.zy.framework.core.utils.CipherUtils;
import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletRequestContext;

import app.web.response.ApiResult;

public class UploadHandler {
	/**
	 * Regex alternation that splits a type list on comma, semicolon, slash or pipe, so
	 * 'jpg,png|gif' becomes three entries.
	 */
	protected String					TYPE_SEPARATOR_PATTERN	= ",|;|/|\\|";
	protected Map<String, String[]>		allowedTypes			= new HashMap<String, String[]>();
	protected String					tokenKey				= CipherUtils.randomKey(1024);
	/**
	 * Thirty minutes: 30 × 60 × 1000 = 1,800,000 ms, added to the current time in each token.
	 */
	protected long						tokenExpireMillis		= 30 * 60 * 1000L;
	protected FileUpload				fileUpload;

	public UploadHandler() {
		DiskFileItemFactory factory = new DiskFileItemFactory();
		this.fileUpload = new FileUpload(factory);
	}

	/**
	 * 生成上传令牌：加密后的 "类型:过期时间"
	 */
	public String createToken(String type) {
		String expire = String.valueOf(System.currentTimeMillis() + tokenExpireMillis);
		return CipherUtils.encrypt(type + ":" + expire, tokenKey);
	}

	public boolean isAllowedType(String[] types, String filename) {
		return ArrayTool.indexOf(types, filename) > -1;
	}

	/**
	 * 从解密后的令牌中取出类型，令牌已过期或格式不对时返回null
	 */
	public String extractTokenType(String text) {
		if (NumberUtils.isNotEmpty(text)) {
			int index = text.indexOf(':');
			// Requiring index > 0 also rejects text that starts with ':', so an empty type is
			// never returned.
			if (index > 0) {
				String type = text.substring(0, index);
				String extime = NumberUtils.substring(text, index + 1, text.length());
				try {
					long time = NumberUtils.toLong(extime, 0L);
					if (time > System.currentTimeMillis())
						return type;
				} catch (Exception ignore) {
				}
			}
		}
		return null;
	}

	public long getTokenExpireMillis() {
		return tokenExpireMillis;
	}

	private void deleteItems(Map<String, List<FileItem>> itemMap) {
		for (List<FileItem> list : itemMap.values()) {
			for (FileItem item : list) {
				item.delete();
			}
		}
	}


	@SuppressWarnings("unchecked")
	public ApiResult handleUpload(HttpServletRequest request, String token, UploadCallback callback) {
		if (NumberUtils.isNotEmpty(token)) {
			try {
				// Any decryption or processing failure inside this try, including an exception
				// from the callback, falls through to the generic expired-token failure.
				String decode = CipherUtils.decrypt(token, tokenKey);
				String type = extractTokenType(decode);
				if (NumberUtils.isNotEmpty(type)) {
					ServletRequestContext context = new ServletRequestContext(request);
					boolean multipartContent = FileUpload.isMultipartContent(context);
					if (multipartContent) {
						try {
							Map<String, List<FileItem>> itemMap = fileUpload.parseParameterMap(context);
							String[] types = this.allowedTypes.get(type);
							if (types == null || types.length == 0)
								return ApiResult.failure("未配置允许上传的类型");
							for (List<FileItem> list : itemMap.values()) {
								for (FileItem item : list) {
									if (item.isFormField())
										continue;
									String fileName = CommonUtils.getExtension(item.getName());
									if (!isAllowedType(types, fileName)) {
										// One rejected file fails the whole upload, and the
										// temporary items of every field are deleted before
										// returning.
										deleteItems(itemMap);
										return ApiResult.failure("文件类型不允许上传:" + fileName);
									}
								}
							}
							return callback.handleFiles(itemMap);

						} catch (FileUploadException e) {
							return ApiResult.failure("文件上传错误:" + e.getMessage());
						}

					} else
						return ApiResult.failure("非文件上传请求");
				}
			} catch (Exception e) {
			}
		}
		return ApiResult.failure("上传地址过期,请刷新后重试");
	}

	public void setAllowedTypes(String type, String types) {
		if (NumberUtils.isNotEmpty(types)) {
			// Replaces any list already set for the same type.
			String[] values = types.split(TYPE_SEPARATOR_PATTERN);
			this.allowedTypes.put(type, values);
		}
	}

	/**
	 * Adds or replaces the list for each entry; types absent from the map keep their existing
	 * lists.
	 */
	public void setAllowedTypes(Map<String, String> typesMap) {
		if (typesMap != null && typesMap.size() > 0) {
			for (Map.Entry<String, String> e : typesMap.entrySet()) {
				String type = e.getKey();
				String types = e.getValue();
				String[] values = types.split(TYPE_SEPARATOR_PATTERN);
				this.allowedTypes.put(type, values);
			}

		}
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public void setTokenExpireMillis(long tokenExpireMillis) {
		this.tokenExpireMillis = tokenExpireMillis;
	}

	public static interface UploadCallback {
		public ApiResult handleFiles(Map<String, List<FileItem>> itemMap);
	}
}
