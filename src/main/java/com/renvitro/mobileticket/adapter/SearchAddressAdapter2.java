/*
 * Shows Baidu map search suggestions as a list, one row per SuggestionInfo. Each row has the
 * suggestion's key as its main text and its address underneath when there is one. Rows are reused
 * through a ViewHolder tag, and every row but the first shows a divider line.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.renvitro.mobileticket.R;

import java.util.List;

public class SearchAddressAdapter2 extends BaseAdapter {

    private Context context;
    private List<SuggestionResult.SuggestionInfo> suggestions ;

    public SearchAddressAdapter2(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_address, null);
            holder = new ViewHolder();
            holder.keyText = convertView.findViewById(R.id.tv_address);
            holder.addressText = convertView.findViewById(R.id.tv_address_detail);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row hides its divider. Both cases are set, so a recycled view moved to or
        // from position 0 gets the right state.
        if (position == 0) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        holder.keyText.setText(suggestions.get(position).key);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
        // address line. A non-empty address makes the line visible again on a recycled row.
        if (TextUtils.isEmpty(suggestions.get(position).address)){
            holder.addressText.setVisibility(View.GONE);
        }else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(suggestions.get(position).address);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView keyText;
        private TextView addressText;
        private View lineView;
    }
}
