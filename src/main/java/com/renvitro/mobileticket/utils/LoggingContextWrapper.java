/*
 * Wraps a Context so that registering or unregistering a broadcast receiver first writes debug log
 * lines. The call is then passed unchanged to the wrapped context.
 */
package com.renvitro.mobileticket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 记录广播接收器注册与注销的ContextWrapper
 */
public class LoggingContextWrapper extends ContextWrapper {
    private static final String TAG = "MyContextWrapper";

    public LoggingContextWrapper(Context base) {
        super(base);
    }


    /**
     * Logs the filter's actions by recursing from the given index upward. Recursion stops once
     * getAction throws past the last action, and the empty catch swallows that. A null filter
     * therefore logs no actions.
     */
    private void logActions(IntentFilter filter,int index){
        try {
            String action = filter.getAction(index);
            Log.d(TAG, "-------注册的广播行为: "  + action);
            logActions(filter,index+1);
        }catch (Exception e){

        }

    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Log.d(TAG, "-------注册平台包名:" +  receiver  + "开始-------");
        logActions(filter,0);
        Log.d(TAG, "-------注册平台包名: " +  receiver  + "结束-------");
        // Perform the actual broadcast receiver registration
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "Unregistering receiver: " + receiver);
        super.unregisterReceiver(receiver);
    }
}
