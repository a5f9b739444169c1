/*
 * Screens implement refresh for redraws, and editor popups implement openEditor.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

public interface DialogCallback
{
	/**
	 * 刷新画面
	 */
	public void refresh();

	/**
	 * 显示编辑框
	 */
	public void openEditor();
}
