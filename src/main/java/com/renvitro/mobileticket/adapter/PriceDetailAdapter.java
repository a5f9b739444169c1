/*
 * Renders the rows of an order's price breakdown. Each row shows a category, a unit price times a
 * count, and a subtotal, plus a coupon name line when one is set. Items with code 4 are shown as a
 * deduction: the price and count are hidden and the subtotal gets a minus sign. The first row can
 * be given a rounded background.
 */
package com.renvitro.mobileticket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;

import java.util.List;

public class PriceDetailAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PriceItemBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * This flag is set from the constructor, and only the row holding the list's first element
     * checks it.
     */
    boolean firstItemHighlighted = false;//首项是否高亮背景色

    List<PriceItemBean> priceItems;

    public PriceDetailAdapter( List<PriceItemBean> data, boolean firstItemSetBackground) {
        super(R.layout.item_order_create_detail,data);
        priceItems = data;
        firstItemHighlighted = firstItemSetBackground;
    }
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PriceItemBean priceItemBean) {

        // The first item is matched by reference, not by position, against the same list passed to
        // super. Every other row is reset to white because rows are recycled.
        if (priceItemBean == priceItems.get(0) && firstItemHighlighted ){
            ((LinearLayout) helper.getView(R.id.ll_main)).setBackgroundResource(R.drawable.btn_bg_wihte_left_right_radius_20dp);
        }else{
            ((LinearLayout) helper.getView(R.id.ll_main)).setBackgroundResource(R.color.white);
        }

        ((TextView) helper.getView(R.id.tv_category)).setText(priceItemBean.getCategory());

        // For example, code 1 with price 30, num 2 and item amount 60 shows "¥30", " ×2 =" and "
        // ¥60". Code 4 with item amount 5 shows only " -¥5".
        if (priceItemBean.getCode() == 4){//code为4时隐藏单价
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_price)).setText("¥" + priceItemBean.getPrice());
        }

        if (priceItemBean.getCode() == 4){//code为4时隐藏数量
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_num)).setText(" ×" + priceItemBean.getNum() + " =");
        }

        if (priceItemBean.getCode() == 4){//code为4时小计显示为减去的金额
            ((TextView) helper.getView(R.id.tv_itemAmount)).setText(" -¥" + priceItemBean.getItemAmount());
        }else{
            ((TextView) helper.getView(R.id.tv_itemAmount)).setText(" ¥" + priceItemBean.getItemAmount());
        }

        // A null or empty coupon name hides the whole coupon line; each branch sets visibility so
        // recycled rows are correct.
        if(priceItemBean.getBonusMainName()!=null && !priceItemBean.getBonusMainName().equals("")){
            ((LinearLayout) helper.getView(R.id.ll_coupon_name)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_coupon_name)).setText(priceItemBean.getBonusMainName());
        }else{
            ((LinearLayout) helper.getView(R.id.ll_coupon_name)).setVisibility(View.GONE);
        }
    }
}
