/*
 * Lists safeguard charges as rows of unit price, count and line total, each labelled with a
 * package name read from shared preferences. The constructor sorts the given list in place by
 * descending price through listSorting, keeps that same list, and getList hands it back. With
 * several entries the first row, the highest price, is labelled full fare and the rest half fare,
 * while a single entry carries the bare name.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SafeguardListAdapter extends BaseAdapter implements Serializable {
    Context context;
    List<SafeguardMoney> list;

    public SafeguardListAdapter(Context context, List<SafeguardMoney> list) {
        this.context = context;
        this.list = listSorting(list);
    }

    /**
     * 按单价从高到低排序
     */
    public static List<SafeguardMoney> listSorting(List<SafeguardMoney> listInAppxList) {
        // Sorts the argument in place and returns that same list. The comparator returns 1 when
        // the first price is lower, so higher prices come first: for example 10.0, 20.0 becomes
        // 20.0, 10.0.
        Collections.sort(listInAppxList, new Comparator<SafeguardMoney>() {
            @Override
            public int compare(SafeguardMoney details1, SafeguardMoney details2) {
                if (details1.getPrice() < details2.getPrice()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return listInAppxList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    public List<SafeguardMoney> getList() {
        return list;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_safeguard_amount, null);
            SafeguardViewHolder viewHolder = new SafeguardViewHolder();
            viewHolder.priceText = view.findViewById(R.id.tv_safeguard_price);
            viewHolder.countText = view.findViewById(R.id.tv_safeguard_count);
            viewHolder.amountText = view.findViewById(R.id.tv_safeguard_amount);
            viewHolder.packageNameText = view.findViewById(R.id.lv_package_name);
            view.setTag(viewHolder);
        }
        SafeguardViewHolder holder = (SafeguardViewHolder) view.getTag();
        SafeguardMoney safeguardMoney = list.get(i);
        // Read on every bind from the "ChangePSPrice" preferences under key "PSName", defaulting
        // to an empty string. When the name is missing, only the fare suffix shows.
        String pSName = (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "PSName", "");
        //不只有一个时，多个时第一个是全票，多个其余为半票
        if (list.size() > 1) {
            // Relies on the descending sort from the constructor, so row 0 is the highest price.
            if (i == 0) {
                holder.packageNameText.setText(pSName + "（全票）");
            } else {
                holder.packageNameText.setText(pSName + "（半票）");
            }
        } else {
            holder.packageNameText.setText(pSName);
        }

        // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so 12.50 shows
        // as "12.5" and 15.0 as "15".
        DecimalFormat df = new DecimalFormat("0.##");
        holder.priceText.setText(df.format(BigDecimal.valueOf(safeguardMoney.getPrice())) + "");
        holder.countText.setText(safeguardMoney.getCount() + "");
        // BigDecimal.valueOf goes through the double's decimal string. A price of 0.1 times a
        // count of 3 therefore gives exactly 0.3, not the binary product 0.30000000000000004.
        BigDecimal price = BigDecimal.valueOf(safeguardMoney.getPrice());
        BigDecimal count = BigDecimal.valueOf(safeguardMoney.getCount());
        holder.amountText.setText(df.format(price.multiply(count)) + "");
        return view;
    }

    /**
     * Holds only a unit price and a count; the line total is computed in getView and not stored.
     */
    public static class SafeguardMoney implements Serializable {
        private double price;
        private int count;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    class SafeguardViewHolder {
        TextView priceText;//单价
        TextView countText;//数量
        TextView amountText;//合计金额
        TextView packageNameText;//保障金名称
    }
}
