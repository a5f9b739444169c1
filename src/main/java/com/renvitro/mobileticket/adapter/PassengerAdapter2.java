/*
 * Renders each passenger of a standard order as one row of the order-details list, using a
 * PassengerViewHolder cached in the row tag and an OrderInfo2 holding order-level fields. getView
 * picks a mode from the passenger's rebook code. Codes 0, 3 and 4 style the right-hand panel and
 * e-ticket button from the e-ticket type and ticket state. Any other code shows a change button,
 * which opens OrderDetailsActivity for the rebooked ticket when the code is 1. Click handlers read
 * orderInfo only when clicked, so it must be non-null by then. bizCode decides whether the taker
 * icon can appear.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ETicketActivity;
import com.renvitro.mobileticket.activity.OrderDetailsActivity;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerAdapter2 extends BaseAdapter {
    private Context context;
    private List<PassengerBean> passengers;
    /**
     * Read inside click listeners rather than copied when a row is bound. Replacing it changes the
     * order id sent by rows already on screen.
     */
    private OrderInfo2 orderInfo;
    /**
     * Compared with equals whenever a passenger has isCollect 1, so it must be non-null in that
     * case.
     */
    private String bizCode;

    /**
     * Swaps the order used by click handlers. Because listeners read the field at click time, the
     * new order id applies without rebinding rows.
     */
    public void setOrderInfo(OrderInfo2 orderInfo) {
        this.orderInfo = orderInfo;
    }

    public PassengerAdapter2(Context context, List<PassengerBean> passengers, String bizCode, OrderInfo2 orderInfo) {
        this.context = context;
        this.passengers = passengers;
        this.orderInfo = orderInfo;
        this.bizCode = bizCode;
    }

    /**
     * Keeps the first length characters and adds three dots. With 6, a 7-character name shows its
     * first 6 characters followed by three dots, while null and names of 6 or fewer characters
     * come back as given.
     */
    private String ellipsize(String name, int length) {
        if (name == null) {
            return name;
        }

        if (name.length() > length) {
            name = name.substring(0, length);
            name = name + "...";
        }
        return name;
    }

    @Override
    public int getCount() {
        // The passenger list is held by reference, so edits to it reach the list only after the
        // adapter is refreshed.
        return passengers.size();
    }

    @Override
    public Object getItem(final int position) {
        //返回乘客列表的整个实体Bean
        return passengers.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row. Reused rows skip this and read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_details_passenger_list, null);
            PassengerViewHolder holder = new PassengerViewHolder();
            holder.rightLayout = convertView.findViewById(R.id.ll_right);
            holder.ticketLayout = convertView.findViewById(R.id.ll_ticket);
            holder.seatLayout = convertView.findViewById(R.id.ll_seat);
            holder.insureLayout = convertView.findViewById(R.id.ll_insure);
            holder.queryNumLayout = convertView.findViewById(R.id.ll_query_num);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.passengerTypeText = convertView.findViewById(R.id.tv_passenger_type);
            holder.takerImage = convertView.findViewById(R.id.iv_taker);
            holder.eTicketImage = convertView.findViewById(R.id.iv_e_ticket);
            holder.eTicketText = convertView.findViewById(R.id.tv_e_ticket);
            holder.hintImage = convertView.findViewById(R.id.tv_hint);

            holder.identityCardText = convertView.findViewById(R.id.tv_identity_card_number);
            holder.ticketText = convertView.findViewById(R.id.tv_ticket);
            holder.seatText = convertView.findViewById(R.id.tv_seat);
            holder.insureText = convertView.findViewById(R.id.tv_insure);
            holder.queryNumText = convertView.findViewById(R.id.tv_query_num);
            holder.changesButton = convertView.findViewById(R.id.btn_changes);
            holder.changeImage = convertView.findViewById(R.id.iv_change);
            holder.lastLine = convertView.findViewById(R.id.or_des_last_line);
            convertView.setTag(holder);
        }
        // Both are final so the e-ticket and change listeners can capture this row's holder and
        // passenger.
        final PassengerViewHolder holder = (PassengerViewHolder) convertView.getTag();
        final PassengerBean passenger = passengers.get(position);

        // Rebook codes 0, 3 and 4 keep the e-ticket controls, and all other codes switch the row
        // to the change button.
        if (passenger.getRebook() == 0 || passenger.getRebook() == 3 || passenger.getRebook() == 4) {
            // Taken when the e-ticket type is 0 or the ticket state is 0. In this branch the
            // e-ticket image and text end up hidden in every case.
            if (passenger.getETicketType() == 0 || passenger.getTicketState() == 0) {
                // State 5 also sets the hidden text, grey-stroke background and grey colour, and
                // removes the compound drawable, so a recycled row does not keep the QR look.
                if (passenger.getTicketState() == 5) {
                    holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_white);
                    holder.rightLayout.setOnClickListener(null);
                    holder.eTicketImage.setVisibility(View.GONE);
                    holder.eTicketText.setVisibility(View.GONE);
                    holder.eTicketText.setText("已退票");
                    holder.eTicketText.setBackgroundResource(R.drawable.btn_whitebg_greystroke_radius50dp);
                    holder.eTicketText.setTextColor(context.getResources().getColor(R.color.color_666666));
                    holder.eTicketText.setCompoundDrawables(null, null, null, null);
                } else {
                    holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_white);
                    holder.rightLayout.setOnClickListener(null);
                    holder.eTicketImage.setVisibility(View.GONE);
                    holder.eTicketText.setVisibility(View.GONE);
                }
            } else {
                // Here the e-ticket type and state are both non-zero. State 5 hides the button,
                // state 6 shows it on a grey panel with no click handling, and any other state
                // shows it clickable.
                if (passenger.getTicketState() == 5) {
                    holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_white);
                    holder.rightLayout.setOnClickListener(null);
                    holder.eTicketImage.setVisibility(View.GONE);
                    holder.eTicketText.setVisibility(View.GONE);
                    holder.eTicketText.setText("已退票");
                    holder.eTicketText.setBackgroundResource(R.drawable.btn_whitebg_greystroke_radius50dp);
                    holder.eTicketText.setTextColor(context.getResources().getColor(R.color.color_666666));
                    holder.eTicketText.setCompoundDrawables(null, null, null, null);
                } else if (passenger.getTicketState() == 6) {
                    // Both the panel and button listeners are cleared, so a recycled row that was
                    // clickable before does nothing in state 6, even though the QR-code button is
                    // shown.
                    holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_gray);
                    holder.rightLayout.setOnClickListener(null);
                    holder.eTicketText.setOnClickListener(null);
                    holder.eTicketImage.setVisibility(View.VISIBLE);
                    holder.eTicketText.setVisibility(View.VISIBLE);
                    holder.eTicketText.setText("电子客票");
                    // setCompoundDrawables draws nothing until the drawable has bounds, so it is
                    // sized to its intrinsic width and height first.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.order_detial_qrcode);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.eTicketText.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                    holder.eTicketText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.eTicketText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_white);
                    holder.eTicketImage.setVisibility(View.VISIBLE);
                    holder.eTicketText.setVisibility(View.VISIBLE);
                    holder.eTicketText.setText("电子客票");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.order_detial_qrcode);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.eTicketText.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                    holder.eTicketText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.eTicketText.setCompoundDrawables(drawable, null, null, null);
                    // This is the only branch that attaches a click handler to the e-ticket text.
                    holder.eTicketText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> map = new HashMap<>();
                            map.put("订单详情", "电子客票");
                            MobclickAgent.onEvent(context, "OrderDetailETicket", map);
                            Intent intent = new Intent(context, ETicketActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // orderInfo is dereferenced here at click time, not when the row is
                            // bound.
                            intent.putExtra("orderId", orderInfo.getOrderId());
                            intent.putExtra("bizCode", bizCode);
                            intent.putExtra("eTicketNumber", passenger.getETicketNumber());
                            context.startActivity(intent);
                        }
                    });
                }

            }

            holder.changesButton.setVisibility(View.GONE);
            holder.changeImage.setVisibility(View.GONE);
            holder.changesButton.setOnClickListener(null);
        } else {
            // The change branch resets the panel to white with no handler and hides both e-ticket
            // views, since a recycled row may have shown them.
            holder.rightLayout.setBackgroundResource(R.drawable.bg_order_details_right_white);
            holder.rightLayout.setOnClickListener(null);
            holder.eTicketImage.setVisibility(View.GONE);
            holder.eTicketText.setVisibility(View.GONE);
            holder.changesButton.setVisibility(View.VISIBLE);
            holder.changesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 opens OrderDetailsActivity for the rebooked ticket id and passes the
                    // current order id as oldorderId. Every other code in this branch only shows a
                    // toast.
                    if (passenger.getRebook() == 1) {
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        intent.putExtra("isChange", true);
                        intent.putExtra("orderId", passenger.getRebookTicketId() + "");
                        intent.putExtra("fromPush", false);
                        intent.putExtra("oldorderId", orderInfo.getOrderId());
                        intent.putExtra("rebook", passenger.getRebook() + "");
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showToast(context,"车站改签，详情请咨询车站查询");
                    }
                }
            });
            // In this adapter, ticket state 1 selects icon_changing and any other state selects
            // icon_changes.
            if (passenger.getTicketState() == 1) {
                holder.changeImage.setImageResource(R.drawable.icon_changing);
            } else {
                holder.changeImage.setImageResource(R.drawable.icon_changes);
            }

            holder.changeImage.setVisibility(View.VISIBLE);
        }


        // Names longer than 6 characters are cut to 6 plus three dots.
        holder.nameText.setText(ellipsize(passenger.getPassengerName(), 6));
        holder.passengerTypeText.setText(passenger.getTicketTypeName());
        if (passenger.getChildName() != null && !passenger.getChildName().equals("")) {
            holder.hintImage.setVisibility(View.VISIBLE);
        } else {
            holder.hintImage.setVisibility(View.GONE);
        }
        // The taker icon shows only when isCollect is 1 and bizCode is neither 0102 nor 0103. For
        // example, isCollect 1 with 0102 hides it, while isCollect 1 with any other code shows it.
        if (passenger.getIsCollect() == 1) {
            if (bizCode.equals("0102") || bizCode.equals("0103")) {
                holder.takerImage.setVisibility(View.GONE);
            } else {
                holder.takerImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.takerImage.setVisibility(View.GONE);
        }
        // Certificate type name and number, joined by a full-width colon.
        holder.identityCardText.setText(passenger.getCertTypeName() + "：" + passenger.getCertNumber());

        // The gate block is hidden when the barrier text is null or empty, and shown with that
        // text otherwise.
        if (passenger.getTicketBarrier() == null || passenger.getTicketBarrier().equals("")) {
            holder.ticketLayout.setVisibility(View.GONE);
        } else {
            holder.ticketLayout.setVisibility(View.VISIBLE);
            holder.ticketText.setText(passenger.getTicketBarrier());
        }
        if (passenger.getSeatNumber() == null || passenger.getSeatNumber().equals("")) {
            holder.seatLayout.setVisibility(View.GONE);
        } else {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(passenger.getSeatNumber());
        }
        // The literal string null is treated like a missing number and hides the query-number
        // block.
        if (passenger.getETicketNumber() == null || passenger.getETicketNumber().equals("") || passenger.getETicketNumber().equals("null")) {
            holder.queryNumLayout.setVisibility(View.GONE);
        } else {
            holder.queryNumLayout.setVisibility(View.VISIBLE);
            holder.queryNumText.setText(passenger.getETicketNumber());
        }


        // Only the last row hides its bottom divider. In a list of one, position 0 is both first
        // and last and shows no divider.
        if (position == passengers.size() - 1) {
            holder.lastLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder of order-level fields, of which this adapter reads only orderId. The all-argument
     * constructor stores its isRefunded argument in the refunded field.
     */
    public static class OrderInfo2 {

        String orderId;
        String departureStation;
        String destinationStation;
        int departureTime;
        String scheduleCode;
        int scheduleMode;
        String busType;
        int refunded;

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }


        public String getDepartureStation() {
            return departureStation;
        }

        public void setDepartureStation(String departureStation) {
            this.departureStation = departureStation;
        }

        public int getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(int departureTime) {
            this.departureTime = departureTime;
        }

        public String getDestinationStation() {
            return destinationStation;
        }

        public void setDestinationStation(String destinationStation) {
            this.destinationStation = destinationStation;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public int getScheduleMode() {
            return scheduleMode;
        }

        public void setScheduleMode(int scheduleMode) {
            this.scheduleMode = scheduleMode;
        }

        public OrderInfo2() {
        }

        public OrderInfo2(String orderId, String departureStation, String destinationStation, int departureTime, String scheduleCode, int scheduleMode, String busType, int isRefunded) {
            this.orderId = orderId;
            this.departureStation = departureStation;
            this.destinationStation = destinationStation;
            this.departureTime = departureTime;
            this.scheduleCode = scheduleCode;
            this.scheduleMode = scheduleMode;
            this.busType = busType;
            this.refunded = isRefunded;
        }
    }

    /**
     * Cached child views of one row, filled once per inflation in getView and reused on every
     * rebind of that row.
     */
    class PassengerViewHolder {
        private LinearLayout rightLayout;
        private LinearLayout ticketLayout;
        private LinearLayout seatLayout;
        private LinearLayout insureLayout;
        private LinearLayout queryNumLayout;
        private TextView nameText;
        private TextView passengerTypeText;
        private ImageView takerImage;
        private ImageView eTicketImage;
        private TextView eTicketText;
        private ImageView hintImage;
        private TextView identityCardText;
        private TextView ticketText;
        private TextView seatText;
        private TextView insureText;
        private TextView queryNumText;
        private Button changesButton;
        private ImageView changeImage;
        private LinearLayout lastLine;
    }
}
