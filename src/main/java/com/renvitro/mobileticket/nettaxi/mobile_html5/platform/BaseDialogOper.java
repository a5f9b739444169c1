/*
 * Abstract base that keeps the context, callback, anchor view, edit map and selected row shared by
 * dialog classes. It declares DialogCallback but leaves refresh and openEditor to subclasses, and
 * leaves popupWindow for them to create.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.util.Map;

public abstract class BaseDialogOper implements DialogCallback
{
	// 页面布局使用的控件
	protected Context context;
	protected DialogCallback ui;
	protected View anchor;
	protected Map<String, String> editMap;
	protected View selectedItem;

	// 定义用于显示悬浮级窗口对象
	protected PopupWindow popupWindow;

	/**
	 * 定义对话框操作的基类
	 * 
	 * @param context
	 * @param ui
	 * @param anchor
	 * @param edit_map
	 * @param selected_item
	 */
	public BaseDialogOper(Context context, DialogCallback ui, View anchor, Map<String, String> edit_map, View selected_item)
	{
		this.context = context;
		this.ui = ui;
		this.anchor = anchor;
		this.editMap = edit_map;
		this.selectedItem = selected_item;
	}
}
