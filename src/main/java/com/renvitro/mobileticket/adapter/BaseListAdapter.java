/*
 * Gives list adapters an empty state. When the list is null or empty, the adapter reports a single
 * row of view type 0 with a null item, so a subclass can draw one placeholder row; real data uses
 * view type 1. setData swaps the list and refreshes the view, and the handler is only kept in a
 * protected field.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {
    protected Context context;
    protected List<T> items;
    protected boolean empty;
    protected LayoutInflater inflater;
    protected Handler handler;

    public BaseListAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
        this.context = context;
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public void setData(List<T> dataList) {
        this.items = dataList;
        // The flag is recomputed on each call, so passing null or an empty list switches the
        // adapter to the one placeholder row.
        empty = dataList == null || dataList.isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (empty) {
            return 1;
        }

        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return empty ? null : items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return empty ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public BaseListAdapter(Context context, List<T> objects, Handler handler) {
        super(context, 0, objects);
        this.context = context;
        this.items = objects;
        this.handler = handler;
        if (objects == null || objects.isEmpty()) {
            empty = true;
        }
    }
}
