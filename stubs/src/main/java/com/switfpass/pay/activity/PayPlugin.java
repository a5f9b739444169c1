// Stand-in for the SwiftPass payment SDK (com.switfpass.pay): billing; no WeChat app is here to pay, so every order stays unpaid.
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
    }
}
