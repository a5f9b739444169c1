/*
 * Shows the user's passengers for choosing who travels on an order, and tracks choices both in
 * each entry's isSelected flag and in a selected list. A row tap either removes an already chosen
 * passenger or runs a limit check, certificate-number checks and a type and status check before
 * adding one. Each change that gets past those checks is broadcast with the passenger's contactId,
 * reported through SelectionCallback and followed by a redraw. The edit text opens
 * AddPassengerActivity for that passenger, and multiCertificateAble decides whether any
 * certificate type with status 1 may be chosen or only type 1.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.AddPassengerActivity;
import com.renvitro.mobileticket.appserver.resultBean.PassengerData;
import com.renvitro.mobileticket.entity.InputControlBean;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 选乘车人列表适配器
 */
public class SelectPassengerAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Starts empty. setSelectedPassengers replaces it with the caller's own list, which row taps
     * then add to and remove from directly.
     */
    private ArrayList<SelectPassengerData> selectedPassengers = new ArrayList<>();  //已选乘车人集合
    private List<SelectPassengerData> passengerList;//乘车人列表
    /**
     * Joined into the preferences name "ConfigInfo_" + bizCode to read the per-order passenger
     * limit, and also passed on to the edit screen.
     */
    private String bizCode;//业务code，保存在sp中的Key拼接时使用
    /**
     * Stays 0 until setMultiCertificateAble is called, so by default only certificate type 1 with
     * status 1 can be chosen.
     */
    private int multiCertificateAble;//多证件类型:1-支持
    /**
     * Reassigned on every getView call. The click listeners use the captured passenger, not this
     * field.
     */
    PassengerViewHolder viewHolder;
    public SelectionCallback selectionCallback; // 定义回调接口实例

    public interface SelectionCallback {
        void onSelectionChanged(ArrayList<SelectPassengerData> selectedList);
    }

    public SelectPassengerAdapter(Activity activity, List<SelectPassengerData> passengerList, String bizCode) {
        this.activity = activity;
        this.passengerList = passengerList;
        this.bizCode = bizCode;
    }

    // 设置回调的方法
    public void setSelectionCallback(SelectionCallback callback) {
        this.selectionCallback = callback;
    }

    // 设置初始选中项
    public void setSelectedPassengers(ArrayList<SelectPassengerData> selectedPassengers) {
        // passengerList must be non-null here. Each selected entry's isSelected is copied onto the
        // passengerList entry with the same contactId so those rows draw as chosen. An entry with
        // no match stays in the selected list but marks no row.
        this.selectedPassengers = selectedPassengers;
        //选中乘车人之间传递选中状态
        for (SelectPassengerData selectPassengerData1 : selectedPassengers) {
            for (SelectPassengerData selectPassengerData2 : passengerList) {
                if (selectPassengerData1.contactId == selectPassengerData2.contactId) {
                    selectPassengerData2.isSelected = selectPassengerData1.isSelected;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // 返回数据的个数
        return passengerList == null ? 0 : passengerList.size();
    }

    @Override
    public SelectPassengerData getItem(int position) {
        // 返回某个位置的数据
        return passengerList == null ? null : passengerList.get(position);
    }

    /**
     * 乘车人证件号码校验
     */
    private boolean validateIdCard(String idCard, int type) {
        // Only types 1 and 24 are checked as ID-card numbers, and an empty number fails. Any other
        // type returns whatever a fresh InputControlBean reports, and only that right flag is
        // returned, not the message.
        InputControlBean inputControlBean = new InputControlBean();

        if (type == 1 || type == 24) {//证件类型1、24按身份证号校验
            if (!TextUtils.isEmpty(idCard)) {
                inputControlBean.setRight(CommonUtils.isIdNumber(idCard));
                inputControlBean.setContent("请输入正确的身份证号");
            } else {
                inputControlBean.setRight(false);
                inputControlBean.setContent("请输入身份证号");
            }
        }
        return inputControlBean.isRight();
    }

    @Override
    public long getItemId(int position) {
        // 返回某个位置的ID
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 创建视图，并设置每个位置的数据
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.select_passenger_item, null);
            viewHolder = new PassengerViewHolder();
            viewHolder.itemNameText = convertView.findViewById(R.id.item_name);        //姓名/证件姓名
            viewHolder.idCardNameText = convertView.findViewById(R.id.id_card_name);   //证件类型
            viewHolder.idCardNumText = convertView.findViewById(R.id.id_card_num_text); //证件号码
            viewHolder.passengerTypeText = convertView.findViewById(R.id.tv_passenger_type);//乘车人类型
            viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);           //乘车人行
            viewHolder.lineView = convertView.findViewById(R.id.line_view);
            viewHolder.editText = convertView.findViewById(R.id.edit_text);               //编辑文本
            viewHolder.selectImage = convertView.findViewById(R.id.select_passenger_img); //选乘车人
            viewHolder.idNoUseText = convertView.findViewById(R.id.id_no_use);    //证件不可用说明
            convertView.setTag(viewHolder);
        }
        viewHolder = (PassengerViewHolder) convertView.getTag();

        SelectPassengerData passenger = getItem(position);

        viewHolder.itemNameText.setText(MaskUtils.ellipsize(passenger.contactName, 6)); //姓名/证件姓名
        viewHolder.idCardNumText.setText(MaskUtils.maskIdNumber(passenger.certificateNo));//证件号码
        viewHolder.idCardNameText.setText(passenger.getCertificateName());
        // Status 1 hides the note that the certificate cannot be used, and any other status shows
        // it.
        if (passenger.getStatus() == 1) {
            viewHolder.idNoUseText.setVisibility(View.GONE);
        } else {
            viewHolder.idNoUseText.setVisibility(View.VISIBLE);
        }
        viewHolder.passengerTypeText.setText(passenger.contactTypeName);    //乘车人类型

        // In multi mode, status alone picks between the checked, unchecked and disabled icons.
        // Otherwise the certificate type must also be 1 for the row to be selectable.
        if (multiCertificateAble == 1) {//支持多证件类型，根据乘车人status判断

            if (passenger.getStatus() == 1) {//乘车人可用
                if (passenger.isSelected) {
                    viewHolder.selectImage.setImageResource(R.drawable.btn_check);//已选中乘车人
                } else {
                    viewHolder.selectImage.setImageResource(R.drawable.btn_unselect);
                }
            } else {//乘车人不可用
                viewHolder.selectImage.setImageResource(R.drawable.btn_selection_disable);
            }
        } else {//不支持多证件类型，判断证件类型
            if (passenger.certificateType == 1 && passenger.getStatus() == 1) {//根据选中判断
                if (passenger.isSelected) {
                    viewHolder.selectImage.setImageResource(R.drawable.btn_check);//已选中乘车人
                } else {
                    viewHolder.selectImage.setImageResource(R.drawable.btn_unselect);
                }
            } else {//其他证件，不可选
                viewHolder.selectImage.setImageResource(R.drawable.btn_selection_disable);
            }
        }

        // The divider is hidden only under the last row and reset to VISIBLE for others, because
        // rows are recycled.
        if (position == passengerList.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect path: removes the first selected entry with the same contactId and
                // clears the flag. If none matches, the flag stays set, but the broadcast,
                // callback and redraw below still run.
                if (passenger.isSelected) {
                    for (int i = 0; i < selectedPassengers.size(); i++) {
                        if (selectedPassengers.get(i).contactId == passenger.contactId) {
                            passenger.isSelected = false;
                            //移除
                            selectedPassengers.remove(i);
                            break;
                        }
                    }
                } else {//点击选中
                    // Read on each tap; 0 or a missing value means no limit. With a limit of 4 and
                    // 4 already chosen, the tap shows a toast and returns, so no broadcast,
                    // callback or redraw happens.
                    int orderTicketsLimit = (int) UserInfoPrefs.getValue(activity, "ConfigInfo_" + bizCode, "orderTicketsLimit", 0);
                    if (orderTicketsLimit > 0 && selectedPassengers.size() == orderTicketsLimit) {
                        ToastUtil.showToast(activity, "一个订单最多添加" + orderTicketsLimit + "个乘车人");
                        return;
                    }
                    // This and each later failed check return early, which skips the broadcast,
                    // callback and redraw.
                    if (passenger.certificateNo == null || passenger.certificateNo.equals("")) {//证件号码为空
                        ToastUtil.showToast(activity, "请补充您的证件号");
                        return;
                    }
                    //判断号码是否符合要求
                    if (!validateIdCard(passenger.certificateNo, passenger.certificateType)) {
                        ToastUtil.showToast(activity, "请修改正确的证件号");
                        return;
                    }

                    // Rejects a certificate number that already appears on a chosen entry with
                    // status 1.
                    for (PassengerData data : selectedPassengers) {
                        if (data.certificateNo.equals(passenger.certificateNo) && data.getStatus() == 1) {//相同证件号码不可同时购票
                            ToastUtil.showToast(activity, "乘车人证件号码重复");
                            return;
                        }
                    }

                    // In multi mode an unusable passenger is ignored without a toast. Otherwise
                    // the passenger is added and the false flag flips to true.
                    if (multiCertificateAble == 1) {
                        if (passenger.getStatus() != 1) {
                            return;
                        } else {
                            selectedPassengers.add(passenger);//添加至已选乘车人集合中
                            passenger.isSelected = !passenger.isSelected;
                        }
                    } else {//不支持多证件类型
                        // Both rejections show the same toast. Only after the flag flips to true
                        // is the passenger added.
                        if (passenger.getCertificateType() != 1) {
                            ToastUtil.showToast(activity, "当前车站暂不支持该证件购票");
                            return;
                        } else if (passenger.getStatus() != 1) {
                            ToastUtil.showToast(activity, "当前车站暂不支持该证件购票");
                            return;
                        } else {
                            passenger.isSelected = !passenger.isSelected;
                            if (passenger.isSelected) {
                                selectedPassengers.add(passenger);//添加至已选乘车人集合中
                            }
                        }
                    }


                }
                //广播通知已选乘车人改变
                Intent intent = new Intent(activity.getPackageName() + ".selectContact");
                // The action is the app package name plus ".selectContact", and contactId is sent
                // as a string for any registered receiver.
                intent.putExtra("contactId", "" + passenger.contactId);
                activity.sendBroadcast(intent);
                //回调显示已选乘车人信息
                if (selectionCallback != null) {
                    // The callback receives the live selected list, so any change the receiver
                    // makes to it also changes this adapter's selection.
                    selectionCallback.onSelectionChanged(selectedPassengers);
                }
                // Redraws so every row's icon follows the new isSelected values.
                notifyDataSetChanged();

            }
        });

        viewHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddPassengerActivity.class);
                intent.putExtra("isAdd", false);
                intent.putExtra("contact", passenger);
                intent.putExtra("isSelectType", true);
                intent.putExtra("bizCode", bizCode);
                // Opens the edit screen in edit mode (isAdd false) for this passenger. The result
                // comes back to the activity's onActivityResult with request code 12.
                activity.startActivityForResult(intent, 12);
            }
        });

        return convertView;
    }

    //乘车人item层的控件
    class PassengerViewHolder {
        private TextView itemNameText;//姓名
        private TextView idCardNameText;//证件类型
        private TextView idCardNumText;//证件号码
        private TextView passengerTypeText;//乘车人类型
        private RelativeLayout itemLayout;//乘车人行
        private View lineView;//行间分割线
        private TextView editText;//编辑文本
        private ImageView selectImage;//选中状态图
        private TextView idNoUseText;//证件不可用提示
    }


    /**
     * A passenger entry extended with selection state and ticket and package fields; of these,
     * only isSelected is read or written in this adapter.
     */
    public static class SelectPassengerData extends PassengerData {

        public boolean isSelected;             //判断是否已被选中

        public int ticketType;  //乘客类型
        public String ticketTypeName;  //乘客类型名称
        public boolean canWithChild;
        public String childName;
        public int packageState;
        public int packageId;          //保障id
        public double surplusAmount;   //套餐剩余金额
    }

    public int getMultiCertificateAble() {
        return multiCertificateAble;
    }

    /**
     * Set this before the list is drawn; rows drawn earlier keep their old icons until the next
     * redraw.
     */
    public void setMultiCertificateAble(int multiCertificateAble) {
        this.multiCertificateAble = multiCertificateAble;
    }
}
