package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.TripScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class TripScreenPopu extends com.flyco.dialog.widget.popup.base.BasePopup<TripScreenPopu> {

    private List<String> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    @BindView(R.id.popu_trip_screen_list_view)
    ListView mListView;
    private TripScreenAdapter adapter;

    public TripScreenPopu(Context context,AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;

    }
    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreatePopupView() {
        View inflate = View.inflate(mContext, R.layout.popu_trip_screen, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    /**
     * Copies data into the list the adapter holds, so later changes to the caller's list don't
     * show, and null is ignored. The first non-null call builds the adapter and sets the click
     * listener. It needs mListView, which is bound only once onCreatePopupView() has run. Returns this for
     * chaining.
     */
    public TripScreenPopu updateItems(List<String> data){
        if(data != null){
            if(adapter == null){
                items.clear();
                items.addAll(data);
                adapter = new TripScreenAdapter(mContext,items);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(itemClickListener);
            }else{
                items.clear();
                items.addAll(data);
                adapter.setData(items);
            }
        }
        return this;
    }
}
