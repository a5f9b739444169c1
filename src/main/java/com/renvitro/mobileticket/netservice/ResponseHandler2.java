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
	private String tag2;
	private Context context2;
	private ErrorCodeCallback callBack;

	public ResponseHandler2(Context context, String tag) {
		super(context, tag);
		context2 = context;
		tag2 = tag;
	}

	@Override
	public void onResponse(String response, int id) {
		BaseStringCallback.logLong(tag2, "onResponse:" + response);
		BaseResultData result = new Gson().fromJson(response,
				BaseResultData.class);
		if (!StringUtils2.isEmptyObject(result.code)) {
			if (result.code.equals("1003")) {
				// 系统维护：无维护页地址时打开本地维护页，否则在H5页中打开维护地址
				if (StringUtils2.isEmptyObject(result.getMaintUrl())) {
					Intent derectdrive = new Intent(context2,
							MaintainActivity.class);
					derectdrive.putExtra("title",
							"\u7cfb\u7edf\u7ef4\u62a4");
					context2.startActivity(derectdrive);
					((Activity)context2).finish();
					
				} else {
					Intent derectdrive = new Intent(context2,
							MainActivity.class);
					derectdrive.putExtra("H5Type", "5");
					derectdrive.putExtra("HttpUrl", result.getMaintUrl());
					context2.startActivity(derectdrive);
					((Activity)context2).finish();
				}
			} else {
				if (result.code.equals("1001") || result.code.equals("-100")
						|| result.code.equals("0")) {
					ToastUtil.showToast(context2, result.msg);
				}
				if (result.code.equals("-1") || result.code.equals("-2")) {
					ToastUtil.showToast(context2, result.msg);
					if (callBack != null) {
						callBack.onErrorCode(result.code);
					} else {
						LoginSession.kickToLogin(context2, result.msg);
					}
				}
			}
		}
	}

	public interface ErrorCodeCallback {
		public void onErrorCode(String errorcode);
	}

	public void setCallBack(ErrorCodeCallback callBack2) {
		callBack = callBack2;
	}
}
