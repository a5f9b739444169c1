/*
 * Confirm/cancel dialog with a swappable layout, whose setters fill in text, colors, visibility
 * and a three-part detail string. onCreate inflates the layout and resolves every view, so the
 * text, color and visibility setters only work after the dialog has been created, for example
 * after show(). Both buttons share one listener that switches on the view id and forwards the tap
 * to the confirm or cancel callback. Back key and outside touches cannot close the dialog. Confirm
 * never dismisses by itself, so the confirm callback must close the dialog if that is wanted.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class CommonDialog3 extends Dialog{

	private Context context;
	private TextView tvContent;
	private TextView tvAccount;
	private TextView tvService;
	private TextView tvTime;
	private TextView btnConfirm;
	private TextView btnCancel;

	/**
	 * One shared instance handles both buttons and tells them apart by view id.
	 */
	private ButtonClickListener onClickListener = new ButtonClickListener();

	private CancelClickListener cancelListener;
	private ConfirmClickListener confirmListener;

	private LinearLayout llTips;

	/**
	 * The two longer constructors replace this default. A replacement layout must at least contain
	 * btn_confirm and btn_cancel, since bindClickListeners attaches to both without a check.
	 */
	private int layoutRes = R.layout.dialog_common;

	public CommonDialog3(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
	}

	/**
	 * Uses the platform default theme rather than the full-screen style.
	 */
	public CommonDialog3(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public CommonDialog3(Context context, int layoutRes, int theme) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, since a window feature cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// 设置点击屏幕不可dismiss
		setCanceledOnTouchOutside(false);
		setContentView(layoutRes);
		findViews();
		bindClickListeners();
	}

	private void findViews() {
		btnConfirm = findViewById(R.id.btn_confirm);
		btnCancel = findViewById(R.id.btn_cancel);
		tvContent = findViewById(R.id.tv_content);
		tvAccount = findViewById(R.id.tv_account);
		tvTime = findViewById(R.id.time);
		tvService = findViewById(R.id.tv_service);
		llTips = findViewById(R.id.ll_tips);
	}

	/**
	 * 设置取消按钮名
	 * 
	 * @param cancle
	 */
	public void setCancelText(String cancle) {
		btnCancel.setText(cancle);
	}

	/**
	 * 设置取消按钮文字颜色
	 * 
	 * @param cancleColor
	 */
	public void setCancelTextColor(int cancleColor) {
		// cancleColor is a color resource id, not a color value, and is resolved through the
		// context's resources; the same holds for setConfirmTextColor.
		btnCancel.setTextColor(context.getResources().getColor(cancleColor));
	}

	/**
	 * 取消按钮是否隐藏
	 * 
	 * @param flag 为 true 时隐藏取消按钮
	 */
	public void setCancelVisible(boolean flag) {
		if (flag) {
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置确认按钮名
	 * 
	 * @param confirm
	 */
	public void setConfirmText(String confirm) {
		btnConfirm.setText(confirm);
	}

	/**
	 * 设置确认按钮名颜色
	 * 
	 * @param confirmColor
	 */
	public void setConfirmTextColor(int confirmColor) {
		btnConfirm.setTextColor(context.getResources().getColor(confirmColor));
	}

	/**
	 * 设置主内容
	 * 
	 * @param content
	 */
	public void setContentText(String content) {
		tvContent.setText(content);
	}

	public void setTipsVisible(boolean isVisible) {
		if (isVisible) {
			llTips.setVisibility(View.VISIBLE);
		} else {
			llTips.setVisibility(View.GONE);
		}
	}

	public void setServiceVisible(boolean isVisible) {
		if (isVisible) {
			tvService.setVisibility(View.VISIBLE);
		} else {
			tvService.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置account
	 * 
	 * @param accoutContent
	 */
	public void setAccountText(String accoutContent) {
		tvAccount.setText(accoutContent);
	}

	/**
	 * 设置rule
	 * 
	 * @param serviceContent
	 */
	public void setServiceText(String serviceContent) {
		tvService.setText(serviceContent);
	}

	/**
	 * 设置time
	 * 
	 * @param timeContent
	 */
	public void setTimeText(String timeContent) {
		tvTime.setText(timeContent);
	}

	/**
	 * 设置详细内容，一次性设置3条
	 * 
	 * @param content
	 */
	public void setDetailContent(String content) {
		// Needs exactly three parts split on "||". For example, "Paid||abc(10:30)||Rules" puts
		// "Paid" in the content view, passes "abc(10:30)" to setAccountAndTime and puts "Rules" in
		// the service view. An empty string, or any other part count, changes nothing. Because
		// split drops trailing empty parts, "a||b||" yields only two parts and is ignored.
		if (!TextUtils.isEmpty(content)) {
			String[] contentArray = content.split("\\|\\|");
			if (contentArray != null && contentArray.length == 3) {
				tvContent.setText(contentArray[0]);
				setAccountAndTime(contentArray[1]);
				tvService.setText(contentArray[2]);
			}
		}
	}

	public interface ValueGetter {
		public void get();
	}

	/**
	 * 内容格式：账号(时间)
	 */
	private void setAccountAndTime(String content) {
		// The account is the text before the first "(" and the time is the text between it and the
		// first ")". For example, "abc(10:30)" gives "abc" and "10:30". If either bracket is
		// missing, neither view changes.
		int openIndex = content.indexOf("(");
		int closeIndex = content.indexOf(")");
		if (openIndex != -1 && closeIndex != -1) {
			tvAccount.setText(content.substring(0, openIndex));
			tvTime.setText(content.substring(openIndex + 1, closeIndex));
		}
	}

	public void setOnCancelClickListener(CancelClickListener listener) {
		cancelListener = listener;
	}

	public void setOnConfirmClickListener(ConfirmClickListener listener) {
		confirmListener = listener;
	}

	public interface CancelClickListener {
		void onCancel();
	}

	public interface ConfirmClickListener {
		void onConfirm();
	}

	private void bindClickListeners() {
		btnConfirm.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_confirm:
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
				break;
			case R.id.btn_cancel:
				// With a callback set, the dialog stays open unless the callback closes it.
				// Clearing the callback means a second cancel tap takes the else branch and
				// dismisses.
				if (cancelListener != null) {
					cancelListener.onCancel();
					// 取消监听只触发一次
					setOnCancelClickListener(null);
				} else {
					if (isShowing()) {
						dismiss();
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
