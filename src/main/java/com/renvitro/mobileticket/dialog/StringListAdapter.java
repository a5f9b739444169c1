/*
 * Feeds a list of strings to an AdapterView, one row per string, each inflated from update_item
 * with its string set in the tv_content view.
 */
package com.renvitro.mobileticket.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter
{
	private Context context;
	private List<String> items;

	private LayoutInflater inflater;

	public StringListAdapter(Context context, List<String> items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list reference and calls notifyDataSetChanged so the attached view redraws from
	 * the new list.
	 */
	public void setItems(List<String> items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an item's id shifts when setItems changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A new row is inflated once and keeps its TextView in a ViewHolder tag; a recycled row
		// reuses that holder instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.update_item, null);
			viewHolder = new ViewHolder();

			viewHolder.contentText = convertView.findViewById(R.id.tv_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.contentText.setText(items.get(position));
		return convertView;
	}

	class ViewHolder
	{
		TextView contentText;
	}
}
