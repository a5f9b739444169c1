/*
 * Lets the user choose which tickets of a customized order to rebook, then validates the choice
 * with validSaleRebook before moving on to QueryChangesClassesActivity. onCreate puts a "select
 * all" placeholder ticket at index 0 of a shared tickets list, adds the tickets passed in the
 * intent after it, and sets the default check flags. The list click handler keeps the placeholder
 * flag consistent with the real tickets and recolours the commit button. The commit click sends
 * the checked ids, with whitespace removed. The notify link picks a bizCode for the notes page
 * from the bizCode, lineCode and stCode extras. A ".close" broadcast receiver lives from onCreate
 * until onDestroy.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ChangeTicketAdapter;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.ValidRebookCustomizedBean;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zaaach.citypicker.model.CityOrStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 ** 选择需要改签的乘客
 ** 如果乘客多于1个，默认都不选中【支持多选】
 ** 只有1个乘客时，默认选中该乘客
 */
public class ChangesCustomizedActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;

    /**
     * Shares the tickets list, so flag changes followed by notifyDataSetChanged refresh the rows.
     */
    private ChangeTicketAdapter adapter;
    /**
     * Index 0 holds placeholderTicket; real tickets follow from index 1.
     */
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;

    private CloseReceiver closeReceiver;
    /**
     * All four are copied from the launching intent in onCreate. bizCode, lineCode and stCode are
     * used only to choose the notes page parameter.
     */
    private String orderId,bizCode,lineCode,stCode;
    /**
     * Synthetic row whose check flag means "every ticket selected".
     */
    private CustomizedOrderDetailsBean.DataBean.TicketsBean placeholderTicket;

    //改签前的验证请求
    private void requestRebookValidation() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        List<String> list = new ArrayList<>();
        // Gathers the id of each checked row, the placeholder's included when it is checked.
        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
            if (ticket.isChecked()){
                list.add(""+ ticket.getTicketId());
            }
        }
        // If every row is checked, the first id collected belongs to the placeholder, and it is
        // dropped so only real ticket ids remain.
        if (list.size() == tickets.size()){
            list.remove(0);
        }
        // Stripping whitespace turns the Arrays.toString output for ids 11 and 12 from "[11, 12]"
        // into "[11,12]".
        String ticketIds = Arrays.toString(list.toArray(new String[list.size()])).replaceAll("\\s+","");// 去掉字符串中的所有空白符
        map.put("ticketIds",ticketIds);
        ApiRequests
                .validSaleRebook(this, map)
                .execute(new BaseStringCallback(this,"定制客运3.0改签查询") {
                    @Override
                    public void onResponse(String response, int id) {
                        // Closed here and in onError, so the dialog never outlives the request.
                        dismissProgressDialog();
                        Log.i("定制客运3.0改签查询", response);
                        ValidRebookCustomizedBean bean = new Gson().fromJson(response, ValidRebookCustomizedBean.class);
                        // A code of 1 means success; otherwise the server's msg is toasted and the
                        // screen stays open.
                        if (bean.getCode() == 1){
                            CityOrStation fromData = new CityOrStation("",bean.getData().getOnStation().getStationName(),"",bean.getData().getDepartureCode());
                            CityOrStation toData = new CityOrStation("",bean.getData().getOffStation().getStationName(),"",bean.getData().getDestinationCode());
                            Intent intent = new Intent();
                            intent.putExtra("fromData",fromData);
                            intent.putExtra("toData",toData);
                            intent.putExtra("departureName",bean.getData().getDepartureName());
                            intent.putExtra("destinationName",bean.getData().getDestinationName());
                            intent.putExtra("departureCode",bean.getData().getDepartureCode());
                            intent.putExtra("destinationCode",bean.getData().getDestinationCode());
                            intent.putExtra("orderId",orderId);
                            // Stored under the key "ticketList", and the list comes from the
                            // server's response rather than the local selection.
                            intent.putExtra("ticketList", (Serializable) bean.getData().getTicketList());
                            intent.putExtra("contactNumber", bean.getData().getContactNumber());
                            // Taken from the launching intent again; this is the same value held
                            // in the bizCode field.
                            intent.putExtra("bizCode", getIntent().getStringExtra("bizCode"));
                            intent.setClass(ChangesCustomizedActivity.this,QueryChangesClassesActivity.class);
                            ChangesCustomizedActivity.this.startActivity(intent);
                        }else{
                            ToastUtil.showToast(ChangesCustomizedActivity.this,bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(ChangesCustomizedActivity.this,"网络开小差啦，请稍后再试");
                    }
                });
    }

    private void initViews(){
        adapter = new ChangeTicketAdapter(this, tickets);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Number of unchecked rows once the click has been applied.
                int count = 0;
                // Row 0 flips every row, the placeholder included, to the opposite of the
                // placeholder's current flag.
                if (position == 0){
                    //点击全选
                    if (placeholderTicket.isChecked()){
                        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                            ticket.setChecked(false);
                        }
                    }else{
                        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                            ticket.setChecked(true);
                        }
                    }
                }else{

                    // Read before toggling: unchecking a ticket clears the select-all placeholder.
                    if (tickets.get(position).isChecked()){
                        placeholderTicket.setChecked(false);
                    }
                    tickets.get(position).setChecked(!tickets.get(position).isChecked());
                    // Counts checked real tickets, skipping index 0. When it equals size - 1, as
                    // with 2 of 2 tickets checked in a list of 3, the placeholder is set.
                    int checkedCount = 0;
                    for (int i = 0; i < tickets.size(); i++) {
                        if(i==0){
                            continue;
                        }
                        if (tickets.get(i).isChecked()){
                            checkedCount++;
                        }
                    }
                    if(checkedCount == tickets.size()-1){
                        tickets.get(0).setChecked(true);
                    }
                }
                //如果全部是未选中，那么修改按钮的颜色为灰色
                for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                    // Green while any row is checked; the unchecked count lets the check below
                    // grey the button when none is.
                    if (ticket.isChecked()){
                        mBtnCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                    }else{
                        count++;
                    }
                }
                if (count == tickets.size()){
                    mBtnCommit.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
                }
                // Redraws the rows from the updated flags.
                adapter.notifyDataSetChanged();
            }
        });
        // Must follow setAdapter, because the height is computed from the adapter field.
        setListHeightToContent(mListView);

        mBtnCommit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvNotify.setOnClickListener(this);
    }


    //使listView根据item设置高度
    public void setListHeightToContent(ListView listView) {
        // Sums each freshly inflated row's height so the ListView shows all rows without scrolling
        // itself.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, giving each row its natural height.
            listItem.measure(0, 0);
            //item高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // Total height is the sum of the rows plus (count - 1) dividers: 2 rows of 120px with 1px
        // dividers give 241. The cast needs margin-capable params from the parent.
        ViewGroup.LayoutParams mParams = listView.getLayoutParams();
        //ListView的实际高度 = 所有子项数据实际总高度 + 子项之间的分隔线高度
        mParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) mParams).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(mParams);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_commit:
                //先进行判空操作，如果用户没选中乘客就点击，就提示用户需要选择至少一个乘客
                //否则根据选中的乘客去请求改签前的验证
                int count = 0;
                // Any checked row, placeholder included, is enough to send the request.
                for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                    if (ticket.isChecked()){
                        count++;
                    }
                }
                if (count > 0){
                    requestRebookValidation();
                }else{
                    ToastUtil.showToast(this,"请至少选择一个需要改签的乘客");
                }
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_notify:
                intent.setClass(this, H5AdWebviewActivity.class);
                // When isBmbsLineByCodes is true, the page gets one of two fixed codes, chosen by
                // isSceneLineByCodes, instead of the order's own bizCode.
                if (DzkyLineUtils.isBmbsLineByCodes(this,bizCode,lineCode,stCode)) {
                    intent.putExtra("HttpUrl", "https://bus.transit-app.example/#/buyNotes?bizCode=" +
                            (DzkyLineUtils.isSceneLineByCodes(this, bizCode, lineCode, stCode) ? "020802" : "020801"));
                } else {
                    intent.putExtra("HttpUrl", "https://bus.transit-app.example/#/buyNotes?bizCode=" + bizCode);//购票须知
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changes_customized);
        // Views must be bound before the loop below sets mBtnCommit's background.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");
        lineCode = getIntent().getStringExtra("lineCode");
        stCode = getIntent().getStringExtra("stCode");
        tickets = new ArrayList<>();
        placeholderTicket = new CustomizedOrderDetailsBean.DataBean.TicketsBean();
        placeholderTicket.setPassengerName("请选择需要改签的乘客");
        // Inserted first so that it is index 0.
        tickets.add(placeholderTicket);
        // Requires the "orderList" extra; addAll on a null collection throws NullPointerException.
        tickets.addAll((ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean>) getIntent().getSerializableExtra("orderList"));
        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
            //乘客超过1个时，默认全部不选中；否则默认全部选中
            if (tickets.size() > 2){
                ticket.setChecked(false);
            }else{
                ticket.setChecked(true);
                mBtnCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
            }

        }

        initViews();

        closeReceiver = new CloseReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(closeReceiver, new IntentFilter( getPackageName() + ".close"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    /**
     * On the package ".close" action, passes this activity to the application's removeActivity.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Repeats the filter's action match before acting.
            if(action.equals(getPackageName() + ".close")){
                mApplication.getInstance().removeActivity(ChangesCustomizedActivity.this);
            }
        }
    }

}
