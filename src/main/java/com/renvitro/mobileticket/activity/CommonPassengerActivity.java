/*
 * Lists the user's saved passengers page by page in a pull-to-refresh list. Started with the
 * select flag, it shows a checkable list and returns the chosen entries to the caller; otherwise
 * it shows a plain list. onCreate reads the intent extras, binds views, may show a bind-phone
 * dialog at most once a day, then calls loadPassengers. Each successful response appends a page to
 * passengers; in select mode it also marks and reorders entries and rebuilds selectPassengers for
 * the select adapter. Refresh, a successful add, or a successful login clear both lists and reload
 * from page 1.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PassengerAdapter4;
import com.renvitro.mobileticket.adapter.SelectPassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.PassengerData;
import com.renvitro.mobileticket.appserver.resultBean.PassengerListData;
import com.renvitro.mobileticket.baseview.XListView;
import com.renvitro.mobileticket.dialog.BindPhoneDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.LoginSession;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.util.TextUtils;

/**
 * The XListView listener supplies pull-to-refresh and load-more; ReloadInterface lets BaseActivity
 * call reload from its error or no-network page.
 */
public class CommonPassengerActivity extends BaseActivity implements XListView.XListViewListener, BaseActivity.ReloadInterface {

    /**
     * Accumulates every page loaded since the last reset. It is handed to commonAdapter, which
     * gets only notifyDataSetChanged after appends, not a new list.
     */
    private List<PassengerData> passengers = new ArrayList<PassengerData>();
    private PassengerAdapter4 commonAdapter;// 乘车人适配器
    private SelectPassengerAdapter selectAdapter;
    private BindPhoneDialog bindDialog;

    /**
     * One-based page index: onLoadMore increments it, and every fresh load resets it to 1 together
     * with clearing both lists.
     */
    private int pageNum = 1;
    /**
     * A page returned with fewer entries than this is treated as the last one; for example, 12
     * entries when 20 were asked for ends loading more.
     */
    private int pageSize = 20;
    /**
     * Set only after a successful return from the add screen opened with REQUEST_ADD_CONTACT;
     * back() then asks the caller to refresh.
     */
    boolean needRefresh = false;
    private boolean isSelectMode; // 是否为选择乘车人功能
    private int multiCertiMode; // 0, 身份证乘车人排在前面
    // 1, 证件类型不在允许列表中的乘车人置为不可选
    private boolean addContactOnStart; // 是否链接到新增界面
    /**
     * Comma-separated type values, read only in select mode when multiCertiMode is 1. Each
     * passenger's certificateType is turned into a string and compared against them.
     */
    private String allowCardTypes;
    /**
     * The current choice. It starts from the "srcSelectList" extra, which may be absent and so
     * null. The adapter callback replaces it, selectPassenger returns it, and back() checks it.
     */
    private ArrayList<SelectPassengerAdapter.SelectPassengerData> selectedPassengers;
    /**
     * Backs selectAdapter; fillSelectPassengers clears and rebuilds it from all of passengers
     * after each page.
     */
    private List<SelectPassengerAdapter.SelectPassengerData> selectPassengers = new ArrayList<>();

    private String bizCode;
    /**
     * These codes tell apart the three screens started for a result; onActivityResult reloads from
     * page 1 on RESULT_OK for any of them.
     */
    public static final int REQUEST_ADD_PASSENGER = 0xc;
    public static final int REQUEST_ADD_CONTACT = 0xd;
    public static final int REQUEST_LOGIN = 0xe;

    @BindView(R.id.add_passenger_text)
    TextView mAddText;
    @BindView(R.id.passenger_listview)
    XListView mXListView;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.comfirm_btn)
    TextView mComfirmText;

    /**
     * Minimum gap, in milliseconds, that addPassenger requires between two accepted clicks.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    // 上次点击添加乘车人的时间，用于防止连续点击
    private long lastAddClickTime = 0;
    //最近一次点击的时间
    private long clickTimestamp;

    /**
     * Requests page pageNum and merges the response into the lists. The reset-and-reload pattern
     * (clear both lists, set pageNum to 1, call this) is repeated by onRefresh, onActivityResult
     * and the login callback.
     */
    private void loadPassengers() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("pageNum", pageNum + "");
        // bizCode is assigned only in the select-mode branch of initViews, so it is sent only in
        // that mode.
        if(isSelectMode){
            maps.put("bizCode", bizCode);
        }
        showProgressDialog(false);
        ApiRequests.selectContactList(activity, maps).execute(new BaseStringCallback(activity, "乘车人列表") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("乘车人列表", response);
                setPageState(PageState.NORMAL);
                dismissProgressDialog();
                Gson gson = new Gson();
                PassengerListData passengerListData = gson.fromJson(response, PassengerListData.class);
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // For code "-1", the stored login is cleared and a login flow starts. Success in
                // that flow reloads from page 1; skipping or cancelling leaves the list as it is.
                // The "1" check below does not match this response.
                if (passengerListData.code.equals("-1")) {
                    ToastUtil.showToast(activity, passengerListData.msg);
                    LoginSession.clearUserInfo(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    OneKeyLoginHelper.loginForResult(activity, REQUEST_LOGIN, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginRequested() {
                            activity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            // The login screen is opened for REQUEST_LOGIN, so a RESULT_OK from it
                            // also reloads through onActivityResult.
                            startActivityForResult(intent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onLoginSucceeded() {
                            passengers.clear();
                            selectPassengers.clear();
                            pageNum = 1;
                            loadPassengers();
                        }

                        @Override
                        public void onLoginSkipped() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
                if (passengerListData.code.equals("1")) {
                    PassengerListData.Data passengerList = passengerListData.data;
                    if (passengerList != null) {
                        List<PassengerData> datas = passengerList.list;
                        if (datas != null) {
                            if (datas.size() > 0) {
                                //小于 pageSize说明是最后一页
                                if(datas.size()<pageSize){
                                    mXListView.setLoadComplete();
                                }
                                // New entries are appended; the filtering and sorting below then
                                // run over all accumulated pages, not only this one.
                                passengers.addAll(datas);
                                if (isSelectMode) {
                                    // Example: with allowCardTypes "1,2", a passenger whose type
                                    // is 3 gives "3", which is not in the list, so its status
                                    // becomes 0. Entries are only ever set to 0 here, so checking
                                    // earlier pages again changes nothing.
                                    if (multiCertiMode == 1) {
                                        // 证件类型不在允许列表中的乘车人置为不可选
                                        String[] cerTypes = allowCardTypes.split(",");

                                        for (PassengerData passenger : passengers) {
                                            List<String> certifications = Arrays.asList(cerTypes);
                                            if (!certifications.contains(passenger.getCertificateType() + "")) {
                                                passenger.setStatus(0);
                                            }
                                        }
                                    }

                                    // 当 multiCertiMode = 0 时按身份证排下序
                                    if (multiCertiMode == 0) {
                                        // The whole list is reordered, so the order of passengers
                                        // after several pages is not the page order.
                                        sortByCertificateType(passengers);
                                    }

                                    // 暂存选择状态的乘客信息
                                    fillSelectPassengers(passengers);
                                }
                            }
                            else {
                                //如果是第一页，说明没有数据
                                if(passengers.size()>0){
                                    mXListView.setLoadComplete();
                                }
                                else {
                                    mXListView.setNoMoreData();
                                }
                            }

                            // 恢复已选的乘车人
                            if (isSelectMode && selectedPassengers != null) {
                                for (PassengerData passenger : passengers) {
                                    for (SelectPassengerAdapter.SelectPassengerData select : selectedPassengers) {
                                        if (select.contactId == passenger.contactId) {
                                            // 更新为最新获取到的信息
                                            select.contactType = passenger.contactType;
                                            select.contactTypeName = passenger.contactTypeName;
                                            select.certificateNo = passenger.certificateNo;
                                            select.certificateType = passenger.certificateType;
                                            select.contactName = passenger.contactName;
                                            select.contactPhone = passenger.contactPhone;
                                            select.certificateName = passenger.certificateName;
                                            select.status = passenger.status;
                                        }
                                    }
                                }

                                // 刷新选择乘车人列表
                                selectAdapter.setSelectedPassengers(selectedPassengers);
                            } else if (isSelectMode) {
                                // No earlier choice exists, so the select adapter only needs to
                                // redraw the rebuilt selectPassengers.
                                selectAdapter.notifyDataSetChanged();
                            } else {
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                if (mXListView != null) {
                    mXListView.stopRefresh();
                    mXListView.stopLoadMore();
                }
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Needs the bound views and multiCertiMode, so onCreate calls it after reading extras and
     * after ButterKnife.bind. Only the adapter for the current mode is created; the other stays
     * null.
     */
    private void initViews() {
        Intent intent = getIntent();
        isSelectMode = intent.getBooleanExtra("isSelectType", false);
        selectedPassengers = (ArrayList<SelectPassengerAdapter.SelectPassengerData>)
                intent.getSerializableExtra("srcSelectList");

        if (isSelectMode) {
            setTitleBar(true, "选择乘车人");
            mTitleText.setText("添加乘车人");
            mAddText.setText("添加乘车人");
            bizCode = getIntent().getStringExtra("bizCode");
            selectAdapter = new SelectPassengerAdapter(activity, selectPassengers, bizCode);
            mComfirmText.setVisibility(View.VISIBLE);

            selectAdapter.setSelectionCallback(new SelectPassengerAdapter.SelectionCallback() {
                @Override
                public void onSelectionChanged(ArrayList<SelectPassengerAdapter.SelectPassengerData> selectedPassengers) {
                    // The adapter's list becomes the activity's selection, which selectPassenger
                    // returns and back() inspects.
                    CommonPassengerActivity.this.selectedPassengers = selectedPassengers;
                }
            });

            selectAdapter.setMultiCertificateAble(multiCertiMode);
            mXListView.setAdapter(selectAdapter);
        } else {
            setTitleBar(true, "常用乘车人");
            mTitleText.setText("常用乘车人");
            mAddText.setText("添加常用乘车人");
            commonAdapter = new PassengerAdapter4(activity, passengers,bizCode);
            mXListView.setAdapter(commonAdapter);
        }

        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);

        // Opens the add screen at once with REQUEST_ADD_CONTACT. RESULT_OK from it reloads and
        // sets needRefresh; RESULT_BACK closes this screen too.
        if (addContactOnStart) {
            Intent intent1 = new Intent(activity, AddPassengerActivity.class);
            intent1.putExtra("isAdd", true);
            intent1.putExtra("bizCode", bizCode);
            if (isSelectMode) {
                intent1.putExtra("isSelectType", true);
            }
            startActivityForResult(intent1, REQUEST_ADD_CONTACT);
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and opens the bind screen with
     * startActivity, so no result comes back and the list is not reloaded afterwards.
     */
    private void initBindDialog() {
        bindDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
            }
        });

        bindDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }

                Intent intent1 = new Intent(CommonPassengerActivity.this, BindVerfiCommonActivity.class);
                startActivity(intent1);
            }
        });
    }

    // 上次提示时间不在给定时间段内时，记录当前时间并返回 true
    private boolean shouldShowBindTip(Date rangeBegin, Date rangedEnd, String custom_key) {
        // Reads a millisecond timestamp saved as a string under custom_key; when none is stored it
        // defaults to 0, which falls before any current day's range.
        String default_timestamp = String.valueOf(0L);
        String storedTimestamp = (String) UserInfoPrefs.getValue(this, "ykxUserInfo",
                custom_key, default_timestamp);
        long lastTipTimestamp = Long.parseLong(storedTimestamp);

        // Both ends are inclusive. Example: if today's range is 00:00–23:59:59.999 and the stored
        // time is 09:30 today, it returns false. If the stored time is from yesterday, it saves
        // now and returns true, so a second call the same day returns false.
        if (rangedEnd.getTime() >= lastTipTimestamp
                && rangeBegin.getTime() <= lastTipTimestamp) {
            // 上次提示、点击事件在本次时间段内，无需再次显示
            return false;
        }

        String time = String.valueOf(System.currentTimeMillis());
        UserInfoPrefs.putValue(this, "ykxUserInfo", custom_key, time);
        Log.i("isFirstTip", "return isFirstTip");

        return true;
    }

    /**
     * Stable partition: type 1 first, then the rest, each group keeping its order. Example: types
     * [2, 1, 3, 1] for A, B, C, D become B, D, A, C.
     */
    private void sortByCertificateType(List<PassengerData> passengerList) {
        // 按身份证类型排，将身份证类型的乘车人排列到顶部
        List<PassengerData> idCards = new ArrayList<>();
        List<PassengerData> cards = new ArrayList<>();

        for (PassengerData passenger : passengerList) {
            if (passenger.getCertificateType() == 1) {
                idCards.add(passenger);
            } else {
                cards.add(passenger);
            }
        }

        passengerList.clear();
        passengerList.addAll(idCards);
        passengerList.addAll(cards);
    }

    /**
     * Copies each passenger into a fresh select entry and partitions the entries. In mode 1,
     * status 1 entries go first; otherwise type 1 entries go first; both partitions are stable.
     * Outside select mode, nothing is cleared or added.
     */
    private void fillSelectPassengers(List<PassengerData> passengerList) {
        List<SelectPassengerAdapter.SelectPassengerData> checkableData = new ArrayList<>();
        List<SelectPassengerAdapter.SelectPassengerData> normalData = new ArrayList<>();

        if (isSelectMode) {
            selectPassengers.clear();
            for (PassengerData passenger : passengerList) {
                SelectPassengerAdapter.SelectPassengerData passengerTmp = new SelectPassengerAdapter.SelectPassengerData();
                passengerTmp.isSelected = false;
                passengerTmp.certificateNo = passenger.certificateNo;
                passengerTmp.certificateType = passenger.certificateType;
                passengerTmp.contactId = passenger.contactId;
                passengerTmp.contactName = passenger.contactName;
                passengerTmp.contactPhone = passenger.contactPhone;
                passengerTmp.contactType = passenger.contactType;
                passengerTmp.contactTypeName = passenger.contactTypeName;
                passengerTmp.certificateName = passenger.certificateName;
                passengerTmp.status = passenger.status;

                if (multiCertiMode == 1) {
                    if (passenger.status == 1) {
                        checkableData.add(passengerTmp);
                    } else {
                        normalData.add(passengerTmp);
                    }
                } else {
                    // 按身份证类型排，将身份证类型的乘车人排列到顶部
                    if (passenger.certificateType == 1) {
                        checkableData.add(passengerTmp);
                    } else {
                        normalData.add(passengerTmp);
                    }
                }
            }
        }

        // 排个序
        selectPassengers.addAll(checkableData);
        selectPassengers.addAll(normalData);
    }

    /**
     * Builds today's 23:59:59.999 in the default time zone; with startOfToday it gives the
     * inclusive bounds passed to shouldShowBindTip.
     */
    public Date endOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @OnClick({R.id.add_passenger_layout})
    void addPassenger() {
        // Example: if the last accepted click was at 10 000 ms, a click at 10 600 gives a gap of
        // 600 and is ignored, while one at 11 200 gives 1 200 and opens the screen.
        // lastAddClickTime starts at 0, so the first click is accepted.
        clickTimestamp = Calendar.getInstance().getTimeInMillis();
        if (clickTimestamp - lastAddClickTime > CLICK_INTERVAL_MS) {
            lastAddClickTime = clickTimestamp;
            Intent intent = new Intent(activity, AddPassengerActivity.class);
            intent.putExtra("isAdd", true);
            intent.putExtra("bizCode",bizCode);
            if (isSelectMode) {
                intent.putExtra("isSelectType", true);
            }

            startActivityForResult(intent, REQUEST_ADD_PASSENGER);
        }
    }

    @OnClick({R.id.comfirm_btn})
    void selectPassenger() {
        // Returns RESULT_OK with "selectedList" only if at least one passenger is chosen;
        // otherwise a toast is shown and the screen stays open.
        if (selectedPassengers != null && selectedPassengers.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("selectedList", selectedPassengers);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast(activity, "请选择乘车人");
        }
    }

    @OnClick({R.id.back_btn})
    void back() {
        Intent intent = new Intent();
        // The result is RESULT_CANCELED in every case. The "refresh" extra is added only when
        // passengers were loaded, nothing is selected, and an add from the startup add screen
        // succeeded.
        if (passengers.size() > 0 && (selectedPassengers == null || selectedPassengers.size() == 0)
                && needRefresh) {
            intent.putExtra("refresh", true);
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Stops the refresh animation after 2 seconds in any case; loadPassengers also stops it
        // when a response or error arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mXListView != null) {
                    mXListView.stopRefresh();
                }
            }
        }, 2000);
        // Both lists are cleared before page 1 is requested, so the new response replaces the old
        // entries instead of being appended to them.
        passengers.clear();
        selectPassengers.clear();
        pageNum = 1;
        loadPassengers();
    }

    @Override
    public void onLoadMore() {
        // The next page is appended to passengers by loadPassengers; a short or empty page marks
        // the end.
        pageNum++;
        loadPassengers();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // These extras are read before initViews, which depends on them. multiCertiMode defaults
        // to 1.
        addContactOnStart = intent.getBooleanExtra("addContact", false);
        multiCertiMode = intent.getIntExtra("multiCerti", 1);
        allowCardTypes = intent.getStringExtra("allowCardType"); // 逗号分隔的证件类型

        setContentView(R.layout.common_passenger_activity);
        ButterKnife.bind(this);
        initViews();

        // The dialog is created after initViews and gets its listeners before it can be shown
        // below.
        bindDialog = new BindPhoneDialog(CommonPassengerActivity.this);
        initBindDialog();

        String uid = (String) UserInfoPrefs.getValue(this, "ykxUserInfo",
                "ykx_uid", "");
        // The tip is considered only for a stored uid with no stored mobile number, and then at
        // most once per day under the "update_timestamp_bind" key.
        if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(UserInfoPrefs.getMobile(this))) {

            if (shouldShowBindTip(startOfToday(), endOfToday(), "update_timestamp_bind")) {
                if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            }
        }

        // The reload callback is registered before the first request, so an error page from that
        // request can already retry.
        setReloadInterface(this);
        loadPassengers();
    }

    @Override
    public void reload() {
        // With no network, only the no-network page is shown and no request is made; otherwise the
        // current page is requested again.
        boolean isNetWork = NetworkUtils.isNetworkAvailable(activity);
        if (isNetWork) {
            setPageState(PageState.NORMAL);
            loadPassengers();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from adding or logging in discards the loaded pages and reloads
        // from page 1.
        if (REQUEST_ADD_PASSENGER == requestCode || REQUEST_ADD_CONTACT == requestCode || REQUEST_LOGIN == requestCode) {
            if (resultCode == RESULT_OK) {
                passengers.clear();
                selectPassengers.clear();
                pageNum = 1;
                loadPassengers();

                if (requestCode == REQUEST_ADD_CONTACT) {
                    needRefresh = true;
                }
            }
        }

        // RESULT_BACK from the add screen closes this screen too, using the same result rules
        // as the back button.
        if (REQUEST_ADD_CONTACT == requestCode && resultCode == AddPassengerActivity.RESULT_BACK) {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so it returns the same result as the on-screen back
        // button before the event reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
