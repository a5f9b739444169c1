/*
 * Builds a fresh Message carrying the given what and obj, for a Handler to receive.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.os.Message;

/**
 * 构建发给界面 Handler 的消息
 */
public class MessageFactory {

	public static Message createMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}
}
