/*
 * Lists the logged-in user's message types and opens ActivityNotificationActivity for the tapped
 * type, passing its name and id. The list is fetched from the server on every onResume, on reload
 * from the base page's error state, and whenever a "notification_red_point" string event is
 * received. onCreate may show a bind-phone dialog, at most once per calendar day, to a user who
 * has a stored id but no stored mobile number; the day is tracked by a timestamp in preferences.
 * Closing the screen posts "message_fragment_refresh" on the event bus.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.MessageCenterAdapter;
import com.renvitro.mobileticket.appserver.resultBean.MessageCenterData;
import com.renvitro.mobileticket.dialog.BindPhoneDialog;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DebouncedItemClickListener;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivity implements BaseActivity.OnReloadListener {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.message_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter is built around this list, so a response is applied by clearing and refilling it
     * in place and then notifying the adapter.
     */
    private List<MessageCenterData.MessageTypeData> messageTypes = new ArrayList<>();
    private MessageCenterAdapter adapter;
    private BindPhoneDialog tipDialog;

    @BindView(R.id.msg_network_error_view)
    LinearLayout msgNetworkErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        adapter = new MessageCenterAdapter(messageTypes);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onThrottledItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageTypes directly, which is the same list the adapter
                // displays.
                int type_id = messageTypes.get(position).msgTypeId;
                Intent i = new Intent(activity, ActivityNotificationActivity.class);
                i.putExtra("title", messageTypes.get(position).msgTypeName);
                i.putExtra("msgTypeId", type_id);
                startActivity(i);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        
        // Initialize dialog
        tipDialog = new BindPhoneDialog(this);
        setupDialogListeners();

        // Prompt a logged-in user without a bound phone at most once per day
        String userId = (String) UserInfoPrefs.getValue(this, "ykxUserInfo", "ykx_uid", "");
        if (!TextUtils.isEmpty(userId)) {
            String phone = UserInfoPrefs.getMobile(this);
            if (TextUtils.isEmpty(phone)) {
                // checkFirstTip both tests and records: whenever it returns true it stores the
                // current time, so the dialog counts as shown for today even if the user dismisses
                // it at once.
                if (checkFirstTip(getDayStart(), getDayEnd(), "update_timestamp_bind")) {
                    if (!tipDialog.isShowing()) {
                        tipDialog.show();
                    }
                }
            }
        }

        // Registers this activity as the target of the base class's reload action, which is
        // triggered from its error and no-network states.
        setReloadInterface(this);
    }

    @OnClick(R.id.back_text)
    void finishActivity() {
        finish();
    }

    private void loadMessageList() {

        Map<String, String> params = new HashMap<>();
        String userId = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "ykx_uid", "");
        // Without a stored user id nothing is requested and no progress dialog appears, so the
        // list keeps whatever it already held.
        if (userId.equals("")) return;
        params.put("userId", userId);
        showProgressDialog(false);
        ApiRequests.getMsgTypes(activity, params).execute(new BaseStringCallback(activity, "消息中心列表") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                setPageState(PageState.NORMAL);
                dismissProgressDialog();
                // A successful response hides the error view that an earlier non-"1" code may have
                // shown.
                if (msgNetworkErrorView.getVisibility() == View.VISIBLE) {
                    msgNetworkErrorView.setVisibility(View.GONE);
                }
                if (response != null) {
                    MessageCenterData messageCenterData = new Gson().fromJson(response, MessageCenterData.class);
                    // Only code "1" updates the list; any other code shows the error view and
                    // leaves the old items in place.
                    if (messageCenterData.code.equals("1")) {
                        if (messageCenterData.data != null && messageCenterData.data.list != null) {
                            // The refresh is skipped only when both the new and the current lists
                            // are empty; for example, 3 shown items and an empty response leave 0
                            // items.
                            if (messageCenterData.data.list.size() != 0 || messageTypes.size() != 0) {
                                messageTypes.clear();
                                messageTypes.addAll(messageCenterData.data.list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        msgNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request switches the page to its error state, from which reload can
                // retry.
                super.onError(call, e, id);
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    @Override
    public void reload() {
        // reload checks connectivity first and shows the no-network state instead of making a
        // request that would fail.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadMessageList();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    private void setupDialogListeners() {
        tipDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });

        tipDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                Intent intent = new Intent(MessageCenterActivity.this, BindVerfiCommonActivity.class);
                startActivity(intent);
            }
        });
    }

    private boolean checkFirstTip(Date start, Date end, String key) {
        // The timestamp is stored as a string, and the default "0" is far outside today's range,
        // so the first check for a key returns true.
        String tipLong = (String) UserInfoPrefs.getValue(this, "ykxUserInfo", key, String.valueOf(0L));
        Long timestamp = Long.parseLong(tipLong);
        Long updatetimestamp = new Long(timestamp);
        Long endtimestamp = new Long(end.getTime());
        Long starttimestamp = new Long(start.getTime());
        // Returns false when the stored time lies within today, inclusive; for example, with
        // bounds 00:00:00.000 and 23:59:59.999, a time of 09:30 today gives false, while a time
        // from yesterday falls through, stores the current time and gives true.
        if (endtimestamp.compareTo(updatetimestamp) >= 0 && starttimestamp.compareTo(updatetimestamp) <= 0) {
            return false;
        }

        UserInfoPrefs.putValue(this, "ykxUserInfo", key, String.valueOf(System.currentTimeMillis()));
        Log.i("isFirstTip", "return isFirstTip");
        return true;
    }

    /**
     * Uses Calendar.getInstance, so the bounds follow the device's default time zone and the
     * current date.
     */
    public Date getDayEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public Date getDayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is where the first load happens, and every
        // return to the screen fetches the list again.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadMessageList();
        } else {
            setPageState(PageState.NONETWORK);
        }

    }


    @Override
    protected void onDestroy() {
        // The event is posted before super.onDestroy, while the activity is still intact.
        EventBusProvider.getEventBus().post("message_fragment_refresh");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only this exact string triggers a refresh, and all other string events are ignored.
        if (msg.equals("notification_red_point")) {
            loadMessageList();
        }
    }
}
