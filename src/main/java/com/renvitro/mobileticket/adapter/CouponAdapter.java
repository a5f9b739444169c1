/*
 * The adapter keeps the caller's list itself and writes the choose flags on its beans, so the
 * caller sees the selection there. available is fixed per adapter and decides, for every row,
 * whether the check mark and the tap handler exist.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseCouponBean;
import com.renvitro.mobileticket.utils.DateUtils2;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Coupons on the choose-coupon page. Available coupons toggle on a tap, at most one at a time;
 * unavailable ones are shown greyed and cannot be chosen. The amount shown is the discount, kept in hundredths.
 */
public class CouponAdapter extends BaseAdapter {
    private Activity activity;
    private List<ChooseCouponBean.DataBean.CouponListBean> coupons;
    private boolean available;

    public CouponAdapter(Activity activity, List<ChooseCouponBean.DataBean.CouponListBean> coupons, boolean available) {
        this.activity = activity;
        this.coupons = coupons;
        this.available = available;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still need a non-null list.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh row is inflated; a reused row keeps its views, and every field below is
            // set again.
            convertView = View.inflate(activity, R.layout.item_choose_coupon, null);
        }
        // The amount is kept in hundredths. For example, 1050 becomes 10.5 and shows as ¥10.5, and
        // 1000 shows as ¥10, because 0.## drops zero decimals.
        final ChooseCouponBean.DataBean.CouponListBean coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText("¥" + new DecimalFormat("0.##").format(coupon.getRealityAmount() / 100.0));
        ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getCouponName());
        ((TextView) convertView.findViewById(R.id.tv_coupon_condition)).setText(coupon.getCouponTips());
        ((TextView) convertView.findViewById(R.id.tv_coupon_validity)).setText("有效期至" + DateUtils2.formatMillis(coupon.getValidityEnd(), "yyyy.MM.dd"));
        ImageView check = convertView.findViewById(R.id.iv_coupon_check);
        check.setVisibility(available ? View.VISIBLE : View.GONE);
        check.setImageResource(coupon.isChoose() ? R.drawable.booking_check_on : R.drawable.booking_check_off);
        convertView.setAlpha(available ? 1f : 0.5f);
        convertView.setOnClickListener(available ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before the loop clears every flag, including this coupon's
                // own. Tapping the chosen coupon therefore leaves none chosen, and tapping another
                // coupon moves the choice to it.
                boolean choose = !coupon.isChoose();
                for (ChooseCouponBean.DataBean.CouponListBean other : coupons) {
                    other.setChoose(false);
                }
                coupon.setChoose(choose);
                // Redraws all rows so the check marks follow the flags.
                notifyDataSetChanged();
            }
        } : null);
        return convertView;
    }
}
