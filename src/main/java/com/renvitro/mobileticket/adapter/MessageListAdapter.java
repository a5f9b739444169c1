/*
 * Shows notification messages, one per row, with a send time, title, subtitle, optional picture,
 * unread red dot and a detail arrow area. Rows are inflated once and their views cached in a
 * MessageViewHolder kept as the view tag. Each bind then sets every text and visibility, so a
 * recycled row carries nothing over from its previous message. The message list is held by
 * reference and must not be null, because getCount reads its size directly.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.MessageListItem;
import com.renvitro.mobileticket.utils.DateUtils2;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageListItem> messageList;

    public MessageListAdapter(Context context, List<MessageListItem> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int i) {
        return messageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.activity_notification_item, null);
            MessageViewHolder viewHolder = new MessageViewHolder();
            viewHolder.timeText = view.findViewById(R.id.item_time_text);
            viewHolder.backText= view.findViewById(R.id.back_text);
            viewHolder.titleText =  view.findViewById(R.id.item_title_text);
            viewHolder.subtitleText = view.findViewById(R.id.item_subtitle_text);
            viewHolder.clearText = view.findViewById(R.id.clear_text);
            viewHolder.redDot = view.findViewById(R.id.item_red_img);
            viewHolder.imageView = view.findViewById(R.id.item_img);
            viewHolder.detailLayout = view.findViewById(R.id.item_detail_layout);
            viewHolder.itemLayout = view.findViewById(R.id.item_layout);
            view.setTag(viewHolder);
        }

        MessageViewHolder viewHolder = (MessageViewHolder) view.getTag();
        MessageListItem item = messageList.get(i);

        //--------------------------------------------------时间
        //时间为秒 sendTime-long
        long sendTime = item.sendTime;
        // sendTime is in seconds. Zero or negative hides the time; otherwise a value such as 1
        // becomes 1000 ms before it is formatted as "yyyy-MM-dd HH:mm".
        if (sendTime > 0) {
            String date = DateUtils2.formatMillis(sendTime*1000L, "yyyy-MM-dd HH:mm");
            viewHolder.timeText.setText(date);
            viewHolder.timeText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.timeText.setVisibility(View.GONE);
        }

        //--------------------------------------------------标题
        if (item.msgTitle != null) {
            viewHolder.titleText.setText(item.msgTitle);
        } else {
            // Clearing to an empty string keeps a recycled row from showing the previous message's
            // title.
            viewHolder.titleText.setText("");
        }
        //--------------------------------------------------红点
        if (item.readStatus.equals("2")) {
            // Only a readStatus of "2" shows the red dot, and every other value hides it.
            viewHolder.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redDot.setVisibility(View.GONE);
        }
        //--------------------------------------------------图
        if (item.msgPicurl != null && !item.msgPicurl.equals("")) {
            // A picture loads only for a non-null, non-empty URL. Otherwise the image view is
            // hidden, so a recycled row's old picture is not visible.
            Glide.with(context).load(item.msgPicurl).into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        //--------------------------------------------------详情
        if (item.msgSubtitle != null) {
            viewHolder.subtitleText.setText(item.msgSubtitle);
        } else {
            // As with the title, a null subtitle clears the text rather than leaving the recycled
            // one.
            viewHolder.subtitleText.setText("");
        }
        //--------------------------------------------------箭头部分
        if (item.redirectType != null && !item.redirectType.equals("")) {
            // The arrow section appears only when the message carries a non-null, non-empty
            // redirectType.
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailLayout.setVisibility(View.GONE);
        }

        return view;
    }


    //item层的控件
    class MessageViewHolder {
        private TextView timeText;      //时间
        private TextView titleText;     //标题
        private TextView subtitleText;  //副标题，详情
        private TextView clearText;     //清除
        private TextView backText;      //退出
        private ImageView redDot;         //红点
        private ImageView imageView;    //图
        private LinearLayout detailLayout;  //详情item（存在详情，该item显示）
        private LinearLayout itemLayout;      //消息item
    }

}
