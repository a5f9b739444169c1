/*
 * Draws one row per chosen passenger from the caller's list, reading the data's public fields
 * directly. isChange blanks the ticket type, and freeTicketAble together with each passenger's own
 * flags decides whether the child line appears.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.MaskUtils;

import java.util.List;

/**
 * Passengers chosen on the order page: name, ticket type, masked certificate number and, where the
 * schedule allows free children, the child travelling along.
 */
public class PassengerListAdapter extends BaseAdapter {
    private Activity activity;
    private List<SelectPassengerAdapter.SelectPassengerData> passengers;
    private int freeTicketAble;
    private boolean isChange;

    public PassengerListAdapter(Activity activity, List<SelectPassengerAdapter.SelectPassengerData> passengers, int freeTicketAble, boolean isChange) {
        this.activity = activity;
        this.passengers = passengers;
        this.freeTicketAble = freeTicketAble;
        this.isChange = isChange;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return passengers == null ? 0 : passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows are not inflated again, so each view below is set on every call.
            convertView = View.inflate(activity, R.layout.item_order_write_passenger, null);
        }
        // When changing tickets, or when the type name is empty, the type text is set to empty
        // rather than left over from a recycled row.
        SelectPassengerAdapter.SelectPassengerData passenger = passengers.get(position);
        ((TextView) convertView.findViewById(R.id.tv_passenger_name)).setText(MaskUtils.ellipsize(passenger.contactName, 6));
        ((TextView) convertView.findViewById(R.id.tv_passenger_ticket_type)).setText(isChange || TextUtils.isEmpty(passenger.ticketTypeName) ? "" : passenger.ticketTypeName);
        ((TextView) convertView.findViewById(R.id.tv_passenger_id_num)).setText(MaskUtils.maskIdNumber(passenger.certificateNo));
        // Shown only when freeTicketAble is 1, the passenger may bring a child and a child name is
        // present. For example, freeTicketAble 0 hides it for every passenger. Setting GONE in the
        // other case clears whatever a recycled row showed.
        TextView child = convertView.findViewById(R.id.tv_passenger_child);
        if (freeTicketAble == 1 && passenger.canWithChild && !TextUtils.isEmpty(passenger.childName)) {
            child.setVisibility(View.VISIBLE);
            child.setText("携带儿童：" + passenger.childName);
        } else {
            child.setVisibility(View.GONE);
        }
        return convertView;
    }
}
