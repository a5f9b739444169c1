/*
 * Parses each string response into BaseResultData with Gson and reacts to its code. Code 1003
 * replaces the current screen with a maintenance screen. Codes 1001, -100 and 0 show the message
 * as a toast. Codes -1 and -2 show the toast and then go to an ErrorCodeCallback if one is set,
 * otherwise to LoginSession.kickToLogin. The context must be an Activity, because the maintenance
 * branch casts it in order to finish it.
 */
package com.renvitro.mobileticket.netservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renvitro.mobileticket.activity.MaintainActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.LoginSession;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;

public class ResponseHandler2 extends BaseStringCallback {
	private String tag;
	private Context context;
	private ErrorCodeCallback callBack;

	public ResponseHandler2(Context context, String tag) {
		super(context, tag);
		this.context = context;
		this.tag = tag;
	}

	@Override
	public void onResponse(String response, int id) {
		BaseStringCallback.logLong(tag, "onResponse:" + response);
		BaseResultData result = new Gson().fromJson(response,
				BaseResultData.class);
		if (!StringUtils2.isEmptyObject(result.code)) {
			// Codes are compared as strings. Any code not named in this method produces no
			// reaction at all.
			if (result.code.equals("1003")) {
				// 系统维护：无维护页地址时打开本地维护页，否则在H5页中打开维护地址
				if (StringUtils2.isEmptyObject(result.getMaintUrl())) {
					Intent intent = new Intent(context,
							MaintainActivity.class);
					intent.putExtra("title",
							"\u7cfb\u7edf\u7ef4\u62a4");
					context.startActivity(intent);
					((Activity)context).finish();
					
				} else {
					Intent intent = new Intent(context,
							MainActivity.class);
					// These extra keys must match the keys MainActivity reads.
					intent.putExtra("H5Type", "5");
					intent.putExtra("HttpUrl", result.getMaintUrl());
					context.startActivity(intent);
					((Activity)context).finish();
				}
			} else {
				if (result.code.equals("1001") || result.code.equals("-100")
						|| result.code.equals("0")) {
					ToastUtil.showToast(context, result.msg);
				}
				if (result.code.equals("-1") || result.code.equals("-2")) {
					ToastUtil.showToast(context, result.msg);
					// A registered callback takes the place of the forced return to login, but the
					// toast above is still shown first.
					if (callBack != null) {
						callBack.onErrorCode(result.code);
					} else {
						LoginSession.kickToLogin(context, result.msg);
					}
				}
			}
		}
	}

	public interface ErrorCodeCallback {
		public void onErrorCode(String errorcode);
	}

	/**
	 * The callback must be set before the response arrives. Otherwise codes -1 and -2 fall back to
	 * kickToLogin.
	 */
	public void setCallBack(ErrorCodeCallback callBack) {
		this.callBack = callBack;
	}
}
