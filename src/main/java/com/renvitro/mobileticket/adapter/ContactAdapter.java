/*
 * Shows contact names as buttons in a single-choice list: tapping one marks it selected and clears
 * all others, stores its id in the OrderWriteActivity, logs an analytics event and redraws. The
 * list is held by reference, so selection changes land in the caller's list.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.OrderWriteActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {
    private List<Contact> contacts;
    private Context context;

    public ContactAdapter(Context context, List<Contact> selectedList) {
        this.context = context;
        this.contacts = selectedList;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ContactViewHolder viewHolder;
        // Only a new view is inflated and given a holder; a recycled view already has one in its
        // tag, so both paths read the holder from the tag below.
        if (view == null) {
            viewHolder = new ContactViewHolder();
            view = View.inflate(context, R.layout.item_order_write_contact_people, null);
            viewHolder.button = view.findViewById(R.id.bt_contact_people);
            view.setTag(viewHolder);
        }
        final ContactViewHolder viewHolder1 = (ContactViewHolder) view.getTag();
        // Names longer than six characters are cut to six plus "...", so "ABCDEFGH" becomes
        // "ABCDEF...".
        viewHolder1.button.setText(truncate(contacts.get(position).getName(), 6));
        // Style is set from the selected flag on every bind, because a recycled button would
        // otherwise keep the look of the row it last showed.
        if (contacts.get(position).selected) {
            viewHolder1.button.setBackgroundResource(R.drawable.btn_littlegreenbg_greenstork_50dp);
            viewHolder1.button.setTextColor(context.getResources().getColor(R.color.color_23ac38));
        } else {
            viewHolder1.button.setBackgroundResource(R.drawable.btn_whitebg_greystroke_radius50dp);
            viewHolder1.button.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        viewHolder1.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> mapXxjl = new HashMap<String, String>();
                mapXxjl.put("订单填写", "修改取票人");
                MobclickAgent.onEvent(context, "OrderWriteContactPeople", mapXxjl);
                // The tapped position becomes the only selected contact; context must be an
                // OrderWriteActivity, whose selectedContactId receives that contact's id.
                for (int i = 0; i < contacts.size(); i++) {
                    Contact item = contacts.get(i);
                    if (i == position){
                        item.setSelected(true);
                        ((OrderWriteActivity)context).selectedContactId=item.id;
                    }
                    else
                        item.setSelected(false);
                }
                // Redraws every row so the previously selected button loses its highlight.
                notifyDataSetChanged();
            }
        });
        return view;
    }
    /**
     * Null and strings of at most length characters come back unchanged.
     */
    private String truncate(String str, int length) {
        if(str!=null && str.length() > length) {
            String string = str.substring(0,length);
            return string+"...";
        }
        return str;
    }

    static class ContactViewHolder {
        Button button;
    }

    /**
     * Row model; selected drives the button style and is rewritten for every contact on each tap.
     */
    public static class Contact {
        private int id;

        private boolean selected;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
