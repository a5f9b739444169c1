/*
 * Static helpers over Android system services: screen size, device and network identifiers,
 * connectivity and running-task state, component metadata, installing, launching and uninstalling
 * apps, receivers, toasts, vibration and shell commands. Helpers that need a service fetch it from
 * the passed Context on each call, and no state is kept beyond the logger. Some helpers build on
 * others: startApp resolves a launcher activity, then calls startComponent, the running checks
 * walk getRunningTasks2 or getRunningServices2, and the adb helpers parse execCommand output.
 * isProviderEnabled2 and createNotification are instance methods and need a SystemUtils object.
 */
package com.zy.framework.android.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.log.Logger2;
import app.log.LoggerFactory2;

import com.zy.framework.android.receiver.CustomBroadcastReceiver;
import com.zy.framework.android.receiver.ReceiveListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

	/**
	 * Used by the adb, file-saving and command helpers to report failures that they then turn into
	 * a return value instead of a throw.
	 */
	private static final Logger2 LOG = LoggerFactory2.getLogger(SystemUtils.class);

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static Bundle getServiceMetaData(Context context,
			ComponentName serviceName) throws NameNotFoundException {
		PackageManager pManager = context.getPackageManager();
		ServiceInfo sInfo = pManager.getServiceInfo(serviceName,
				PackageManager.GET_META_DATA);
		// metaData is null when the service declares no meta-data entries, and an unknown
		// component throws NameNotFoundException to the caller.
		return sInfo.metaData;
	}

	public static List<RunningServiceInfo> getRunningServices2(Context context,
			int maxNum) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// maxNum caps how many entries the system returns, so isServiceRunning only sees that
		// many.
		return am.getRunningServices(maxNum);
	}

	public static String getSubscriberId2(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getSubscriberId();
	}

	public static List<RunningTaskInfo> getRunningTasks2(Context context,
			int maxNum) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getRunningTasks(maxNum);
	}

	public static ComponentName getTopActivity(Context context) {
		// Only one task is requested, and the system lists tasks most recent first, so this is the
		// foreground task's top activity, or null when the list is empty.
		List<RunningTaskInfo> tasks = getRunningTasks2(context, 1);
		if (tasks.size() > 0) {
			return tasks.get(0).topActivity;
		}
		return null;
	}

	public static String getUserAgent(Context context) {
		// A temporary WebView is built only to read its default user-agent string, and it is
		// destroyed before returning.
		WebView webview = new WebView(context);
        String ua = webview.getSettings().getUserAgentString();
        webview.destroy();
		return ua;
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		// Missing connection info gives an empty string rather than null; otherwise the platform
		// value is passed through unchanged.
		if (wi == null) {
			return "";
		}
		return wi.getMacAddress();
	}

	public static boolean hasPermission(Context context, String permission) {
		// checkCallingOrSelfPermission counts the permission as held if either the current IPC
		// caller or this process has it.
		int hExistPerssion = context.checkCallingOrSelfPermission(permission);
		return hExistPerssion == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isSdCardMounted(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static void installApk(Context context, String apkFile) {
		if (!apkFile.startsWith("http:") && !apkFile.startsWith("https:")
				&& !apkFile.startsWith("file:")) {
			if (apkFile.startsWith("/")) {
				apkFile = "file://" + apkFile;
			} else {
				apkFile = "file:///" + apkFile;
			}
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean installApkByAdb(String apkFile) {
		try {
			String cmd = String.format("adb install %s", apkFile);
			// The argument-array form keeps an apkFile that contains spaces as a single argument,
			// and cmd is used only in the error log. The result is true when the combined stdout
			// and stderr, lowercased, contains "success"; the "" that execCommand returns on
			// failure reads as false.
			String rs = execCommand(cmd,
					new String[] { "adb", "install", apkFile }).toLowerCase();
			return rs.indexOf("success") > -1;
		} catch (Exception e) {
			LOG.error("安装异常:%s", e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// With no active network the result is false; otherwise the active network's own connected
		// flag decides.
		if (info == null) {
			return false;
		}
		return info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		// A device without Wi-Fi gets UNKNOWN from getNetworkState, which counts as not connected.
		return getWifiState(context) == State.CONNECTED;
	}

	public static boolean isAppRunning(Context context) {
		// Checks only the most recent task, so the result is true when this app's package owns the
		// foreground task's top activity.
		return isAppRunning(context, 1);
	}

	public static boolean isAppRunning(Context context, int maxNum) {
		return isTaskRunning(context, context.getPackageName(), maxNum);
	}

	public static boolean isServiceRunning(Context context, String packageName,
			int maxNum) {
		List<RunningServiceInfo> tasks = getRunningServices2(context, maxNum);
		for (RunningServiceInfo task : tasks) {
			// The check matches on package name alone, so any running service of that package
			// among the first maxNum counts.
			if (task.service.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTaskRunning(Context context, String packageName,
			int maxNum) {
		List<RunningTaskInfo> tasks = getRunningTasks2(context, maxNum);
		for (RunningTaskInfo task : tasks) {
			// Matches on the package of each task's top activity, so a task started by this
			// package whose top activity belongs to another package is not counted.
			if (task.topActivity.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static BroadcastReceiver registerReceiver(Context context,
			String action, ReceiveListener listener) {
		CustomBroadcastReceiver br = new CustomBroadcastReceiver();
		// The listener is attached before registering, so no matching broadcast arrives without
		// it, and the receiver is returned so it can later go to unregisterReceiver.
		br.addListener(listener);
		context.registerReceiver(br, new IntentFilter(action));
		return br;
	}

	public static int saveFile(String saveFile, InputStream in) {
		OutputStream out = null;
		try {
			// Returns the count reported by FileUtils.copy, or -1 on IOException. Only the output
			// stream is closed in finally; the input stream stays with the caller.
			out = FileUtils.createFileOutputStream(saveFile);
			return FileUtils.copy(in, out);
		} catch (IOException e) {
			e.printStackTrace();
			LOG.info("保存文件错误:%s", e);
			return -1;
		} finally {
			FileUtils.closeStream(out);
		}
	}

	public static int saveFileToSdCard(String filePath, InputStream in) {
		// The path is resolved under external storage first, so "docs/a.txt" is written to
		// "<external dir>/docs/a.txt".
		return saveFile(getExternalPath(filePath), in);
	}

	public static void setMobileDataEnabled(Context context, boolean ret) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> cManagerClass = cManager.getClass();
		Object iConnectivityManager = null;
		Method setRadioMethod = null;
		try {
			// Reads the hidden mService field of ConnectivityManager and calls its
			// setMobileDataEnabled by reflection. Any failure, including a missing field or method
			// on a given platform version, is only printed, so the caller gets no signal.
			Field iConnectivityManagerField = cManagerClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			iConnectivityManager = iConnectivityManagerField.get(cManager);
			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			setRadioMethod = iConnectivityManagerClass.getDeclaredMethod(
					"setMobileDataEnabled", boolean.class);
			setRadioMethod.setAccessible(true);
			setRadioMethod.invoke(iConnectivityManager, ret);
		} catch (InvocationTargetException e) {
			// An exception thrown inside the invoked method is unwrapped, so its own trace is
			// printed instead of the reflection wrapper.
			e.getTargetException().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setWifiEnabled2(Context context, boolean ret) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(ret);
	}

	public static void startApp(Context context, String packageName, int flags) {
		ActivityInfo ai = getLauncherActivity(context, packageName);
		// Does nothing when the package has no launcher activity, and the caller's flags pass
		// through unchanged.
		if (ai != null) {
			startComponent(context, ai.packageName, ai.name, flags);
		}
	}

	public static void startComponent(Context context, String packageName,
			String className, int flags) {
		Intent toIntent = new Intent();
		toIntent.setComponent(new ComponentName(packageName, className));
		// setFlags replaces every flag, so callers starting from a non-Activity context must
		// include FLAG_ACTIVITY_NEW_TASK in flags themselves.
		toIntent.setFlags(flags);
		context.startActivity(toIntent);
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void callPhone(Context context, String telNum) {
		Intent intent = new Intent();
		// ACTION_CALL places the call directly, with no dialer confirmation step, and needs the
		// CALL_PHONE permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + telNum));
		context.startActivity(intent);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String execCommand(String cmd) {
		return execCommand(cmd, null);
	}

	private static String execCommand(String cmd, String[] cmdArray) {
		Process p = null;
		InputStream in = null;
		try {
			// A given cmdArray runs as is and cmd then serves only for logging; otherwise
			// Runtime.exec splits cmd on whitespace.
			p = cmdArray != null ? Runtime.getRuntime().exec(cmdArray)
					: Runtime.getRuntime().exec(cmd);
			// The process's stdin is closed at once, so a command that reads input sees end of
			// stream instead of waiting for it.
			FileUtils.closeStream(p.getOutputStream());
			in = p.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
			int size = 0;
			byte[] buffer = new byte[1024];
			// Stdout is read to its end first and stderr after it. Both go into one buffer, so the
			// text returned is stdout followed by stderr, decoded with the platform default
			// charset.
			while ((size = in.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			FileUtils.closeInputStream(in);
			in = p.getErrorStream();
			while ((size = in.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			return new String(out.toByteArray());
		} catch (Exception e) {
			LOG.error("执行命令异常(%s):%s", cmd, e.getMessage());
			e.printStackTrace();
		} finally {
			FileUtils.closeInputStream(in);
			if (p != null) {
				p.destroy();
			}
		}
		// Reached only after an exception, so callers get "" rather than null and can lowercase
		// the result without a null check.
		return "";
	}

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static Bundle getActivityMetaData(Context context,
			ComponentName componentName) throws NameNotFoundException {
		PackageManager pManager = context.getPackageManager();
		ActivityInfo aInfo = pManager.getActivityInfo(componentName,
				PackageManager.GET_META_DATA);
		return aInfo.metaData;
	}

	public static void uninstallApp(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_UNINSTALL_PACKAGE);
		// A bare name such as "com.example.app" becomes "package:com.example.app", the URI form
		// the uninstall intent takes.
		if (!packageName.startsWith("package:")) {
			packageName = "package:" + packageName;
		}
		intent.setData(Uri.parse(packageName));
		context.startActivity(intent);
	}

	public static List<String> getInstalledPackageNames(Context context) {
		List<PackageInfo> list = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		for (PackageInfo info : list) {
			packageNames.add(info.packageName);
		}
		return packageNames;
	}

	public static boolean uninstallApkByAdb(String packageName) {
		try {
			String cmd = String.format("adb uninstall %s", packageName);
			// The string form is used here, so Runtime.exec splits the command on whitespace.
			// Success is detected the same way as in installApkByAdb.
			String rs = execCommand(cmd).toLowerCase();
			return rs.indexOf("success") > -1;
		} catch (Exception e) {
			LOG.error("卸载异常:%s", e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void unregisterReceiver(Context context,
			BroadcastReceiver br) {
		context.unregisterReceiver(br);
	}

	public static Bundle getAppMetaData(Context context)
			throws NameNotFoundException {
		return getApplicationMetaData(context, context.getPackageName());
	}

	public static void vibrate(final Context context, long[] pattern,
			final int repeat, final int duration) {
		final Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// repeat is the index in pattern to loop from, or -1 for no repeat. The background thread
		// cancels the vibration after duration milliseconds whatever the pattern, so even an
		// endless repeat stops; an interrupt of that thread ends its sleep early and cancels
		// sooner.
		vibrator.vibrate(pattern, repeat);
		// stop the vibration after the given duration
		new Thread() {
			@Override
			public void run() {
				ThreadUtils.sleep(duration);
				vibrator.cancel();
			}
		}.start();
	}

	public static Bundle getApplicationMetaData(Context context,
			String packageName) throws NameNotFoundException {
		PackageManager pManager = context.getPackageManager();
		ApplicationInfo aInfo = pManager.getApplicationInfo(packageName,
				PackageManager.GET_META_DATA);
		return aInfo.metaData;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getCountry2() {
		return Locale.getDefault().getCountry();
	}

	public static String getDeviceId2(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isMobileDataEnabled(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> cManagerClass = cManager.getClass();
		try {
			Method method = cManagerClass.getMethod("getMobileDataEnabled");
			// Calls the hidden getMobileDataEnabled by reflection. A missing method or failed call
			// is printed and reported as false, which looks the same as data being off.
			return ((Boolean) method.invoke(cManager)).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string when the SIM does not store the
		// number.
		return phoneMgr.getLine1Number();
	}

	public static ActivityInfo getLauncherActivity(Context context,
			String packageName) {
		PackageManager pManager = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		List<ResolveInfo> list = pManager.queryIntentActivities(intent, 0);
		// When a package declares several launcher activities, only the first one returned is
		// used, and null means none was found.
		if (list.size() > 0) {
			ResolveInfo ri = list.get(0);
			return ri.activityInfo;
		}
		return null;
	}

	public static NetworkInfo.State getNetworkState(Context context, int type) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Queries a single network type such as ConnectivityManager.TYPE_WIFI. A type the device
		// lacks gives null info, which is reported as UNKNOWN.
		NetworkInfo info = connectivityManager.getNetworkInfo(type);
		if (info == null) {
			return State.UNKNOWN;
		}
		return info.getState();
	}

	public static State getWifiState(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI);
	}

	public static List<String> getUserInstalledPackageNames(Context context) {
		List<PackageInfo> list = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> userPackageNames = new ArrayList<String>();
		for (PackageInfo info : list) {
			// An app counts as user-installed only when its FLAG_SYSTEM bit is clear, so system
			// apps that received updates still carry the bit and are left out.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				userPackageNames.add(info.packageName);
			}
		}
		return userPackageNames;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static PackageInfo getPackageInfo3(Context context) {
		// The result is null rather than an exception if the lookup fails, even for this app's own
		// package.
		return getPackageInfo2(context, context.getPackageName());
	}

	public static PackageInfo getPackageInfo2(Context context,
			String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (NameNotFoundException e) {
			// A package that is not installed gives null after the trace is printed, so callers
			// must check the result.
			e.printStackTrace();
		}
		return null;
	}

	public static List<RunningAppProcessInfo> getRunningAppProcesses2(
			Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getRunningAppProcesses();
	}

	public static Bundle getReceiverMetaData(Context context,
			ComponentName componentName) throws NameNotFoundException {
		PackageManager pManager = context.getPackageManager();
		ActivityInfo aInfo = pManager.getReceiverInfo(componentName,
				PackageManager.GET_META_DATA);
		return aInfo.metaData;
	}

	public static String getExternalPath(String fileName) {
		String sdCardDir = Environment.getExternalStorageDirectory().getPath();
		// One separator is inserted if fileName lacks a leading slash or backslash, then every
		// backslash becomes '/': "a\b.txt" under "/sdcard" becomes "/sdcard/a/b.txt".
		if (!fileName.startsWith("/") && !fileName.startsWith("\\")) {
			fileName = "/" + fileName;
		}
		return (sdCardDir + fileName).replace('\\', '/');
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * provider is a LocationManager provider name such as "gps".
	 */
	public boolean isProviderEnabled2(Context context, String provider) {
		LocationManager locManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return locManager.isProviderEnabled(provider);
	}

	public Notification createNotification(Context context, int iconId,
			String title, Intent intent, int tempLayout) {
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = iconId;
		notification.tickerText = title;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
		// request code 0, so repeated calls point at the latest intent, and FLAG_IMMUTABLE stops
		// holders from filling in more.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT
						| PendingIntent.FLAG_IMMUTABLE);
		// tempLayout is inflated in the process that shows the notification, so it may use only
		// views that RemoteViews supports.
		notification.contentView = new RemoteViews(context.getPackageName(),
				tempLayout);
		return notification;
	}
}
