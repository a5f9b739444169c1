/*
 * Lists the passengers of an order as refund rows and reports each row's choice over the app event
 * bus as a RefundActivity.RefundChoice. Each choice holds the ticket id and a type of 2 for
 * selected or 0 for not. The constructor copies each PassengerBean into a PassengerItem that
 * carries the selection state, so the adapter never writes to the caller's beans. Taps flip that
 * state, refresh the icon of an all-select button passed in from outside and post a choice;
 * binding a row posts its current state too.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.RefundActivity;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class PassengerRefundAdapter extends BaseAdapter {

    /**
     * A button outside the list whose right-hand drawable shows whether every passenger is
     * checked; the adapter only swaps its icon.
     */
    private TextView btnRefundAll;
    private Context context;
    private List<PassengerBean> passengers;
    private List<PassengerItem> passengerItems = new ArrayList<>();
    private boolean allSelected = false;
    private boolean wasAllSelected = false;

    /**
     * isSelected sets the starting state of every row at once: true starts all rows checked and
     * false starts none. A null passenger list leaves the adapter empty.
     */
    public PassengerRefundAdapter(Context context, List<PassengerBean> passengers, boolean isSelected,TextView btnRefundAll) {
        this.context = context;
        this.passengers = passengers;
        this.btnRefundAll = btnRefundAll;
        // 将 PassengerBean 转换为 PassengerItem 并初始化状态
        if (passengers != null) {
            for (PassengerBean passenger : passengers) {
                PassengerItem item = new PassengerItem();
                item.packageState = passenger.getPackageState();
                if (isSelected) {
                    item.checked = true;
                    item.selectedFlag = true;
                } else {
                    item.checked = false;
                    item.selectedFlag = false;
                }
                item.passengerName = passenger.getPassengerName();
                item.ticketId = passenger.getTicketId();
                passengerItems.add(item);
            }
        }
    }

    /**
     * More than maxLength characters keeps the first maxLength and adds "...", so a 7-character
     * name with limit 6 shows 6 characters plus the ellipsis. Null passes through unchanged.
     */
    private  String truncateText(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    @Override
    public int getCount() {
        return passengerItems.size();
    }

    @Override
    public PassengerItem getItem(int position) {
        return passengerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_refund_list, null);
            holder.ticketAndSafeguardText = convertView.findViewById(R.id.tv_refund_bus_ticket_and_safeguard);
            holder.refundAllImage = convertView.findViewById(R.id.refund_all_img);
            holder.insuranceImage = convertView.findViewById(R.id.refund_insurance_img);
            holder.insuranceLayout = convertView.findViewById(R.id.refund_insurance_layout);
            holder.refundAllLayout = convertView.findViewById(R.id.refund_all_layout);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows draw from passengerItems, not passengers, so every shown state is the copied one.
        final PassengerItem item = passengerItems.get(position);
        // Package state 2 labels the row with the package name read from the ChangePSPrice
        // preferences under PSName, which defaults to an empty string. Both branches keep the
        // insurance section hidden.
        if (item.packageState == 2) {
            String PSName = (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "PSName", "");
            holder.insuranceLayout.setVisibility(View.GONE);
            holder.ticketAndSafeguardText.setText("车票+" + PSName + "套餐");
        } else {
            holder.insuranceLayout.setVisibility(View.GONE);
            holder.ticketAndSafeguardText.setText("车票");
        }
        // 限制名字显示，名字不超过6个字符
        String limitedName =  truncateText(item.passengerName, 6);
        holder.nameText.setText(limitedName);
        final ImageView insuranceImage = holder.insuranceImage;
        final ImageView refundAllImage = holder.refundAllImage;

        // Every bind posts a RefundChoice for this ticket id: type (b) 2 when checked, 0 when
        // not. The receiver therefore hears every row's state again whenever the list redraws or
        // scrolls.
        if (item.checked) {
            refundAllImage.setImageResource(R.drawable.btn_mulselect);
            RefundActivity.RefundChoice refundChoice = new RefundActivity.RefundChoice();
            refundChoice.a = item.ticketId;
            refundChoice.b = 2;
            item.checked = true;
            item.selectedFlag = true;
            EventBusProvider.getEventBus().post(refundChoice);
        } else {
            refundAllImage.setImageResource(R.drawable.icon_refund_box);
            item.checked = false;
            item.selectedFlag = false;
            RefundActivity.RefundChoice refundChoice = new RefundActivity.RefundChoice();
            refundChoice.a = item.ticketId;
            refundChoice.b = 0;
            EventBusProvider.getEventBus().post(refundChoice);
        }
        holder.refundAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles this row: unchecked becomes checked with type 2, and checked
                // becomes unchecked with type 0. The row's own image is not changed here; it
                // follows item.checked the next time the row is bound.
                LogUtils.error("@@@@@@@@@@", item.checked + "");
                RefundActivity.RefundChoice refundChoice = new RefundActivity.RefundChoice();
                if (!item.checked) {
                    refundChoice.a = item.ticketId;
                    refundChoice.b = 2;
                    item.selectedFlag = false;
                    item.checked = true;
                } else {
                    refundChoice.a = item.ticketId;
                    refundChoice.b = 0;
                    item.checked = false;
                }
                // Counts the checked items and compares the count with the passenger list size.
                // With 3 passengers, checking the last unchecked one gives a count of 3 and the
                // all-select button shows the selected icon; any smaller count shows the empty
                // box.
                int count = 0;
                for (PassengerItem i : passengerItems) {
                    if (i.checked) {
                        count++;
                    }
                }
                if (count == passengers.size()) {
                    // setCompoundDrawables draws with whatever bounds the drawable already has, so
                    // they are set to its intrinsic size first.
                    Drawable mall = context.getResources().getDrawable(R.drawable.btn_mulselect);
                    mall.setBounds(0, 0, mall.getIntrinsicWidth(), mall.getIntrinsicHeight());  // 设置边界
                    btnRefundAll.setCompoundDrawables(null, null, mall,
                            null);
                } else {
                    Drawable mall = context.getResources().getDrawable(R.drawable.icon_refund_box);
                    mall.setBounds(0, 0, mall.getIntrinsicWidth(), mall.getIntrinsicHeight());  // 设置边界
                    btnRefundAll.setCompoundDrawables(null, null, mall,
                            null);
                }
                // Posted once per tap, carrying this row's ticket id and its new type.
                EventBusProvider.getEventBus().post(refundChoice);
            }
        });
        return convertView;
    }

    /**
     * Per-row copy of the fields the list needs plus the selection state; checked drives both the
     * icon and the posted type.
     */
    class PassengerItem {
        int packageState;
        String passengerName;
        int ticketId;
        boolean checked; // 是否被选中
        boolean selectedFlag;
    }

    class ViewHolder {
        private TextView ticketAndSafeguardText;
        private TextView nameText;
        private ImageView refundAllImage;
        private ImageView insuranceImage;
        private LinearLayout insuranceLayout;
        private LinearLayout refundAllLayout;
    }
}
