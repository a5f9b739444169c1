package com.renvitro.mobileticket.adapter;

import android.widget.ImageView;

import com.chad.library.b.a.c_2;
import com.chad.library.b.a.e_2;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.MessageCenterData;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

/**
 * 消息中心适配器
 */
public class MessageCenterAdapter extends c_2<MessageCenterData.MessageTypeData, e_2> {

    public MessageCenterAdapter(List<MessageCenterData.MessageTypeData> data) {
        super(R.layout.message_center_item, data);
    }

    @Override
    protected void d0(e_2 helper, MessageCenterData.MessageTypeData item) {
        helper.A0(R.id.message_type_text, item.msgTypeName);
        if (item.lastMsgSubtitle != null) {
            helper.A0(R.id.message_details_text, item.lastMsgSubtitle);
        }
        GlideUtils.withContext(J).load(item.msgTypeIcon).into((ImageView) helper.X(R.id.message_img));
        helper.E0(R.id.message_red_img, item.unread == 1);
        long lastMsgSendTime = item.lastMsgSendTime;
        // The send time is in seconds and is scaled to milliseconds, so 90 becomes 90000. A value
        // of 0 or less means no date, and the date view is hidden.
        if (lastMsgSendTime > 0) {
            String date = DateUtils2.formatMillis(lastMsgSendTime * 1000L, "MM月dd日");
            helper.A0(R.id.message_date_text, date);
            helper.E0(R.id.message_date_text, true);
        } else {
            helper.E0(R.id.message_date_text, false);
        }

        //最后一行隐藏分割线
        if(helper.m() == q0().size()-1){
            helper.E0(R.id.msg_center_line, false);
        }
    }

}
