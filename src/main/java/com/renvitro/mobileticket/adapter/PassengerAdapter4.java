/*
 * Lists saved passengers, one row each with name, certificate type name, masked certificate
 * number, passenger type and a marker for entries whose status is not 1. getView inflates
 * passenger_item once per row, caches its views in a PassengerViewHolder tag, and re-binds them
 * for each position. Tapping a row opens AddPassengerActivity in edit mode with that passenger and
 * the adapter's bizCode. It uses startActivityForResult with request code 12, so the hosting
 * activity receives the outcome. validateInput checks a certificate number against a per-type rule
 * and reports only pass or fail.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.AddPassengerActivity;
import com.renvitro.mobileticket.appserver.resultBean.PassengerData;
import com.renvitro.mobileticket.entity.InputControlBean;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.ThrottledClickListener;

import java.util.List;

public class PassengerAdapter4 extends BaseAdapter {
    private Activity activity;
    /**
     * May be null, as the constructor's annotation allows; getCount then returns 0.
     */
    private List<PassengerData> passengers;
    /**
     * Passed through as the "bizCode" extra of the edit-screen Intent.
     */
    private final String bizCode;

    public PassengerAdapter4(Activity activity, @androidx.annotation.Nullable List<PassengerData> data, String bizCode) {
        this.activity = activity;
        this.passengers = data;
        this.bizCode = bizCode;
    }

    @Override
    public PassengerData getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public int getCount() {
        return passengers == null ? 0 : passengers.size();
    }

    /**
     * Returns the bean's isRight() after applying the rule for the given certificate type. Type 1
     * delegates to CommonUtils.isIdNumber. The other listed types test the length, either exactly
     * (type 4 needs 9 characters, so an 8-character value does not pass) or within a range (type 5
     * accepts 5 to 30).
     */
    private boolean validateInput(String content, int type) {
        // A new bean per call, so no result carries over from one check to the next. The message
        // text set on it stays inside this method, because only isRight() is returned.
        InputControlBean bean = new InputControlBean();

        switch (type) {
            // Only this case sets the flag in both branches: null or empty input gives false, and
            // otherwise CommonUtils.isIdNumber decides.
            case 1: // 身份证
                if (!TextUtils.isEmpty(content)) {
                    bean.setRight(CommonUtils.isIdNumber(content));
                    bean.setContent("请输入正确的身份证号");
                } else {
                    bean.setRight(false);
                    bean.setContent("请输入身份证号");
                }
                break;
            case 2: // 港澳证件
                bean.setContent("请输入正确的港澳居民来往内地通行证");
                // From here on each case sets the flag only on success. For example, type 2
                // accepts exactly 9 characters, so 8 or 10 leave the flag at the value
                // InputControlBean starts with.
                if (!TextUtils.isEmpty(content) && (content.length() == 9)) {
                    bean.setRight(true);
                }
                break;
            case 3: // 驾驶证
                bean.setContent("请输入正确的驾驶证号");
                if (!TextUtils.isEmpty(content) && (content.length() == 18)) {
                    bean.setRight(true);
                }
                break;
            case 4: // 护照
                bean.setContent("请输入正确的护照号");
                if (!TextUtils.isEmpty(content) && (content.length() == 9)) {
                    bean.setRight(true);
                }
                break;
            case 5: // 学生证
                bean.setContent("请输入正确的学生证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 6: // 社保卡
                bean.setContent("请输入正确的社会保障卡号");
                if (!TextUtils.isEmpty(content) && (content.length() == 18)) {
                    bean.setRight(true);
                }
                break;
            case 7: // 军官证
                bean.setContent("请输入正确的军官证号");
                if (!TextUtils.isEmpty(content) && (content.length() == 7)) {
                    bean.setRight(true);
                }
                break;
            case 8: // 士兵证
                bean.setContent("请输入正确的士兵证号");
                if (!TextUtils.isEmpty(content) && (content.length() == 11)) {
                    bean.setRight(true);
                }
                break;
            case 9: // 外交官证
                bean.setContent("请输入正确的外交官证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 10: // 台湾
                bean.setContent("请输入正确的台湾居民往来大陆通行证号");
                if (!TextUtils.isEmpty(content) && (content.length() == 8)) {
                    bean.setRight(true);
                }
                break;
            case 11: // 军队学院
                bean.setContent("请输入正确的军队学院证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 12: // 外国人
                bean.setContent("请输入正确的外国人出入境证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 13: // 军人保障卡
                bean.setContent("请输入正确的军人保障卡号");
                if (!TextUtils.isEmpty(content) && (content.length() == 18)) {
                    bean.setRight(true);
                }
                break;
            case 14: // 文职证
                bean.setContent("请输入正确的军队文职干部证号");
                if (!TextUtils.isEmpty(content) && (content.length() == 7)) {
                    bean.setRight(true);
                }
                break;
            case 15: // 离退休干部证
                bean.setContent("请输入正确的军队离退休干部证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 16: // 外国人居留证
                bean.setContent("请输入正确的外国人居留证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 17: // 领事馆证
                bean.setContent("请输入正确的领事馆证号");
                if (!TextUtils.isEmpty(content) && (content.length() >= 5 && content.length() <= 30)) {
                    bean.setRight(true);
                }
                break;
            case 18: // 海员
                bean.setContent("请输入正确的海员证号");
                // The only range that does not start at 5: from 9 to 15 characters inclusive.
                if (!TextUtils.isEmpty(content) && (content.length() >= 9 && content.length() <= 15)) {
                    bean.setRight(true);
                }
                break;
            case 19: // 户口簿
                bean.setContent("请输入正确的户口簿号");
                if (!TextUtils.isEmpty(content) && (content.length() == 18)) {
                    bean.setRight(true);
                }
                break;
            case 20: // 外国人永久居留身份证
                bean.setContent("请输入正确的外国人永久居留身份证");
                if (!TextUtils.isEmpty(content) && (content.length() == 15)) {
                    bean.setRight(true);
                }
                break;
            case 21: // 居住证
                bean.setContent("请输入正确的居住证");
                if (!TextUtils.isEmpty(content) && (content.length() == 18)) {
                    bean.setRight(true);
                }
                break;
            // Unlisted types, including 0 and negative values, get no check and return the bean's
            // initial flag.
            default: // 其他类型证件不做校验
                break;
        }
        if (bean.isRight()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a brand-new row; a recycled row already
        // carries its holder in the tag.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.passenger_item, null);
            PassengerViewHolder passengerViewHolder = new PassengerViewHolder();
            passengerViewHolder.nameText = convertView.findViewById(R.id.item_name);
            passengerViewHolder.certNameText = convertView.findViewById(R.id.id_card_name);
            passengerViewHolder.certNumText = (TextView) (convertView.findViewById(R.id.id_card_num_text));
            passengerViewHolder.typeText = convertView.findViewById(R.id.tv_passenger_type);
            passengerViewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
            passengerViewHolder.lineView = convertView.findViewById(R.id.line_view);
            passengerViewHolder.noUseText = convertView.findViewById(R.id.id_no_use);
            convertView.setTag(passengerViewHolder);
        }
        //取出ViewHolder 重新赋值
        PassengerViewHolder holder = (PassengerViewHolder) convertView.getTag();
        final PassengerData passenger = getItem(position);
        holder.nameText.setText(passenger.contactName);
        holder.certNameText.setText(passenger.getCertificateName());
        // Status 1 hides the marker and any other value shows it. Both branches set visibility, so
        // a recycled row drops its earlier state.
        if (passenger.status==1){
            holder.noUseText.setVisibility(View.GONE);
        }else {
            holder.noUseText.setVisibility(View.VISIBLE);
        }
        // Certificate numbers of 4 or more characters go through MaskUtils.maskIdNumber; shorter
        // ones, such as a 3-character value, are shown as they are.
        if (passenger.certificateNo.length() >= 4) {
            holder.certNumText.setText(MaskUtils.maskIdNumber(passenger.certificateNo));
        } else {
            holder.certNumText.setText(passenger.certificateNo);
        }

        holder.typeText.setText(passenger.contactTypeName);

        // The divider is hidden under the last row only. With 3 passengers, position 2 hides it
        // while positions 0 and 1 show it.
        if (position == passengers.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // A new listener replaces any earlier one on a recycled row, so a tap always opens the
        // passenger now bound to that row.
        holder.itemLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {

                Intent intent = new Intent(activity, AddPassengerActivity.class);
                intent.putExtra("isAdd",false);
                // The passenger object itself goes into the Intent, which putExtra accepts only
                // because PassengerData is Serializable or Parcelable.
                intent.putExtra("contact",passenger);
                intent.putExtra("bizCode",bizCode);
                // Request code 12 identifies this edit result in the host activity's
                // onActivityResult.
                activity.startActivityForResult(intent,12);
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row ID is simply the position.
        return position;
    }

    /**
     * Fields are filled once at inflation in getView and reused for every position the row later
     * shows.
     */
    class PassengerViewHolder {

        private TextView nameText, typeText, certNameText, certNumText,noUseText;
        private RelativeLayout itemLayout;
        private View lineView;
    }

}
