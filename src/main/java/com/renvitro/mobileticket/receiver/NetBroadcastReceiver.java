/*
 * Turns connectivity-change broadcasts into a single int for an optional IntCallback, computed
 * from the active network at the moment of delivery.
 */
package com.renvitro.mobileticket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化时回调: 0 无网络, 1 移动网络, 2 WIFI
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private IntCallback callback;

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or no callback set, are ignored without querying the system.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || callback == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            callback.onResult(0);
        } else {
            // Any connected network that is not Wi-Fi reports 1, not just mobile data.
            callback.onResult(info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1);
        }
    }
}
