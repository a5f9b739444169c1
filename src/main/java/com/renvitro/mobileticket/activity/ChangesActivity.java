/*
 * Lets the user pick which tickets of an order to rebook, then asks the server to validate that
 * choice before opening the class search screen. onCreate builds one shared list: a "select all"
 * placeholder row at index 0, followed by the passengers passed in the launching intent. Each
 * row's check flag is set on create, and the list click handler keeps the placeholder's flag in
 * step with the passenger rows and recolours the commit button. The commit click sends the checked
 * ticket ids to validBusRebook. On success it forwards stations, codes and the server's ticket
 * list to QueryChangesClassesActivity. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy handles the package ".close" action.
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
import com.renvitro.mobileticket.adapter.PassengerAdapter3;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.ValidRebookBean;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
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
public class ChangesActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;

    /**
     * Built over the same passengers list that the click handler mutates, so flipping check flags
     * and then calling notifyDataSetChanged is enough to redraw the rows.
     */
    private PassengerAdapter3 adapter;
    /**
     * Index 0 is always placeholderPassenger, and real passengers start at index 1. Every loop
     * that counts real passengers either skips index 0 or compares against size minus one.
     */
    private ArrayList<PassengerBean> passengers;

    private CloseReceiver closeReceiver;
    private String orderId;
    /**
     * Synthetic first row whose check flag stands for "all passengers selected"; it is not a
     * passenger from the order.
     */
    private PassengerBean placeholderPassenger;

    //改签前的验证请求
    private void requestRebookValidation() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        List<String> list = new ArrayList<>();
        // Collects the ticket id of each checked row, and that includes the placeholder when its
        // flag is set.
        for (PassengerBean passenger : passengers) {
            if (passenger.isChecked()){
                list.add(""+passenger.getTicketId());
            }
        }
        // When every row is checked, the placeholder's id was collected first. Removing index 0
        // leaves only the real passengers' ids. With 2 passengers all checked, 3 ids are gathered
        // and 2 are sent.
        if (list.size() == passengers.size()){
            list.remove(0);
        }
        // Arrays.toString yields the bracketed, comma-and-space form, so ids 11 and 12 are sent as
        // "[11, 12]".
        String ticketIds = Arrays.toString(list.toArray(new String[list.size()]));
        map.put("ticketIds",ticketIds);
        ApiRequests
                .validBusRebook(this,map)
                .execute(new BaseStringCallback(this,"改签验证") {
                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, and again in onError, so it
                        // closes whichever way the request ends.
                        dismissProgressDialog();
                        Log.i("改签验证", response);
                        ValidRebookBean bean = new Gson().fromJson(response, ValidRebookBean.class);
                        // A code of 1 means the validation passed; any other code shows the
                        // server's msg as a toast and stays on this screen.
                        if (bean.getCode() == 1){
                            // The station name comes from the response, and the departure or
                            // destination code goes in the last argument; the first and third
                            // arguments are left empty.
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
                            // Forwards the ticket list returned by the server rather than the
                            // local selection. The cast is there because putExtra needs a
                            // Serializable to pick this overload.
                            intent.putExtra("passengerList", (Serializable) bean.getData().getTicketList());
                            intent.putExtra("contactNumber", bean.getData().getContactNumber());
                            // bizCode is not stored in a field; it is read again from the intent
                            // that launched this screen and passed along.
                            intent.putExtra("bizCode", getIntent().getStringExtra("bizCode"));
                            intent.setClass(ChangesActivity.this,QueryChangesClassesActivity.class);
                            ChangesActivity.this.startActivity(intent);
                        }else{
                            ToastUtil.showToast(ChangesActivity.this,bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(ChangesActivity.this,"网络开小差啦，请稍后再试");
                    }
                });
    }

    private void initViews(){
        adapter = new PassengerAdapter3(this,passengers);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts unchecked rows after the flags are updated, and is used below to grey the
                // button.
                int count = 0;
                // Clicking the placeholder row sets every row, itself included, to the opposite of
                // the placeholder's current flag. So it acts as select all or clear all.
                if (position == 0){
                    //点击全选
                    if (placeholderPassenger.isChecked()){
                        for (PassengerBean passenger : passengers) {
                            passenger.setChecked(false);
                        }
                    }else{
                        for (PassengerBean passenger : passengers) {
                            passenger.setChecked(true);
                        }
                    }
                }else{

                    // The flag is read before it is toggled: unchecking a passenger means not all
                    // are selected, so the placeholder is cleared first.
                    if (passengers.get(position).isChecked()){
                        placeholderPassenger.setChecked(false);
                    }
                    passengers.get(position).setChecked(!passengers.get(position).isChecked());
                    // Counts checked real passengers, skipping index 0. With 3 passengers the list
                    // size is 4, so checking the last unchecked one gives 3 == 4-1, and the
                    // placeholder becomes checked.
                    int checkedCount = 0;
                    for (int i = 0; i < passengers.size(); i++) {
                        if(i==0){
                            continue;
                        }
                        if (passengers.get(i).isChecked()){
                            checkedCount++;
                        }
                    }
                    if(checkedCount == passengers.size()-1){
                        passengers.get(0).setChecked(true);
                    }
                }
                //如果全部是未选中，那么修改按钮的颜色为灰色
                for (PassengerBean passenger : passengers) {
                    // Any checked row turns the commit button green. Unchecked rows are counted so
                    // the check after the loop can grey the button when nothing is checked.
                    if (passenger.isChecked()){
                        mBtnCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                    }else{
                        count++;
                    }
                }
                if (count == passengers.size()){
                    mBtnCommit.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
                }
                // Rows must be redrawn because only the flags on the shared list changed.
                adapter.notifyDataSetChanged();
            }
        });
        // Called after setAdapter because the method reads the adapter field, not the list view's
        // adapter.
        setListHeightToContent(mListView);

        mBtnCommit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvNotify.setOnClickListener(this);
    }


    //使listView根据item设置高度
    public void setListHeightToContent(ListView listView) {
        // Inflates each row fresh and sums the heights, so the ListView takes its full content
        // height and does not scroll on its own.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // A measure spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            //item高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // The height is the sum of the rows plus the divider height times (count - 1): 3 rows of
        // 100px with 2px dividers give 304. The cast requires the parent layout to supply
        // margin-capable params.
        ViewGroup.LayoutParams mParams = listView.getLayoutParams();
        //ListView的实际高度 = 所有子项数据实际总高度 + 子项之间的分隔线高度
        mParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) mParams).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(mParams);
    }

    @Override
    public void onClick(View v) {
        // This intent is only filled and started by the notify case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_commit:
                //先进行判空操作，如果用户没选中乘客就点击，就提示用户需要选择至少一个乘客
                //否则根据选中的乘客去请求改签前的验证
                int count = 0;
                // Counts every checked row, and the request is only made when at least one row is
                // checked.
                for (PassengerBean passenger : passengers) {
                    if (passenger.isChecked()){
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
                // Opens the notes web page in H5AdWebviewActivity, with bizCode from the launching
                // intent appended as a query parameter.
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.transit-app.example/#/buyNotes?bizCode="+getIntent().getStringExtra("bizCode"));
                startActivity(intent);
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changes);
        // Binding must come before the loop below, which sets mBtnCommit's background.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");
        passengers = new ArrayList<>();
        placeholderPassenger = new PassengerBean();
        placeholderPassenger.setPassengerName("请选择需要改签的乘客");
        // Added before the passengers so that it sits at index 0.
        passengers.add(placeholderPassenger);
        // The "orderList" extra must be present, since ArrayList.addAll throws
        // NullPointerException on a null collection.
        passengers.addAll((ArrayList<PassengerBean>) getIntent().getSerializableExtra("orderList"));
        // A size above 2 means at least two real passengers, so all rows start unchecked. With one
        // passenger (size 2), both rows start checked and the button starts green.
        for (PassengerBean passenger : passengers) {
            //乘客超过1个时，默认全部不选中；否则默认全部选中
            if (passengers.size() > 2){
                passenger.setChecked(false);
            }else{
                passenger.setChecked(true);
                mBtnCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
            }

        }

        initViews();

        closeReceiver = new CloseReceiver();
        // The receiver is registered here and released in onDestroy; the two calls must stay
        // paired.
        registerReceiver(closeReceiver, new IntentFilter( getPackageName() + ".close"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    /**
     * Reacts to the package ".close" broadcast by handing this activity to the application's
     * removeActivity.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits delivery to this action; the equals check repeats it.
            if(action.equals(getPackageName() + ".close")){
                mApplication.getInstance().removeActivity(ChangesActivity.this);
            }
        }
    }

}
