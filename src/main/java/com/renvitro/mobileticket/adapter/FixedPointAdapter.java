/*
 * Lists boarding or alighting points for a customized route. Each row shows time, date, station
 * name, an optional address, a price and a checkbox for picking one point. The choice is stored in
 * each item's station bean check flag: a click either clears the tapped point, or sets it and
 * clears every other one, then hands the whole list to the FixedPointListener and redraws all
 * rows. The Context must be a CustomizedChooseFixedPointActivity, since getView reads its
 * chooseDate to decide the date color. A point is selectable only when its station is both isBuy
 * and isCanBuy; other points are greyed out and show a toast when tapped.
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
import com.renvitro.mobileticket.activity.CustomizedChooseFixedPointActivity;
import com.renvitro.mobileticket.appserver.resultBean.FixedPointBean;
import com.renvitro.mobileticket.utils.PriceFormatter;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 定制班线-选择定点页的适配器
 *
 */
public class FixedPointAdapter extends BaseAdapter {

    private Context context;

    private List<FixedPointBean> pointLists;

    /**
     * Works with isGdfc to decide whether the date column shows: only start points with isGdfc
     * false show it.
     */
    private boolean isStartPoint;

    /**
     * When false, the price view is hidden and the price bean is never read.
     */
    private boolean isShowPrice;

    private boolean isGdfc;

    private FixedPointListener listener;

    class FixedPointHolder{

        private TextView timeView;

        private LinearLayout dateLayout;

        private TextView dateView;

        private TextView addressView;

        private TextView addressDetailView;

        private TextView priceView;

        private CheckBox checkBox;

        private LinearLayout checkLayout;

    }

    public interface FixedPointListener {

        /**
         * Called on every checkbox click with the full list after its flags have changed. The
         * adapter calls it without a null check, so a listener must be supplied.
         */
        void onSelectionChanged(List<FixedPointBean> pointLists);

    }

    public FixedPointAdapter(Context context, List<FixedPointBean> pointLists, boolean isStartPoint, boolean isShowPrice, boolean isGdfc, FixedPointListener listener){

        this.context = context;
        this.pointLists = pointLists;
        this.isStartPoint = isStartPoint;
        this.isShowPrice = isShowPrice;
        this.isGdfc = isGdfc;
        this.listener = listener;

    }

    @Override
    public int getCount() {

        return pointLists.size();
    }

    @Override
    public Object getItem(int i) {

        return pointLists.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_fixed_point, null);
            FixedPointHolder holder = new FixedPointHolder();
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.dateLayout = convertView.findViewById(R.id.ll_date);
            holder.dateView = convertView.findViewById(R.id.tv_date);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.addressDetailView = convertView.findViewById(R.id.tv_address_detail);
            holder.priceView = convertView.findViewById(R.id.tv_price);
            holder.checkBox = convertView.findViewById(R.id.cb_fixed_point);
            holder.checkLayout = convertView.findViewById(R.id.cb_fixed_point_ll);
            convertView.setTag(holder);
        }

        final FixedPointHolder holder = (FixedPointHolder) convertView.getTag();

        final FixedPointBean pointBean = pointLists.get(position);

        if(isStartPoint){
            if(isGdfc){//上车点且isGdfc时隐藏乘车日期
                holder.dateLayout.setVisibility(View.GONE);
            }else{
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
        }else{//下车点隐藏乘车日期
            holder.dateLayout.setVisibility(View.GONE);
        }

        // Both formatters are fixed to GMT+8, so the time and date shown do not follow the
        // device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // getOnTs is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic.
        // For example, 3600 becomes 3,600,000 ms, which prints as 09:00 in GMT+8.
        String time = formatter.format(new Date(pointBean.getStationBean().getOnTs() * 1000L));

        SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日");

        formatter1.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        holder.timeView.setText(time);
        holder.addressView.setText(pointBean.getStationBean().getStationName());

        if(pointBean.getStationBean().getStationAddress() == null || pointBean.getStationBean().getStationAddress().equals("")){
            holder.addressDetailView.setVisibility(View.GONE);
        }else{
            holder.addressDetailView.setVisibility(View.VISIBLE);
            holder.addressDetailView.setText(pointBean.getStationBean().getStationAddress());
        }

        if(isShowPrice){
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText("￥" + PriceFormatter.formatPrice(pointBean.getPricesBean().getFullTicketPrice()));
        }else{
            holder.priceView.setVisibility(View.GONE);
        }

        // The row is selectable only when both flags are true; otherwise it is greyed out and the
        // box is unchecked.
        if(pointBean.getStationBean().isBuy() && pointBean.getStationBean().isCanBuy()){

            holder.checkBox.setBackgroundResource(R.drawable.selector_btn_point_choose);

            if(pointBean.getStationBean().isCheck()){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }

            holder.timeView.setTextColor(Color.parseColor("#333333"));
            holder.dateView.setTextColor(Color.parseColor("#333333"));
            holder.addressView.setTextColor(Color.parseColor("#333333"));
            holder.addressDetailView.setTextColor(Color.parseColor("#999999"));
            holder.priceView.setTextColor(Color.parseColor("#fb6531"));

        }else{

            // Only the visible box is unchecked; the bean's check flag is left unchanged.
            holder.checkBox.setChecked(false);

            holder.checkBox.setBackgroundResource(R.drawable.btn_cannot_select);

            holder.timeView.setTextColor(Color.parseColor("#cccccc"));
            holder.dateView.setTextColor(Color.parseColor("#cccccc"));
            holder.addressView.setTextColor(Color.parseColor("#cccccc"));
            holder.addressDetailView.setTextColor(Color.parseColor("#cccccc"));
            holder.priceView.setTextColor(Color.parseColor("#cccccc"));

        }

        // The date text is set for every row after the color block, so the highlight below
        // overrides the dark or grey color already applied to it.
        holder.dateView.setText(formatter1.format(new Date(pointBean.getStationBean().getOnTs() * 1000L)));

        String chooseTime = formatter1.format(((CustomizedChooseFixedPointActivity)context).chooseDate);

        // Compares month-and-day strings, not timestamps. A point whose boarding day differs from
        // the activity's chooseDate gets an orange date, even when isCanBuy is false and the rest
        // of the row is grey.
        if(pointBean.getStationBean().isBuy() && !chooseTime.equals(formatter1.format(new Date(pointBean.getStationBean().getOnTs() * 1000L)))){
            holder.dateView.setTextColor(Color.parseColor("#fb6531"));
        }

        final CheckBox box = holder.checkBox;

        // A new listener replaces the previous one on each bind and captures this row's bean and
        // position. Example: with item 1 checked, tapping item 2 sets items 0 and 1 to false and
        // item 2 to true; tapping item 2 again leaves no item checked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(pointBean.getStationBean().isCheck()){
                    pointBean.getStationBean().setCheck(false);
                }else{
                    for(int i = 0 ; i < pointLists.size() ; i ++){
                        if(i == position){
                            pointBean.getStationBean().setCheck(true);
                        }else{
                            pointLists.get(i).getStationBean().setCheck(false);
                        }
                    }
                }

                listener.onSelectionChanged(pointLists);
                notifyDataSetChanged();
            }
        });

        // setClickable has to come after the setOnClickListener call above, because setting a
        // click listener makes a view clickable again.
        if(pointBean.getStationBean().isBuy() && pointBean.getStationBean().isCanBuy()){
            holder.checkBox.setClickable(true);

            // Taps anywhere in the row layout are forwarded to the checkbox, so the same toggle
            // logic runs.
            holder.checkLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if(pointBean.getStationBean().isBuy()){
                        //模拟点击事件
                        box.performClick();
                    }

                }
            });

        }else{
            holder.checkBox.setClickable(false);

            holder.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(context, "不支持售卖该站点，请选择其他站点");
                }
            });
        }

        return convertView;
    }

}
