/*
 * Binds a list of linked-account records to rows that show a round avatar, the account name and a
 * bound or unbound label, and passes row taps to an optional OnAccountItemClickListener.
 * setDataList swaps in a new list and redraws, and getCount treats a null list as empty. Each row
 * view is inflated once, its child views are cached in an AccountViewHolder stored as the view's
 * tag, and later positions reuse that view.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AccountRelatingData;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 关联账号适配器
 */
public class AccountRelatingAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list appear after the next
     * notifyDataSetChanged.
     */
    private ArrayList<AccountRelatingData.Data> dataList;
    private Activity activity;

    public AccountRelatingAdapter(Activity activity, ArrayList<AccountRelatingData.Data> data) {
        this.activity = activity;
        this.dataList = data;
    }

    @Override
    public AccountRelatingData.Data getItem(int position) {
        return dataList.get(position);
    }

    /**
     * 定义item点击接口
     */
    public interface OnAccountItemClickListener {
        void onItemClick(AccountRelatingData.Data data);
    }

    /**
     * Null until setItemClickListener is called, and taps are ignored while it is null.
     */
    private OnAccountItemClickListener itemClickListener;

    public void setItemClickListener(OnAccountItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDataList(ArrayList<AccountRelatingData.Data> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 :dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class AccountViewHolder {
        TextView titleText;
        ImageView_Round avatarImage;
        TextView statusText;
        LinearLayout itemLayout;
        View lineView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            AccountViewHolder holder = new AccountViewHolder();
            // Inflated with a null parent, so the parent does not apply layout params to the row's
            // root view.
            convertView = LayoutInflater.from(activity).inflate(R.layout.account_relating_item, null);
            holder.titleText = convertView.findViewById(R.id.item_text);
            holder.avatarImage = convertView.findViewById(R.id.item_img);
            holder.statusText = convertView.findViewById(R.id.binding_statue_text);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        }

        // Works for new and recycled rows alike, because the tag is set whenever a view is
        // inflated.
        AccountViewHolder holder = (AccountViewHolder) convertView.getTag();

        AccountRelatingData.Data item = getItem(position);
        holder.titleText.setText(item.name);
        // The default account drawable shows while the image loads and stays if loading fails, for
        // example on a null or broken pic URL.
        GlideUtils.withActivity(activity).load(item.pic).error(R.drawable.def_account).placeholder(R.drawable.def_account).into(holder.avatarImage);
        // A flag of 1 shows "已绑定" (bound), and any other value, including 0, shows "未绑定"
        // (unbound).
        if (item.flag == 1) {
            holder.statusText.setText("已绑定");
        } else {
            holder.statusText.setText("未绑定");
        }

        // The divider is hidden only under the last row. Other rows set it back to VISIBLE so a
        // recycled view that was last before does not lose its line.
        if (position == dataList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Re-set on every bind so a recycled row reports the item at its current position, not the
        // one it first showed.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

}
