/*
 * Shows a full-screen popup that lists every ServerUser row stored in the local database, with add
 * and close buttons and a long-press action on each row. openEditor inflates a new layout, fills
 * its ListView through loadUserList, shows the window below the anchor and then binds the buttons
 * and the long-press handler. The user editor and the row dialog get this object as their
 * DialogCallback, and refresh reloads the rows into the ListView found by the last openEditor.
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
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model.ServerUser;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 弹出用户列表 */
@SuppressLint("InflateParams")
public class SystemUserPopup2 implements DialogCallback {
	private MainActivity activity;
	private View anchor;
	private PopupWindow popupWindow;
	/**
	 * Reassigned from each newly inflated layout; refresh passes no view and keeps the last one.
	 */
	private ListView userList;

	public SystemUserPopup2(MainActivity context, View anchor) {
		this.activity = context;
		this.anchor = anchor;
	}

	@Override
	public void refresh() {
		loadUserList(null);
	}

	private void bindItemLongClick() {
		// Must be bound after loadUserList has set userList, which openEditor does first.
		userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 高亮长按的项
				view.setBackgroundColor(activity.getResources().getColor(
						R.color.color_999999));

				// 恢复其它项的背景
				Map<String, String> itemMap = null;
				ListView userListView = (ListView) parent;
				// Resets the background of each other visible row; getChildAt uses positions
				// relative to the first visible row, and off-screen rows give null and are
				// skipped.
				for (int index = 0; index < userListView.getCount(); index++) {
					if (index != position) {
						View visibleView = parent.getChildAt(index
								- parent.getFirstVisiblePosition());
						if (visibleView != null) {
							visibleView.setBackgroundColor(activity.getResources()
									.getColor(R.color.actionbar_color));
						}
					} else {
						// Takes the long-pressed row's map built by buildUserRows to hand to the
						// dialog.
						itemMap = (Map<String, String>) parent
								.getItemAtPosition(index);
					}
				}

				// 点击显示 长点对话框
				UI_CommonDialogOper serverSystemDialog = new UI_CommonDialogOper(
						activity, anchor, SystemUserPopup2.this, view, itemMap,
						UI_CommonDialogOper.CommonDialogInvokeType.SYSTEM_USER);
				serverSystemDialog.show();
				// Returns false, so the long press is reported as not consumed.
				return false;
			}
		});
	}

	private void loadUserList(View systemUserListView) {
		if(systemUserListView!=null){
			userList = (ListView) systemUserListView
					.findViewById(R.id.server_system_user_config_list);
		}
		List<Map<String, String>> dataList = buildUserRows();
		// With no users in the database the adapter is always cleared, unlike the server list,
		// which clears only when rows are shown.
		if (EmptyCheck.isEmpty(dataList)) {
			userList.setAdapter(null);
		} else {
			// Keys and view ids pair by position, so "id" fills system_user_id and "default_user"
			// fills default_user.
			SimpleAdapter dataAdapter = new SimpleAdapter(activity, dataList,
					R.layout.system_user_listview_item, new String[] { "id",
							"index", "user_info", "user_name",
							"validate_status", "default_user" }, new int[] {
							R.id.system_user_id, R.id.system_user_index,
							R.id.system_user_info, R.id.system_user_name,
							R.id.system_user_validate_status,
							R.id.default_user });
			userList.setAdapter(dataAdapter);
		}
	}

	/**
	 * Returns null rather than an empty list when no users are stored; display numbers start at 1.
	 */
	private List<Map<String, String>> buildUserRows() {
		// 加载数据库已经保存的所有用户对象
		List<ServerUser> users = DatabaseManager.openFinalDb(activity)
				.findAll(ServerUser.class);
		List<Map<String, String>> dataList = null;
		if (!EmptyCheck.isEmpty(users)) {
			dataList = new ArrayList<Map<String, String>>(users.size());
			int userCount = 1;
			for (ServerUser user : users) {
				Map<String, String> server = new HashMap<String, String>(5);
				dataList.add(server);
				server.put("index", userCount++ + "");
				server.put("id", user.getServerSystemUserId() + "");
				server.put("user_name", user.getUserName());
				// Only "Y" marks a user as validated with a check mark; anything else shows "-".
				if ("Y".equals(user.getIsValidate())) {
					server.put("validate_status", "√");
				} else {
					server.put("validate_status", "-");
				}
				// Each non-blank part is followed by " - " except the true name: company "A",
				// department "B" and name "C" give "A - B - C", while company "A" alone gives "A -
				// ".
				StringBuilder userInfoStr = new StringBuilder();
				if (!EmptyCheck.isBlank(user.getCompanyName())) {
					userInfoStr.append(user.getCompanyName()).append(" - ");
				}
				if (!EmptyCheck.isBlank(user.getDepartmentName())) {
					userInfoStr.append(user.getDepartmentName()).append(" - ");
				}
				if (!EmptyCheck.isBlank(user.getTrueName())) {
					userInfoStr.append(user.getTrueName());
				}
				server.put("user_info", userInfoStr.toString());

				// Only "Y" marks the default user with a check mark; anything else shows "-".
				if ("Y".equals(user.getIsDefault())) {
					server.put("default_user", "√");
				} else {
					server.put("default_user", "-");
				}
			}
		}
		return dataList;
	}

	private void bindUserButtons(View systemUserListView) {
		RadioButton addSystemUserbtn = (RadioButton) systemUserListView
				.findViewById(R.id.add_system_user_btn);
		addSystemUserbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user editor gets this popup as its callback object alongside the same
				// activity and anchor.
				SystemUserPopup userPopup = new SystemUserPopup(activity,
						anchor, SystemUserPopup2.this);
				userPopup.openEditor();
			}
		});

		RadioButton systemUserConfigClose = (RadioButton) systemUserListView
				.findViewById(R.id.close_system_user_config_btn);
		systemUserConfigClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// popupWindow is assigned in openEditor before this listener is bound.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	@Override
	public void openEditor() {
		// 如果已经弹出窗口，则关闭
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		View systemUserListView = inflater.inflate(R.layout.system_user_config,
				null);

		// 加载数据库的用户列表
		loadUserList(systemUserListView);

		// -1 is MATCH_PARENT for width and height; the window is focusable and placed 30 pixels
		// below the anchor.
		popupWindow = new PopupWindow(systemUserListView, -1, -1, true);
		popupWindow.showAsDropDown(anchor, 0, 30);

		bindUserButtons(systemUserListView);
		bindItemLongClick();
	}
}
