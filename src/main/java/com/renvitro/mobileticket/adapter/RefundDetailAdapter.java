/*
 * Shows a list of refund records, each row with channel text, amount, application time and two
 * hint lines. The channel text comes straight from the bean, while the hint lines are chosen from
 * the numeric channel value.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.RefundDetailBean;
import com.renvitro.mobileticket.utils.PriceFormatter;

import java.util.List;

/**
 * 退款明细列表适配器
 */
public class RefundDetailAdapter extends BaseAdapter {

    private Context context;

    private List<RefundDetailBean.DataBean> refunds;

    class RefundDetailHolder{

        TextView channelView;

        TextView moneyView;

        TextView timeView;

        TextView hintView1;

        TextView hintView2;

    }


    public RefundDetailAdapter(Context context, List<RefundDetailBean.DataBean> refunds){

        this.context = context;
        this.refunds = refunds;

    }

    @Override
    public int getCount() {

        return refunds.size();
    }

    @Override
    public RefundDetailBean.DataBean getItem(int i) {

        return refunds.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null){

            RefundDetailHolder holder = new RefundDetailHolder();

            convertView = View.inflate(context, R.layout.item_refund_detail_list, null);
            holder.channelView = convertView.findViewById(R.id.tv_refund_channel);
            holder.moneyView = convertView.findViewById(R.id.tv_refund_money);
            holder.timeView = convertView.findViewById(R.id.tv_refund_time);
            holder.hintView1 = convertView.findViewById(R.id.tv_refund_hint_1);
            holder.hintView2 = convertView.findViewById(R.id.tv_refund_hint_2);

            convertView.setTag(holder);

        }

        // A new view is tagged right after inflation, so this cast serves both new and recycled
        // rows.
        RefundDetailHolder holder = (RefundDetailHolder) convertView.getTag();

        RefundDetailBean.DataBean refundBean = refunds.get(position);

        holder.channelView.setText(refundBean.getChannelStr());
        // The amount goes through PriceFormatter before 元 is appended.
        holder.moneyView.setText(PriceFormatter.formatPrice(refundBean.getReturnAmount()) + "元");
        holder.timeView.setText(refundBean.getApplyTime());

        //退款渠道(1：原路返回；2：现金)

        if(refundBean.getChannel() == 1){
            // Channel values other than 1 and 2 set neither hint, so a recycled row keeps the
            // hints of the item it showed before.
            holder.hintView1.setText("已成功退款至原账户");
            holder.hintView2.setText("如超过7个工作日尚未到账，请咨询400-000-0000");
        }else if(refundBean.getChannel() == 2){
            holder.hintView1.setText("已成功使用现金退款");
            holder.hintView2.setText("如有疑问，请咨询400-000-0000");
        }

        return convertView;
    }

}
