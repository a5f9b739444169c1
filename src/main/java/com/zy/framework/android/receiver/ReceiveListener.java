package com.zy.framework.android.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Told of each broadcast a CustomBroadcastReceiver receives.
 */
public interface ReceiveListener {
	void onReceive(Context context, Intent intent);
}
