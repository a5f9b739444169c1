/*
 * Shows the available insurance options, each row with a description, a price per copy and a
 * selection icon. The selected option is recorded in each bean's isDefault field, where 1 means
 * selected. selectInsurance rewrites these flags and getView only reads them, so the redraw after
 * notifyDataSetChanged shows the new choice. setInsurances swaps in a whole new list reference and
 * redraws.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.EnsureInfoBean;

import java.text.DecimalFormat;
import java.util.List;

public class InsuranceAdapter extends BaseAdapter{

    class InsuranceHolder{
        RelativeLayout layoutView;
        TextView describeView;
        TextView priceView;
        ImageView checkImage;
        View lineView;
    }

    private Context context;

    private LayoutInflater inflater;

    /* 可用保险的数据集合 */
    private List<EnsureInfoBean.DataBean.InsurancesBean> insurances;

    public InsuranceAdapter(Context context, List<EnsureInfoBean.DataBean.InsurancesBean> insurances) {
        this.context = context;
        this.insurances = insurances;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not reached while the list is null.
        return insurances == null ? 0 : insurances.size();
    }

    @Override
    public EnsureInfoBean.DataBean.InsurancesBean getItem(int position) {
        return insurances == null ? null : insurances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView){
            InsuranceHolder holder = new InsuranceHolder();
            convertView = inflater.inflate(R.layout.ensure_info_item, parent, false);
            holder.layoutView = convertView.findViewById(R.id.item_layout);
            holder.describeView = convertView.findViewById(R.id.describe_text);
            holder.priceView = convertView.findViewById(R.id.price_text);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.checkImage = convertView.findViewById(R.id.check_img);
            convertView.setTag(holder);
        }
        InsuranceHolder holder = (InsuranceHolder) convertView.getTag();
        EnsureInfoBean.DataBean.InsurancesBean bean = getItem(position);
        /* 设置描述 */
        holder.describeView.setText(bean.getDescribe());
        // The price is fullprice times cnt, printed with at most two decimals and no trailing
        // zeros. A product of 7.5 shows as ¥7.5/份, and 3.0 shows as ¥3/份.
        DecimalFormat df = new DecimalFormat("#.##");
        String text = df.format(bean.getFullprice() * bean.getCnt());
        holder.priceView.setText("¥" + text + "/份");
        // Only the last row hides its divider.
        if (position == insurances.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        /* 设置选中图标 */
        if (bean.getIsDefault() == 1) {
            holder.checkImage.setBackground(context.getResources().getDrawable(R.drawable.btn_single_selection));
        } else {
            holder.checkImage.setBackground(context.getResources().getDrawable(R.drawable.btn_not_selected_green));
        }
        return convertView;
    }

    /*** 选中某一个保险
     * @param bean 保险的数据实体 null 表示不选中任何一个
     */
    public void selectInsurance(EnsureInfoBean.DataBean.InsurancesBean bean) {
        // Null clears every flag, so no option appears selected.
        if (null == bean){
            for (int i=0; i<insurances.size(); i++){
                insurances.get(i).setIsDefault(0);
            }
        } else {
            for (EnsureInfoBean.DataBean.InsurancesBean item : insurances) {
                // Matching is by cnt, not by object identity. Every item whose cnt equals the
                // given bean's cnt becomes selected, and all others are cleared.
                if (item.getCnt() == bean.getCnt()) {
                    item.setIsDefault(1);
                } else {
                    item.setIsDefault(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    /*** 设置数据集合数据
     */
    public void setInsurances(List<EnsureInfoBean.DataBean.InsurancesBean> insurances) {
        this.insurances = insurances;
        notifyDataSetChanged();
    }

}
