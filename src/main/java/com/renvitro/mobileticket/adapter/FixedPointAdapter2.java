/*
 * Shows the stops a trip can use, one row per FixedPointBean, with time, optional date, station
 * name, optional address, optional full-ticket price and a check box. Rows whose station is both
 * isBuy and isCanBuy are drawn dark and can be selected; other rows are greyed and answer taps
 * with a toast. Selection is single-choice and stored in each station bean's check flag: a tap
 * updates the flags across the whole list, hands the list to the OnSelectionChangedListener and
 * redraws. The Context must be a ChooseFixedPointActivity, since its chooseDate field is read to
 * flag stops that fall on another day.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ChooseFixedPointActivity;
import com.renvitro.mobileticket.appserver.resultBean.FixedPointBean;
import com.renvitro.mobileticket.utils.PriceFormatter;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FixedPointAdapter2 extends BaseAdapter {


    private Context context;
    private List<FixedPointBean> fixedPoints;
    private boolean isStartStation;
    /**
     * When false, every row hides its price text.
     */
    private boolean showPrice;
    private boolean isGdfc;
    /**
     * Called after every check-box tap without a null check, so it must not be null.
     */
    private OnSelectionChangedListener listener;

    public FixedPointAdapter2(Context context, List<FixedPointBean> fixedPoints, boolean isStartStation, boolean showPrice, boolean isGdfc, OnSelectionChangedListener listener) {
        this.context = context;
        this.fixedPoints = fixedPoints;
        this.isStartStation = isStartStation;
        this.showPrice = showPrice;
        this.isGdfc = isGdfc;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fixedPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return fixedPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fixed_point, null);
            holder = new ViewHolder();
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.dateLayout = convertView.findViewById(R.id.ll_date);
            holder.dateText = convertView.findViewById(R.id.tv_date);
            holder.addressText = convertView.findViewById(R.id.tv_address);
            holder.addressDetailText = convertView.findViewById(R.id.tv_address_detail);
            holder.priceText = convertView.findViewById(R.id.tv_price);
            holder.checkBox = convertView.findViewById(R.id.cb_fixed_point);
            holder.checkBoxLayout = convertView.findViewById(R.id.cb_fixed_point_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FixedPointBean fixedPoint = fixedPoints.get(position);

        // The date row shows only when isStartStation is true and isGdfc is false; every other
        // combination hides it.
        if (isStartStation) {
            if (isGdfc) {
                holder.dateLayout.setVisibility(View.GONE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dateLayout.setVisibility(View.GONE);
        }

        // Station times are epoch seconds, multiplied by 1000 for Date. Both formats are pinned to
        // GMT+8 so the text does not move with the device zone: an onTs of 3600 formats as 09:00.
        SimpleDateFormat sdfT = new SimpleDateFormat("HH:mm");
        sdfT.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        String time = sdfT.format(new Date(fixedPoint.getStationBean().getOnTs() * 1000L));
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        holder.timeText.setText(time);
        holder.addressText.setText(fixedPoint.getStationBean().getStationName());
        // The detail line is hidden when the address is null or empty, so a recycled row does not
        // keep an old address.
        if (fixedPoint.getStationBean().getStationAddress() != null && !fixedPoint.getStationBean().getStationAddress().equals("")) {
            holder.addressDetailText.setVisibility(View.VISIBLE);
            holder.addressDetailText.setText(fixedPoint.getStationBean().getStationAddress());
        } else {
            holder.addressDetailText.setVisibility(View.GONE);
        }
        if (showPrice) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("￥" + PriceFormatter.formatPrice(fixedPoint.getPricesBean().getFullTicketPrice()));
        } else {
            holder.priceText.setVisibility(View.GONE);
        }
        //这个站点能卖，
        if (fixedPoint.getStationBean().isBuy() && fixedPoint.getStationBean().isCanBuy()) {
            holder.checkBox.setBackgroundResource(R.drawable.selector_btn_point_choose);
            if (fixedPoint.getStationBean().isCheck()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.timeText.setTextColor(Color.parseColor("#333333"));
            holder.dateText.setTextColor(Color.parseColor("#333333"));
            holder.addressText.setTextColor(Color.parseColor("#333333"));
            holder.addressDetailText.setTextColor(Color.parseColor("#999999"));
            holder.priceText.setTextColor(Color.parseColor("#fb6531"));

        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setBackgroundResource(R.drawable.btn_cannot_select);
            holder.timeText.setTextColor(Color.parseColor("#cccccc"));
            holder.dateText.setTextColor(Color.parseColor("#cccccc"));
            holder.addressText.setTextColor(Color.parseColor("#cccccc"));
            holder.addressDetailText.setTextColor(Color.parseColor("#cccccc"));
            holder.priceText.setTextColor(Color.parseColor("#cccccc"));
        }
        // 站点跨天
        holder.dateText.setText(sdf.format(new Date(fixedPoint.getStationBean().getOnTs() * 1000L)));
        // This runs after the colour branch so it can override the date colour. A stop with isBuy
        // set whose formatted month and day differ from the chosen date's turns orange, whatever
        // isCanBuy says.
        String startDate = sdf.format(((ChooseFixedPointActivity) context).chooseDate);
        if (fixedPoint.getStationBean().isBuy() && !startDate.equals(sdf.format(new Date(fixedPoint.getStationBean().getOnTs() * 1000L)))) {
            holder.dateText.setTextColor(Color.parseColor("#fb6531"));
        }

        // The box is kept in a final local so the row-layout listener below can forward taps to
        // it.
        final CheckBox box = holder.checkBox;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现单选，之前选中了的改成未选中，新的改为选中
                if (fixedPoint.getStationBean().isCheck()) {
                    fixedPoint.getStationBean().setCheck(false);
                } else {
                    for (int j = 0; j < fixedPoints.size(); j++) {
                        if (j == position) {
                            fixedPoint.getStationBean().setCheck(true);
                        } else {
                            fixedPoints.get(j).getStationBean().setCheck(false);
                        }
                    }
                }
                listener.onSelectionChanged(fixedPoints);
                notifyDataSetChanged();
            }
        });

        // The outer layout decides what a tap means. For a selectable stop it forwards the tap to
        // the box through performClick, which runs the selection logic above. Otherwise the box
        // stops taking clicks and the layout shows a toast instead.
        if (fixedPoint.getStationBean().isBuy() && fixedPoint.getStationBean().isCanBuy()) {
            holder.checkBox.setClickable(true);
            holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fixedPoint.getStationBean().isBuy()) {
                        box.performClick();
                    }

                }
            });

        } else {
            holder.checkBox.setClickable(false);
            holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(context, "不支持售卖该站点，请选择其他站点");

                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private TextView timeText;
        private LinearLayout dateLayout;
        private TextView dateText;
        private TextView addressText;
        private TextView addressDetailText;
        private TextView priceText;
        private CheckBox checkBox;
        private LinearLayout checkBoxLayout;
    }

    /**
     * Receives the whole list after each tap; the selected stop, if any, is the one whose station
     * bean has its check flag set.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<FixedPointBean> fixedPoints);
    }
}
