/*
 * Passes each received broadcast to every registered listener, in the order they were added.
 */
package com.zy.framework.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A receiver that hands each broadcast on to its listeners.
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Copy-on-write: a listener added during delivery is missed by that loop but gets later
	 * broadcasts; a listener added twice is called twice.
	 */
	private final List<ReceiveListener> listeners = new CopyOnWriteArrayList<ReceiveListener>();

	public void addListener(ReceiveListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (ReceiveListener listener : listeners) {
			listener.onReceive(context, intent);
		}
	}
}
