/*
 * Shows a list of strings in a popup built on DialogUtil.Popup, using the popu_trip_screen layout.
 * The caller's item-click listener is attached the first time items are set. Later setItems calls
 * refill the same backing list and pass it to the existing adapter.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.TripScreenAdapter;
import com.renvitro.mobileticket.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ListPopup extends DialogUtil.Popup {

    @BindView(R.id.popu_trip_screen_list_view)
    ListView mListView;

    private List<String> items = new ArrayList<>();
    private TripScreenAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public ListPopup(Context context, AdapterView.OnItemClickListener callbackImp) {
        super(context);
        itemClickListener = callbackImp;
        View popuView = View.inflate(context, R.layout.popu_trip_screen,null);
        // Binding must come before setItems, which uses mListView.
        ButterKnife.bind(this,popuView);
        popupContent(popuView);
        setBackgroundDrawable(new ColorDrawable(0x1000000));
    }


    /**
     * A null list leaves the current items unchanged. The input is copied into this popup's own
     * list, so later changes to the caller's list are not seen. Returns this so calls can be
     * chained.
     */
    public ListPopup setItems(List<String > statusNumResult){
        if (null == statusNumResult) {
            return this;  // 传进来的空数据会自动忽略
        }

        // 先判断adapter为null，new对象
        if (adapter == null) {
            // On the first call, builds the adapter and attaches the click listener once.
            items.clear();
            items.addAll(statusNumResult);
            adapter = new TripScreenAdapter(context, items);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(itemClickListener);


        }else{
            items.clear();
            items.addAll(statusNumResult);
            // Later calls reuse the adapter and pass it the same refilled list.
            adapter.setData(items);
        }
        return this;
    }
}
