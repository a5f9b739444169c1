/*
 * Shows a full-screen popup that lists every ServerConfig row stored in the local database, with
 * buttons to close the popup or add an entry and a long-press action on each row. openEditor
 * inflates the layout, fills the ListView through loadServerList, binds the long-press handler,
 * shows the window below the anchor and then binds the buttons. The editor and dialog it opens get
 * this object as their DialogCallback, so they can call refresh to query the database again and
 * rebind the same ListView. refresh passes no view, so it depends on openEditor having already
 * looked up serverList.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerConfig;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 弹出接入系统列表 */
@SuppressLint("InflateParams")
public class ServerSystemPopup implements DialogCallback {
	private MainActivity activity;
	private View anchor;
	/**
	 * Current window; set back to null whenever it is dismissed, so later close clicks and
	 * openEditor calls see no live window.
	 */
	private PopupWindow popupWindow;
	/**
	 * Looked up from the inflated layout only while still null, and then reused by refresh.
	 */
	private ListView serverList;

	public ServerSystemPopup(MainActivity context, View anchor) {
		this.activity = context;
		this.anchor = anchor;
	}

	@Override
	public void refresh() {
		// 刷新接入系统
		loadServerList(null);
	}

	private void bindButtons(View serverSystemListView) {
		// 关闭弹出窗口
		RadioButton closeServerSystemPopup = (RadioButton) serverSystemListView
				.findViewById(R.id.close_server_system_config_btn);
		closeServerSystemPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window may already have been cleared by openEditor, so the check avoids
				// dismissing a null reference.
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});

		// 打开配置接入系统
		RadioButton addServerSystem = (RadioButton) serverSystemListView
				.findViewById(R.id.add_server_system_config_btn);
		addServerSystem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The config editor gets this popup as its callback object alongside the same
				// activity and anchor.
				ServerSystemConfigPopup serverSystemConfig = new ServerSystemConfigPopup(
						activity, anchor, ServerSystemPopup.this);
				serverSystemConfig.openEditor();
			}
		});
	}

	private void bindItemLongClick() {
		serverList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 高亮长按的项
				view.setBackgroundColor(activity.getResources().getColor(
						R.color.color_999999));

				// 恢复其它项的背景
				Map<String, String> itemMap = null;
				ListView serverSystemListView = (ListView) parent;
				// Only visible rows have child views: getChildAt takes a position relative to the
				// first visible row, so with first visible 3, row 5 is child 2, and rows scrolled
				// off-screen give null and are skipped.
				for (int index = 0; index < serverSystemListView.getCount(); index++) {
					if (index != position) {
						View visibleView = parent.getChildAt(index
								- parent.getFirstVisiblePosition());
						if (visibleView != null) {
							visibleView.setBackgroundColor(activity.getResources()
									.getColor(R.color.actionbar_color));
						}
					} else {
						// The long-pressed row's data is the map built by buildServerRows,
						// including the protocol, ip, port and root keys that the list layout does
						// not show.
						itemMap = (Map<String, String>) parent
								.getItemAtPosition(index);
					}
				}

				// 接入系统配置长列表框
				UI_CommonDialogOper serverSystemDialog = new UI_CommonDialogOper(
						activity, anchor, ServerSystemPopup.this, view,
						itemMap,
						UI_CommonDialogOper.CommonDialogInvokeType.SERVER_SYSTEM);
				serverSystemDialog.show();
				// Returns false, so the long press is reported as not consumed.
				return false;
			}
		});
	}

	/**
	 * A null view is accepted only after serverList has been found by an earlier call from
	 * openEditor.
	 */
	private void loadServerList(View serverSystemListView) {
		if(serverList==null){
			serverList = (ListView) serverSystemListView
					.findViewById(R.id.server_system_config_list);
		}
		// 查询接入系统数据
		List<Map<String, String>> dataList = buildServerRows();
		if (!EmptyCheck.isEmpty(dataList)) {
			// Keys and view ids pair by position, so "index" fills server_system_list_index and
			// "default_system" fills default_system.
			SimpleAdapter dataAdapter = new SimpleAdapter(activity, dataList,
					R.layout.server_system_list_item, new String[] { "index",
							"system_name", "url", "id", "default_system" },
					new int[] { R.id.server_system_list_index,
							R.id.server_system_name,
							R.id.server_system_address, R.id.server_system_id,
							R.id.default_system });
			serverList.setAdapter(dataAdapter);
		} else {
			// When the database holds no rows, any rows still shown are cleared; an already empty
			// list is left as it is.
			if (serverList.getCount()>0) {
				serverList.setAdapter(null);
			}
		}
	}

	/**
	 * Returns null rather than an empty list when the database has no ServerConfig rows.
	 */
	private List<Map<String, String>> buildServerRows() {
		List<Map<String, String>> dataList = null;
		List<ServerConfig> serverSystemList = DatabaseManager.openFinalDb(
				activity).findAll(ServerConfig.class);
		if (!EmptyCheck.isEmpty(serverSystemList)) {
			dataList = new ArrayList<Map<String, String>>(
					serverSystemList.size());
			// Display numbers start at 1 and follow the database order.
			int serverSystemCount = 1;
			for (ServerConfig serverSystem : serverSystemList) {
				Map<String, String> serverSystemInfo = new HashMap<String, String>(
						3);
				dataList.add(serverSystemInfo);
				serverSystemInfo.put("id",
						"" + serverSystem.getServerSystemConfigId());
				serverSystemInfo.put("index", "" + serverSystemCount++);
				serverSystemInfo.put("system_name",
						serverSystem.getServerSystemName());
				StringBuilder url = new StringBuilder(
						(serverSystem.getProtocol() + "://" + serverSystem
								.getIpAddress()));
				if (!EmptyCheck.isBlank(serverSystem.getPort())) {
					url.append(":").append(serverSystem.getPort());
				}
				if (!EmptyCheck.isBlank(serverSystem.getRoot())) {
					url.append("/").append(serverSystem.getRoot());
				}
				serverSystemInfo.put("url", url.toString());
				serverSystemInfo.put("protocol", serverSystem.getProtocol());
				serverSystemInfo.put("ip", serverSystem.getIpAddress());
				serverSystemInfo.put("port", serverSystem.getPort());
				serverSystemInfo.put("root", serverSystem.getRoot());

				// Only the exact value "Y" shows a check mark; anything else, including null,
				// shows "-".
				if ("Y".equals(serverSystem.getIsDefault())) {
					serverSystemInfo.put("default_system", "√");
				} else {
					serverSystemInfo.put("default_system", "-");
				}
			}
		}
		return dataList;
	}

	@Override
	public void openEditor() {
		// 如果已经弹出窗口，则关闭
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		// 初始化弹出窗口
		LayoutInflater inflater = LayoutInflater.from(activity);
		View serverSystemListView = inflater.inflate(
				R.layout.server_system_config, null);

		// 加载数据库的接入系统列表
		loadServerList(serverSystemListView);

		// 绑定长列表的長按事件
		bindItemLongClick();

		// 加载弹出窗口
		popupWindow = new PopupWindow(serverSystemListView, -1, -1, true);
		// Placed 30 pixels below the anchor's bottom edge.
		popupWindow.showAsDropDown(anchor, 0, 30);

		bindButtons(serverSystemListView);
	}

}
