/*
 * Resolves a picked Uri to a local file path; a null Uri gives null.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把选择器返回的 Uri 转成本地文件路径
 */
public class UriPathResolver {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			// An empty cursor or a failed query both fall through to uri.getPath(), and the
			// finally block closes the cursor on every path.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}
}
