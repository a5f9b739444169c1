/*
 * Shows the signed-in user's linked third-party accounts and an account-cancellation row. Each
 * resume with network refetches the account list into the adapter and queries cancellation status.
 * That status toggles bindingStatueTextCancel's visibility, which later decides which screen the
 * cancellation row opens. Tapping an item with flag 1 opens a two-button dialog, and proceeding
 * sends an unbind request. A successful unbind sets RESULT_OK and closes the screen.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.AccountRelatingAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AccountRelatingData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CancelResultData;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AccountRelatingActivity extends BaseActivity implements AccountRelatingAdapter.OnAccountItemClickListener, BaseActivity.ReloadInterface {

	@BindView(R.id.account_relating_list)
	ListView mListView;

	private AccountRelatingAdapter accountAdapter;

	/**
	 * Replaced wholesale by the server's list on each successful fetch, so the adapter is handed
	 * the new reference through setDataList rather than relying on the original instance.
	 */
	private ArrayList<AccountRelatingData.Data> accountList;

	@BindView(R.id.item_layout_cancel)
	LinearLayout itemLayoutCancel;
	@BindView(R.id.binding_statue_text_cancel)
	TextView bindingStatueTextCancel;

	@OnClick(R.id.back_btn)
	void back() {
		finish();
	}

	@Override
	public void onItemClick(AccountRelatingData.Data item) {
		// Items whose flag is anything other than 1 ignore taps; the item's type later becomes the
		// authType of the unbind request.
		if (item.flag == 1) {
			confirmUnbind(item.type);
		}
	}

	@Override
	public void reload() {
		// The retry path refreshes only the account list, not the cancellation status that
		// onResume also loads.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			loadRelatedAccounts();
		} else {
			setPageState(PageState.NONETWORK);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_relating);
		ButterKnife.bind(this);
		// Created before the adapter because the adapter is constructed with this list instance.
		accountList = new ArrayList<>();

		setTitleBar(true, "账号与安全");

		accountAdapter = new AccountRelatingAdapter(activity, accountList);
		accountAdapter.setItemClickListener(this);
		mListView.setAdapter(accountAdapter);
		setReloadInterface(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes both sections every time the user
		// returns, for example from the cancellation screens.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			loadRelatedAccounts();
			loadCancelStatus();
		} else {
			setPageState(PageState.NONETWORK);
		}
	}

	private void loadRelatedAccounts() {
		// Both the success and error callbacks dismiss this dialog, so it cannot stay up after the
		// request ends.
		showProgressDialog(false);
		ApiRequests.getAuthInfo(activity).execute(new BaseStringCallback(activity, "获取第三方关联") {
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dismissProgressDialog();
				AccountRelatingData bean = new Gson().fromJson(response, AccountRelatingData.class);
				// Only code "1" counts as success; a missing data list leaves the previously shown
				// accounts unchanged.
				if (bean != null && bean.code.equals("1")) {
					ArrayList<AccountRelatingData.Data> listItems = bean.data;
					if (listItems != null) {
						accountList = listItems;
						accountAdapter.setDataList(accountList);
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				dismissProgressDialog();
			}
		});
	}

	private void loadCancelStatus() {
		String uid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "ykx_uid", "");
		Map<String, String> map = new HashMap<>();
		map.put("uid", uid);
		ApiRequests.getLogoutStatus(this, map).execute(new BaseStringCallback(this, "注销状态") {
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				CancelResultData bean = new Gson().fromJson(response, CancelResultData.class);
				if (bean != null && bean.getCode().equals("1")) {
					// data equal to 1 shows the status text; any other value hides it with
					// INVISIBLE, which keeps its layout space. On error the visibility is left as
					// it was.
					if (bean.data == 1) {
						bindingStatueTextCancel.setVisibility(View.VISIBLE);
					} else {
						bindingStatueTextCancel.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);


			}
		});

	}

	private void confirmUnbind(final int type) {
		final CommonDialog dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
		dialog.show();
		dialog.setContentText("解除绑定后，您将不能使用微信授权登录畅旅通，确定要解除绑定吗？");
		// The confirm button is labelled as cancel and only dismisses, while the restyled cancel
		// button carries the proceed label and triggers the unbind.
		dialog.setConfirmText("取消");
		dialog.resetCancelTextColor();
		dialog.setCancelText("仍要解除");

		dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
			}
		});

		dialog.setCancelClickListener(new CommonDialog.CancelListener() {
			@Override
			public void onCancel() {
				unbindThirdParty(type);
			}
		});
	}

	private void unbindThirdParty(int type) {
		Map<String, String> map = new HashMap<>();
		// The item type travels as its decimal string, e.g. type 2 becomes "2".
		map.put("authType", String.valueOf(type));

		showProgressDialog(false);
		ApiRequests.unbindAuth(activity, map).execute(new BaseStringCallback(activity, "解除第三方绑定", true) {
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dismissProgressDialog();
				BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);
				if (bean != null && bean.code.equals("1")) {
					ToastUtil.showToast(activity, "解除绑定成功");
					// RESULT_OK tells the launching screen that an unbind happened before this one
					// closes.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				dismissProgressDialog();
			}
		});

	}

	@OnClick(R.id.item_layout_cancel)
	public void onViewClicked() {
		// The status text's visibility, set by loadCancelStatus, doubles as state: visible opens
		// the progress screen, otherwise the cancellation screen opens. Before the status response
		// arrives, the layout's initial visibility decides.
		if (bindingStatueTextCancel.getVisibility() == View.VISIBLE) {
			startActivity(new Intent(this, CancelProgressActivity.class));
		} else {
			startActivity(new Intent(this, CancelActivity.class));
		}
	}
}
