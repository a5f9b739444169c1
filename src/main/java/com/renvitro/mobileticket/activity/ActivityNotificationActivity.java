/*
 * Shows a paginated list of messages of one type, chosen by the msgTypeId extra, in a
 * pull-to-refresh XListView. loadMessages asks for five items per page: page 1 replaces the shared
 * messages list, and later pages append to it. Some fetched unread items are marked read on the
 * server. Type 2 uses a card adapter with no item clicks, while other types open a page through
 * MainActivity on tap and mark that message read. The screen can also clear all messages of the
 * type, and reloads page 1 on certain event-bus events.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.MessageListAdapter;
import com.renvitro.mobileticket.adapter.MessageListAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.MessageListData;
import com.renvitro.mobileticket.appserver.resultBean.MessageListItem;
import com.renvitro.mobileticket.baseview.XListView;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.netcar.dialog.ClearMeshDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityNotificationActivity extends BaseActivity implements XListView.XListViewListener, BaseActivity.ReloadInterface {

	private String userId;

	/**
	 * Last requested page index: onRefresh resets it to 1, and onLoadMore increments it before
	 * requesting.
	 */
	private int page = 1;
	@BindView(R.id.activity_notification_listview)
	XListView mXListView;
	/**
	 * Exactly one of the two adapters is created in setupListView, depending on msgType, so each
	 * notify call first checks msgType.
	 */
	private MessageListAdapter messageAdapter;
	// used when msgTypeId is 2
	private MessageListAdapter2 messageCardAdapter;

	/**
	 * Shared with whichever adapter is active; it is mutated in place and never reassigned, so the
	 * adapter always sees the current contents.
	 */
	private List<MessageListItem> messages = new ArrayList<>();
	@BindView(R.id.no_msg_layout)
	LinearLayout mNoMsgLayout;
	@BindView(R.id.clear_text)
	TextView mClearText;
	@BindView(R.id.title_text)
	TextView mTitleText;

	@BindView(R.id.msg_network_error_view)
	LinearLayout msgNetworkErrorView;

	private String title = "";
	/**
	 * Read once in onCreate; loadMessages and clearAllMessages read the extra again themselves.
	 */
	private int msgType;


	@OnClick(R.id.clear_msg)
	void clearMsg() {
		// The dialog is offered only when something is listed.
		if (messages.size() > 0) {
			final ClearMeshDialog dialog = new ClearMeshDialog(activity);
			dialog.show();
			dialog.setCallback(new ClearMeshDialog.ConfirmCallback() {
				@Override
				public void callback() {
					clearAllMessages();
					// The views switch to the empty state as soon as the user confirms, before the
					// server answers.
					mClearText.setVisibility(View.GONE);
					mNoMsgLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	}


	@OnClick(R.id.title_lay)
	void finishActivity() {
		finish();
	}

	@Override
	public void reload() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			// Retries the current page rather than restarting at page 1.
			loadMessages(page);
		} else {
			setPageState(PageState.NONETWORK);
		}
	}

	@Override
	protected void onCreate(@NonNull Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);

		// The guard prevents a second registration if onCreate runs while already registered.
		if (!EventBusProvider.getEventBus().isRegistered(this)) {
			EventBusProvider.getEventBus().register(this);
		}

		title = getIntent().getStringExtra("title");
		msgType = getIntent().getIntExtra("msgTypeId", 0);
		// The default title stays when the extra is an empty string.
		if (!title.equals("")) {
			mTitleText.setText(title);
		}

		userId = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo",
				"ykx_uid", "");

		// Must follow reading msgType, since it picks the adapter from it.
		setupListView();

		setReloadInterface(this);
		// Tapping the empty placeholder restarts from page 1.
		mNoMsgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				loadMessages(page);
			}
		});
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			loadMessages(page);
		} else {
			setPageState(PageState.NONETWORK);
		}
	}

	private void loadMessages(final int pageIndex) {

		int msgTypeId = getIntent().getIntExtra("msgTypeId", 0);
		// A missing or non-positive msgTypeId sends no request at all.
		if (msgTypeId > 0) {
			final Map<String, String> map = new HashMap<>();
			map.put("userId", userId);
			map.put("msgTypeId", "" + msgTypeId);
			map.put("pageSize", "5");
			map.put("page", "" + pageIndex);

			showProgressDialog(false);
			ApiRequests.queryMsg(activity, map).execute(new BaseStringCallback(activity, title + "列表") {
				@Override
				public void onResponse(String response, int id) {
					super.onResponse(response, id);
					setPageState(PageState.NORMAL);
					// Any response clears the network error view.
					if (msgNetworkErrorView.getVisibility() == View.VISIBLE) {
						msgNetworkErrorView.setVisibility(View.GONE);
					}
					dismissProgressDialog();
					MessageListData bean = new Gson().fromJson(response, MessageListData.class);
					if (bean != null) {
						if (bean.code.equals("1")) {
							List<MessageListItem> listItems = bean.data.list;
							if (listItems != null) {
								// An empty later page while items are already shown means the end has
								// been reached. Load-more stops and the list is left unchanged.
								if (listItems.size() == 0 && messages.size() > 0 && pageIndex > 1) {
									if (mXListView != null) {
										mXListView.finishLoadMore();
									}
									return;
								}
								// Clearing on page 1 makes a refresh replace the list instead of
								// appending to it.
								if (pageIndex == 1) {
									messages.clear();
								}
								// The empty view shows only when this page is empty and nothing is
								// retained, e.g. an empty page 1 after the clear above.
								updateEmptyView(bean.data.list.size() == 0 && messages.size() == 0);
								messages.addAll(bean.data.list);

								if (msgType == 2) {
									messageCardAdapter.notifyDataSetChanged();
								} else {
									messageAdapter.notifyDataSetChanged();
								}

								markFetchedAsRead(bean);

								// The refresh indicator stops after a 2000 ms delay, while
								// load-more stops immediately.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (mXListView != null) {
											mXListView.stopRefresh();
										}
									}
								}, 2000);
								if (mXListView != null) {
									mXListView.stopLoadMore();
								}
							}
						} else {
							// A non-success code empties the list and shows the placeholder.
							messages.clear();
							if (msgType == 2) {
								messageCardAdapter.notifyDataSetChanged();
							} else {
								messageAdapter.notifyDataSetChanged();
							}
							mXListView.stopRefresh();
							mXListView.stopLoadMore();
							mNoMsgLayout.setVisibility(View.VISIBLE);
							mClearText.setVisibility(View.GONE);
						}
					} else {
						// A null bean (an empty or unparseable body) is handled the same way as a
						// failure code.
						messages.clear();
						if (msgType == 2) {
							messageCardAdapter.notifyDataSetChanged();
						} else {
							messageAdapter.notifyDataSetChanged();
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
						mNoMsgLayout.setVisibility(View.VISIBLE);
						mClearText.setVisibility(View.GONE);
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					super.onError(call, e, id);
					dismissProgressDialog();
					// The list contents are kept; only the placeholder and the ERROR page state
					// are shown.
					mNoMsgLayout.setVisibility(View.VISIBLE);
					mClearText.setVisibility(View.GONE);

					dismissProgressDialog();

					if (mXListView != null) {
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					setPageState(PageState.ERROR);
				}
			});
		}

	}

	private void setupListView() {
		mXListView.setPullRefreshEnable(true);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);

		if (msgType == 2) {
			messageCardAdapter = new MessageListAdapter2(activity, messages);
		} else {
			messageAdapter = new MessageListAdapter(activity, messages);
		}

		// Type 2 cards get no item click handler.
		if (msgType != 2) {
			mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(activity, MainActivity.class);

					// position 0 is the list header
					MessageListItem item = messages.get(position - 1);

					// A null or unrecognized redirectType does nothing. "1" opens redirectUrl as
					// given. "2" opens msgContentUrl with the id appended, e.g. msgId 7 gives the
					// base URL followed by ?msgId=7.
					if (item.redirectType != null) {
						if (item.redirectType.equals("1")) {
							intent.putExtra("HttpUrl", item.redirectUrl);
							intent.putExtra("H5Type", item.addressType);
							intent.putExtra("Title", item.msgTitle);
							intent.putExtra("isADTag", "true");
							startActivity(intent);

							// The message is marked read only after its page is launched.
							markAsRead("" + item.msgId);
						} else if (item.redirectType.equals("2")) {
							intent.putExtra("HttpUrl", item.msgContentUrl + "?msgId=" + item.msgId);
							intent.putExtra("H5Type", item.addressType);
							intent.putExtra("Title", item.msgTitle);
							intent.putExtra("isADTag", "true");
							startActivity(intent);

							markAsRead("" + item.msgId);
						}
					}
				}
			});
		}

		if (msgType == 2) {
			mXListView.setAdapter(messageCardAdapter);
		} else {
			mXListView.setAdapter(messageAdapter);
		}
	}

	/**
	 * true hides the list and the clear button and shows the placeholder; false does the reverse.
	 */
	private void updateEmptyView(boolean isEmpty) {
		if (isEmpty) {
			mXListView.setVisibility(View.GONE);
			mNoMsgLayout.setVisibility(View.VISIBLE);
			mClearText.setVisibility(View.GONE);
		} else {
			mXListView.setVisibility(View.VISIBLE);
			mNoMsgLayout.setVisibility(View.GONE);
			mClearText.setVisibility(View.VISIBLE);
		}
	}

	private void markFetchedAsRead(MessageListData bean) {
		// Builds a comma-separated id list, e.g. qualifying ids 4 and 9 give "4,9". An item
		// qualifies when readStatus is "2" and either its msgTypeId is 2 or its redirectType is an
		// empty string rather than null. Items with redirect targets are left for the tap handler.
		String toReadIds = "";
		for (final MessageListItem item : bean.data.list) {
			if (item.readStatus.equals("2")) {
				if (item.msgTypeId == 2 || (item.redirectType != null && item.redirectType.equals(""))) {
					if (toReadIds.equals("")) {
						toReadIds += "" + item.msgId;
					} else {
						toReadIds += "," + item.msgId;
					}
					// The local copy is flipped to "1" at once, without waiting for the server.
					item.readStatus = "1";
				}
			}
		}

		// No request is sent when no item qualified.
		if (!toReadIds.equals("")) {
			markAsRead(toReadIds);
		}
	}

	private void markAsRead(final String msgIds) {
		Map<String, String> map = new HashMap<>();
		// msgIds is either a single id from a tap or the comma list from markFetchedAsRead.
		map.put("userId", userId);
		map.put("msgIds", msgIds);

		ApiRequests.modifyMsgRead(activity, map).execute(new BaseStringCallback(activity, "标记已读") {
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);
				if (bean != null) {
					if (bean.code.equals("1")) {
						// Updates items whose id, as a string, equals the whole msgIds value, and
						// notifies only messageAdapter.
						for (int i = 0; i < messages.size(); i++) {
							if (("" + messages.get(i).msgId).equals(msgIds)) {
								messages.get(i).readStatus = "1";

								if (messageAdapter != null) {
									messageAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}

		});
	}


	private void clearAllMessages() {
		Map<String, String> map = new HashMap<>();

		// The same msgTypeId guard as loadMessages: without a positive type nothing is sent.
		int msgTypeId = getIntent().getIntExtra("msgTypeId", 0);
		if (msgTypeId > 0) {
			map.put("userId", userId);
			map.put("msgTypeId", "" + msgTypeId);

			ApiRequests.removeMsg(activity, map).execute(new BaseStringCallback(activity, "清空消息", true) {
				@Override
				public void onResponse(String response, int id) {
					super.onResponse(response, id);
					BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);
					if (bean != null) {
						if (bean.code.equals("1")) {
							ToastUtil.showToast(activity, "清空消息成功");
							// The local list is emptied only after the server reports code "1".
							updateEmptyView(true);
							messages.clear();
							if (msgType == 2) {
								messageCardAdapter.notifyDataSetChanged();
							} else {
								messageAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadMessages(1);
	}

	@Override
	public void onLoadMore() {
		// page advances before the request, so the next onLoadMore asks for the page after this
		// one.
		page++;
		loadMessages(page);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering, it posts a string event for other subscribers.
		EventBusProvider.getEventBus().unregister(this);
		EventBusProvider.getEventBus().post("message_fragment_refresh");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		// Either event resets paging and reloads page 1.
		if (event.equals("notification_red_point") || event.equals("LoginOK")) {
			page = 1;
			loadMessages(1);
		}
	}
}
