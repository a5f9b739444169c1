/*
 * Lets the user pick a coupon for one order. onCreate wires the list and a no-coupon option,
 * loadCoupons fetches the available coupons and fills two parallel lists, and choose packs the
 * order id and the chosen coupon id into a result and finishes. Gson parses the reply while
 * fastjson writes the result. Leaving by the back button returns RESULT_CANCELED with no data.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseActivity;
import com.renvitro.mobileticket.appserver.resultBean.ChooseCouponBean;
import com.renvitro.mobileticket.netcar.entity.CouponInfo;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网约车优惠券列表: 选中的券以 JSON 形式的 CouponInfo 放在 "coupon_info" 里返回
 */
public class NetCarDisCountListActivity extends BaseActivity {

    /**
     * coupons and names stay index-aligned: entry i of names is the label for coupon i, which is
     * how a tapped row position finds its coupon.
     */
    private final List<ChooseCouponBean.DataBean.CouponListBean> coupons = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Read from the "order_id" extra; null if the launching intent left it out.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_discount_list);
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择优惠券");
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.no_coupon_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no coupon reports couponId 0.
                choose("0");
            }
        });
        ListView listView = findViewById(R.id.coupon_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(coupons.get(position).getCouponId());
            }
        });
        loadCoupons();
    }

    private void loadCoupons() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The amount is sent as Java's text for a double, so a missing extra becomes "0.0" and
        // 25.5 becomes "25.5".
        map.put("orderAmount", "" + getIntent().getDoubleExtra("extra_amount", 0));
        ApiRequests.getBusCouponList(this, map).execute(new BaseStringCallback(this, "网约车优惠券") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ChooseCouponBean bean = new Gson().fromJson(response, ChooseCouponBean.class);
                // Only code "1" with a non-null available list fills the screen; any other reply
                // leaves the list empty and shows no message here.
                if ("1".equals(bean.getCode()) && bean.getData() != null && bean.getData().getAvailableList() != null) {
                    for (ChooseCouponBean.DataBean.CouponListBean coupon : bean.getData().getAvailableList()) {
                        coupons.add(coupon);
                        // Each label is the coupon name, two spaces, the amount and 元.
                        names.add(coupon.getCouponName() + "  " + coupon.getCouponAmount() + "元");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void choose(String couponId) {
        CouponInfo info = new CouponInfo();
        info.setOrderId(orderId);
        // couponId must be decimal integer text, since parseInt throws on anything else.
        info.setCouponId(Integer.parseInt(couponId));
        setResult(Activity.RESULT_OK, new Intent().putExtra("coupon_info", JSON.toJSONString(info)));
        finish();
    }
}
