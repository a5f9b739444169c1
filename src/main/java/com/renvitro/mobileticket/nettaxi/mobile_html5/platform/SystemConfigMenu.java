/*
 * Builds a small dropdown menu that opens either the server-system list or the user list.
 * toggleMenu shows the menu beside the anchor, or dismisses it if it is already showing. Choosing
 * an option opens the matching popup and closes the menu, and any touch that reaches the menu view
 * also closes it.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DensityUtils;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class SystemConfigMenu {
	private MainActivity activity;
	private View anchor;
	// Null whenever no menu is showing; toggleMenu uses this and isShowing to decide whether to
	// open or close.
	private PopupWindow menuWindow;

	public SystemConfigMenu(MainActivity context, View anchor) {
		this.activity = context;
		this.anchor = anchor;
	}

	private void bindMenuChecked(RadioGroup menuGroup) {
		menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.server_system_access) {
					new ServerSystemPopup(activity, anchor).openEditor();
				} else if (checkedId == R.id.server_system_user_config) {
					new SystemUserPopup2(activity, anchor).openEditor();
				}
				// The chosen popup is opened first and the menu is then dismissed and cleared.
				menuWindow.dismiss();
				menuWindow = null;
			}
		});
	}

	private void bindTouchDismiss(View menuView) {
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (menuWindow != null && menuWindow.isShowing()) {
					menuWindow.dismiss();
					menuWindow = null;
				}
				// Returns false so the touch is not consumed after closing the menu.
				return false;
			}
		});
	}

	public void toggleMenu() {
		if (menuWindow == null || !menuWindow.isShowing()) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View menuView = inflater.inflate(R.layout.system_config_menu, null);

			// Fixed width of 130dp converted to pixels for the screen density.
			int popupWidth = DensityUtils.dipToPx(activity, 130f);
			menuWindow = new PopupWindow(menuView, popupWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			bindTouchDismiss(menuView);
			RadioGroup configMenu = (RadioGroup) menuView
					.findViewById(R.id.system_config_menu);
			bindMenuChecked(configMenu);

			// Shifts the menu left by the anchor width plus 8dp; with a 48px anchor and a density
			// of 2 the offset is -64px, so the menu starts 64px left of the anchor's left edge.
			int xOffset = anchor.getWidth()
					+ DensityUtils.dipToPx(activity, 8f);
			menuWindow.showAsDropDown(anchor, -xOffset, 0);
		} else {
			menuWindow.dismiss();
			menuWindow = null;
		}

	}
}
