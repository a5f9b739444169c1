/*
 * Fills a ListView with message rows from a list of MessageListItem, each showing a formatted send
 * time, a title, a subtitle and an optional extendInfo block. Views are recycled: a holder is
 * built once per inflated view and kept in its tag, and every field is set again on each bind so a
 * reused row never keeps the last item's values.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.MessageListItem;
import com.renvitro.mobileticket.utils.DateUtils2;

import java.util.List;

public class MessageListAdapter2 extends BaseAdapter {

    private Context context;
    private List<MessageListItem> messages;

    public MessageListAdapter2(Context context, List<MessageListItem> messages) {
        this.context = context;
        this.messages = messages;
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only reached for a new row; a recycled view already carries its holder in the tag
            // read below.
            view = View.inflate(context, R.layout.service_message_item, null);
            MessageViewHolder holder = new MessageViewHolder();
            holder.suggestText = view.findViewById(R.id.user_suggest_text);
            holder.replyText = view.findViewById(R.id.reply_text);
            holder.timeText = view.findViewById(R.id.time_text);
            holder.titleText = view.findViewById(R.id.title_text);
            holder.suggestLayout = view.findViewById(R.id.user_suggest_layout);
            view.setTag(holder);
        }
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        MessageListItem data = messages.get(position);
        long dateTime = data.sendTime;
        // A sendTime of 0 or less hides the time view; otherwise the value times 1000, for example
        // 90 to 90000, goes to formatMillis as milliseconds.
        if (dateTime > 0) {
            // sendTime is in seconds
            String timeStr = DateUtils2.formatMillis(dateTime * 1000, "yyyy-MM-dd HH:mm");
            holder.timeText.setText(timeStr);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        String suggestText = data.extendInfo;
        // Null or empty extendInfo hides the whole suggest layout, not only its text.
        if (suggestText != null && !suggestText.equals("")) {
            holder.suggestText.setText(data.extendInfo);
            holder.suggestLayout.setVisibility(View.VISIBLE);
        } else {
            holder.suggestLayout.setVisibility(View.GONE);
        }
        String title = data.msgTitle;
        if (title != null && !title.equals("")) {
            holder.titleText.setText(data.msgTitle);
        } else {
            // Set to empty rather than skipped so a recycled row drops the previous item's title;
            // the subtitle below follows the same rule.
            holder.titleText.setText("");
        }
        String subtitle = data.msgSubtitle;
        if (subtitle != null && !subtitle.equals("")) {
            holder.replyText.setText(data.msgSubtitle);
        } else {
            holder.replyText.setText("");
        }
        return view;
    }

    class MessageViewHolder {
        private TextView timeText, titleText, suggestText, replyText;
        private LinearLayout suggestLayout;
    }

}
