/*
 * Renders a selectable list of passenger types through BaseQuickAdapter, which inflates
 * passenger_type_item and calls convert for each item. Each row shows a selected or unselected
 * icon based on isChecked, plus the type name.
 */
package com.renvitro.mobileticket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ContactDescribeData;

import java.util.List;

public class PassengerTypeAdapter extends BaseQuickAdapter<ContactDescribeData.DataBean, BaseViewHolder> {
    public PassengerTypeAdapter(List<ContactDescribeData.DataBean> data) {
        super(R.layout.passenger_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactDescribeData.DataBean item) {

        if (item.isChecked()){
            ((ImageView)helper.getView(R.id.iv_passenger_type)).setImageResource(R.drawable.btn_single_selection);
        }else {
            ((ImageView)helper.getView(R.id.iv_passenger_type)).setImageResource(R.drawable.btn_unselect);
        }

        ((TextView)helper.getView(R.id.tv_type)).setText(item.getName());
        // Sets the hint row by type. Type 2, when checked, makes it VISIBLE. Types 1 to 3
        // otherwise make it INVISIBLE, so it keeps its space. Types above 3 make it GONE. For
        // example, type 2 unchecked gives INVISIBLE and type 5 gives GONE. Types of 0 or below
        // match no branch and keep whatever visibility the reused view had.
        if (item.getContactType()==2&&item.isChecked()){
            helper.getView(R.id.ll_child_hint).setVisibility(View.VISIBLE);
        }else if (item.getContactType()>=1&&item.getContactType()<=3){
            helper.getView(R.id.ll_child_hint).setVisibility(View.INVISIBLE);
        }else if (item.getContactType()>3){
            helper.getView(R.id.ll_child_hint).setVisibility(View.GONE);
        }

    }
}
