/*
 * Location listener that forwards each usable BDLocation to the app event bus, wrapped in a
 * BDLocationEvent.
 */
package com.renvitro.mobileticket.map;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.renvitro.mobileticket.eventbus.event.BDLocationEvent;
import com.renvitro.mobileticket.event.EventBusProvider;

/**
 * Description:定位请求响应器
 */
public class LocationReceiver2 extends BDAbstractLocationListener {

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {

		// Only fixes with both coordinates above zero are posted, so null results and zero or
		// negative coordinates are dropped. Double.MIN_VALUE is the smallest positive double, so
		// it passes the <= 0 tests and needs its own check.
		if (bdLocation != null && !(bdLocation.getLatitude() <= 0.0)
				&& !(bdLocation.getLongitude() <= 0.0)
				&& bdLocation.getLatitude() != Double.MIN_VALUE
				&& bdLocation.getLongitude() != Double.MIN_VALUE) {

			// 发送定位信息
			EventBusProvider.getEventBus().post(
					new BDLocationEvent(bdLocation));

		}
	}

}
