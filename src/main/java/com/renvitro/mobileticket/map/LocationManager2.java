package com.renvitro.mobileticket.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Description:百度地图定位管理器
 */
public class LocationManager2 {

	// 定位请求客户端
	private LocationClient locationClient = null;
	// 定位请求参数
	private LocationClientOption defaultOption;
	private LocationClientOption currentOption;
	// 互斥锁
	private Object lock = new Object();

	/**
	 * The lock is per instance and locationClient is always null at this point, so the check
	 * always passes. If the client constructor throws, locationClient stays null and every call
	 * below leaves it alone.
	 */
	public LocationManager2(Context context) {
		synchronized (lock) {
			if (locationClient == null) {
				try {
					locationClient = new LocationClient(context);

					locationClient.setLocOption(getDefaultOption());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 默认定位请求参数
	 *
	 * @return 请求参数
	 */
	public LocationClientOption getDefaultOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			defaultOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			defaultOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
			defaultOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			defaultOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
			defaultOption.setLocationNotify(true);
			defaultOption.setIgnoreKillProcess(true);
			defaultOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
			defaultOption.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边的POI信息
			defaultOption.SetIgnoreCacheException(false);
			defaultOption.setNeedDeviceDirect(true);
			defaultOption.setIsNeedAltitude(false);
			defaultOption.setOpenGps(true);// 设置开启gps
			defaultOption.setNeedNewVersionRgc(false);
		}
		return defaultOption;
	}

	/**
	 * 获取定位请求参数
	 *
	 * @return 请求参数
	 */
	public LocationClientOption getOption() {
		return currentOption;
	}

	/**
	 * 注册定位请求监听器
	 *
	 * @param listener 定位请求监听器
	 * @return 注册成功则返回true，否则返回false
	 */
	public boolean registerListener(BDAbstractLocationListener listener) {
		boolean isSuccess = false;
		if (listener != null && locationClient != null) {
			locationClient.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 主动发送定位请求
	 *
	 * @return 定位客户端返回的请求结果
	 */
	public int requestLocation() {
		return locationClient == null ? 1 : locationClient.requestLocation();
	}

	/**
	 * 设置定位请求参数
	 *
	 * @param option 定位请求参数
	 * @return 始终返回false
	 */
	public boolean setOption(LocationClientOption option) {
		if (option != null && locationClient != null) {
			// 如果sdk正在运行，需要先停止
			if (locationClient.isStarted())
				locationClient.stop();

			currentOption = option;
			locationClient.setLocOption(option);
		}
		return false;
	}

	/**
	 * 启动
	 */
	public void start() {
		synchronized (lock) {
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();
			}
		}
	}

	/**
	 * 关闭
	 */
	public void stop() {
		synchronized (lock) {
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}

	/**
	 * 反注册定位请求监听器
	 *
	 * @param listener 定位请求监听器
	 */
	public void unregisterListener(BDAbstractLocationListener listener) {
		if (listener != null && locationClient != null) {
			locationClient.unRegisterLocationListener(listener);
		}
	}
}
