/*
 * Shows one custom line's advertising picture and its list of routes, fetched for the
 * custom_line_id passed in the launching intent. onCreate wires the views, the adapter and the
 * listeners, and then loads only if the network is available. The reply's code picks the path: 1
 * fills the background picture and the list, -2 sends the user to login, and 1001 shows the
 * message. Tapping a route opens the flight chooser with that route's departure and destination. A
 * receiver registered in onCreate and unregistered in onDestroy removes the activity when the
 * package's ".close" action arrives.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.LineListAdapter;
import com.renvitro.mobileticket.appserver.resultBean.QiXingJuBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.LoginSession;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.updateview.RatioLayout;
import com.renvitro.mobileticket.utils.GlideUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QiXingJuActivtiy extends BaseActivity implements BaseActivity.OnReloadListener {


    /**
     * Looked up in initViews, but the loaded picture is drawn as the background of
     * adBackgroundLayout, not into this view.
     */
    private ImageView adImageView;
    private ListView listView;
    private TextView backButton;

    /**
     * The adapter keeps this same list instance, so appending to it and calling
     * notifyDataSetChanged refreshes the list view.
     */
    private List<QiXingJuBean.DataBean.LineListBean> lineList;
    private LineListAdapter adapter;
    private RatioLayout adBackgroundLayout;
    private String customLineId;

    /**
     * Kept in a field because Glide delivers the drawable to this target, which then sets it as
     * adBackgroundLayout's background.
     */
    private SimpleTarget<Drawable> adImageTarget;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qixingju_activity);
        // Registers with the application's activity list; the back button and the close receiver
        // later pass this activity to removeActivity.
        mApplication.getInstance().addActivity(this);

        // Order matters: initAdapter needs listView from initViews, and loadData needs
        // customLineId and lineList from initAdapter.
        initViews();
        initAdapter();
        initListeners();
        setReloadInterface(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadData();
        } else {
            setPageState(PageState.NONETWORK);
        }

        // The receiver is held in a field because onDestroy must unregister this same instance.
        closeReceiver = new CloseBroadcastReceiver();
        IntentFilter filter = new IntentFilter(getPackageName() + ".close");
        registerReceiver(closeReceiver, filter);
    }

    private void initAdapter() {
        customLineId = getIntent().getStringExtra("custom_line_id");
        lineList = new ArrayList<>();
        adapter = new LineListAdapter(this, lineList);
        listView.setAdapter(adapter);

        adImageTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                adBackgroundLayout.setBackground(resource);
            }
        };
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("bizCode", "0101");
        // With no custom_line_id, no request is sent and the page state is not changed.
        if(TextUtils.isEmpty(customLineId)) {
            return;
        }
        params.put("customLineId", customLineId);
        ApiRequests.getCustomLineList(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setPageState(PageState.ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("queryQiXingJuData", "response===>" + response);
                QiXingJuBean qiXingJuData;
                // Malformed JSON shows the error page. A null result, as Gson returns for an empty
                // reply, leaves the page as it is.
                try {
                    qiXingJuData = new Gson().fromJson(response, QiXingJuBean.class);
                } catch (JsonParseException e) {
                    setPageState(PageState.ERROR);
                    return;
                }
                if (qiXingJuData != null) {
                    setPageState(PageState.NORMAL);
                    // Code 1 fills the data. -2 hands the server message to
                    // LoginSession.kickToLogin. 1001 only shows the message. Any other code leaves
                    // the list unchanged with the page in NORMAL.
                    if (qiXingJuData.getCode() == 1) {
                        if (qiXingJuData.getData() != null && !TextUtils.isEmpty(qiXingJuData.getData().getAdPicUrl())) {
                            GlideUtils.withActivity(QiXingJuActivtiy.this)
                                    .load(qiXingJuData.getData().getAdPicUrl())
                                    .into(adImageTarget);
                        }
                        if (qiXingJuData.getData() != null && qiXingJuData.getData().getLineList() != null) {
                                // Appends to whatever the list already holds; a reload adds the
                                // new lines after the existing ones.
                                QiXingJuActivtiy.this.lineList.addAll(qiXingJuData.getData().getLineList());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (qiXingJuData.getCode() == -2) {
                        LoginSession.kickToLogin(QiXingJuActivtiy.this, qiXingJuData.getMsg());
                    } else if (qiXingJuData.getCode() == 1001) {
                        ToastUtil.showToast(QiXingJuActivtiy.this, qiXingJuData.getMsg());
                    }
                }
            }
        });
    }

    private void initViews() {
        adImageView = findViewById(R.id.qixingju_advertising);
        listView = findViewById(R.id.qixingju_list);
        backButton = findViewById(R.id.qixingju_back_btn);
        adBackgroundLayout = findViewById(R.id.qixingju_advertising_bg);
        setTitleBar(true, "綦行驹");
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent dateChossedIntent = new Intent(QiXingJuActivtiy.this, ChooseFlightActivity.class);
                // Only the departure and destination names come from the tapped line; the other
                // constructor arguments are fixed as shown.
                CityOrStation startPlace = new CityOrStation("", lineList.get(position).getDeparture(), "1", "");
                CityOrStation endPlace = new CityOrStation("", lineList.get(position).getDestination(), "1", "");
                dateChossedIntent.putExtra("from", startPlace);
                dateChossedIntent.putExtra("to", endPlace);
                // Passes on timesTamp unchanged from this activity's own launching intent.
                dateChossedIntent.putExtra("timesTamp", getIntent().getStringExtra("timesTamp"));
                startActivity(dateChossedIntent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button only passes this activity to the application's removeActivity;
                // it makes no finish() call here.
                mApplication.getInstance().removeActivity(QiXingJuActivtiy.this);
            }
        });
    }

    @Override
    public void reload() {
            // Unlike onCreate, this does not check the network first; it shows a toast and calls
            // loadData directly.
            ToastUtil.showToast(this, "重新加载中");
            loadData();
    }

    private CloseBroadcastReceiver closeReceiver;

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the receiver registered in onCreate cannot fire
        // on a destroyed activity.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    class CloseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the receiver's filter accepts only this action.
            if (intent.getAction().equals(getPackageName() + ".close")) {
                mApplication.getInstance().removeActivity(QiXingJuActivtiy.this);
            }
        }
    }
}
