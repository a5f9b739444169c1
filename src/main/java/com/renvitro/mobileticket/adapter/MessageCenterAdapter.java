package com.renvitro.mobileticket.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.MessageCenterData;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

/**
 * 消息中心适配器
 */
public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterData.MessageTypeData, BaseViewHolder> {

    public MessageCenterAdapter(List<MessageCenterData.MessageTypeData> data) {
        super(R.layout.message_center_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterData.MessageTypeData item) {
        helper.setText(R.id.message_type_text, item.msgTypeName);
        if (item.lastMsgSubtitle != null) {
            helper.setText(R.id.message_details_text, item.lastMsgSubtitle);
        }
        GlideUtils.withContext(mContext).load(item.msgTypeIcon).into((ImageView) helper.getView(R.id.message_img));
        helper.setVisible(R.id.message_red_img, item.unread == 1);
        long lastMsgSendTime = item.lastMsgSendTime;
        // The send time is in seconds and is scaled to milliseconds, so 90 becomes 90000. A value
        // of 0 or less means no date, and the date view is hidden.
        if (lastMsgSendTime > 0) {
            String date = DateUtils2.formatMillis(lastMsgSendTime * 1000L, "MM月dd日");
            helper.setText(R.id.message_date_text, date);
            helper.setVisible(R.id.message_date_text, true);
        } else {
            helper.setVisible(R.id.message_date_text, false);
        }

        //最后一行隐藏分割线
        if(helper.getAdapterPosition() == getData().size()-1){
            helper.setVisible(R.id.msg_center_line, false);
        }
    }

}
