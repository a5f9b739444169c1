package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.app.Activity;
import android.os.Handler;

/**
 * 下发各种目的及任务的 Handler 的 Activity
 */
public abstract class DefineHandlerActivity extends Activity
{
	// 定义 Handler
	public abstract Handler getHandler();
}
